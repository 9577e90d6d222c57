package msd.n2g.n3g.dev.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Connection to Google Play's billing service: once bound, the donation already bought is looked
 * up.
 */
class BillingServiceConnection implements ServiceConnection {
	final ActivityMain activity;

	BillingServiceConnection(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Set before restorePurchases, which runs as soon as the service is bound.
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		activity.restorePurchases();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared on disconnect, so billingService stays null until the service binds again.
		activity.billingService = null;
	}
}
