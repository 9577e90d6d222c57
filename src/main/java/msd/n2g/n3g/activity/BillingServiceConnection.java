/*
 * Ties the billing service to the activity. On connect the raw binder is wrapped as an
 * IInAppBillingService proxy in billingService. On disconnect the field goes back to null, so code
 * reading it sees null until the next connect.
 */
package msd.n2g.n3g.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Connection to Google Play billing: sets the activity's billingService while bound.
 */
class BillingServiceConnection implements ServiceConnection
{
	final MyActivityMain activity;

	BillingServiceConnection(MyActivityMain activity)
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
