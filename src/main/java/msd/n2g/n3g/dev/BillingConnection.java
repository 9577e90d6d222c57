/*
 * Stores the billing interface on Activity08 and nulls it again on disconnect. Once the binder is
 * wrapped and stored, the activity is asked to restore purchases.
 */
package msd.n2g.n3g.dev;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** Connection to the Play billing service: once bound, reads the purchases the user owns. */
class BillingConnection implements ServiceConnection {
    private final Activity08 activity;

    BillingConnection(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        // This runs only after billingService is assigned, so restorePurchases already has the
        // interface.
        activity.restorePurchases();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
