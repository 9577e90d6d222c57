/*
 * Service that, for each start request, runs a TetherRunnable on a new thread, keeping the work
 * off the main thread; it offers no binding.
 */
package msd.n2g.n3g.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Toggles the Wi-Fi hotspot on a background thread, then stops itself.
 */
public class SwitchTetherService extends Service {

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
		new Thread(new TetherRunnable(this)).start();
		// Not sticky, so a killed process does not bring the service back to repeat the toggle.
		return Service.START_NOT_STICKY;
	}
}
