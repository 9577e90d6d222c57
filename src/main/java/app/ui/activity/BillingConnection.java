/*
 * Hands the in-app billing binder to MainActivity. On connect it wraps the IBinder as
 * IInAppBillingService and stores it in billingService. On disconnect it sets that field back to
 * null.
 */
package app.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

//ServiceConnection für Google Play Billing
class BillingConnection implements ServiceConnection
{
    final MainActivity activity;

    BillingConnection(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.billingService = null;
    }
}
