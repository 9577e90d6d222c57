/*
 * Connects the activity to the in-app billing service. On connect it wraps the binder and stores
 * it in billingService, then restores purchases; on disconnect it sets the field back to null.
 */
package msd.n2g.n3g;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingConnection implements ServiceConnection {
	final LocalActivities activity;

	BillingConnection(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		// Owned purchases set "peim" once the store answers.
		activity.restorePurchases();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// After a disconnect, code that uses billingService has to handle null.
		activity.billingService = null;
	}
}
