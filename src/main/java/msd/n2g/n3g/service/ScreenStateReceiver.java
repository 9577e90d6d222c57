package msd.n2g.n3g.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.traffic.widget.classes.ColorDefaults;

/**
 * Screen receiver of MyServiceNetwork: remembers whether the user is present (screen off: no,
 * unlocked: yes) and posts the status notification again with that.
 */
class ScreenStateReceiver extends BroadcastReceiver
{
	final MyServiceNetwork service;

	ScreenStateReceiver(MyServiceNetwork service)
	{
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			service.userPresent = false;
		}
		else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
		{
			service.userPresent = true;
		}
		else
		{
			// Other actions change nothing and post nothing.
			return;
		}
		// Called after userPresent is set, so the update runs with the new value.
		ColorDefaults.updateNotification(service, 1);
	}
}
