/*
 * Each start toggles Wi-Fi on a new background thread, which stops the service when it is done;
 * START_NOT_STICKY means the system does not recreate it after a kill.
 */
package msd.n2g.n3g.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class SwitchWifiService extends Service {

	/**
	 * Read by WifiToggleRunnable to reach the Wi-Fi system service.
	 */
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		startWifiToggle();
		return Service.START_NOT_STICKY;
	}

	private void startWifiToggle() {
		new Thread(new WifiToggleRunnable(this)).start();
	}
}
