/*
 * Wraps the bound binder as IInAppBillingService and stores it on Activity08 before calling
 * checkPurchases, so the field is set for that call. On disconnect the field goes back to null.
 */
package msd.n2g.n3g.dev.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.android.vending.billing.IInAppBillingService;

/**
 * Keeps the billing service and looks up the donation once it is bound.
 */
class BillingServiceConnection implements ServiceConnection {
	final Activity08 activity;

	BillingServiceConnection(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		activity.checkPurchases();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}
}
