package msd.n2g.n3g.activity;

import android.content.Intent;
import android.widget.TextView;

import msd.n2g.n3g.R;
import msd.n2g.n3g.global.PrefKeys;
import msd.n2g.n3g.service.MyServiceNetwork;

/** Row "show on lock screen": the network service is started again so it reads the new flag. */
class LockScreenClickListener extends ToggleRowListener
{
	LockScreenClickListener(MyActivitySettings activity, TextView textView)
	{
		// Off by default.
		super(activity, textView, PrefKeys.SHOW_ON_LOCK_SCREEN, false, R.string.preference_show_on_lock_screen_A,
				R.string.preference_show_on_lock_screen_B, false);
	}

	@Override
	void changed(boolean on)
	{
		// Starting the service again makes it read the new flag.
		activity.context.startService(new Intent(activity.context, MyServiceNetwork.class));
	}
}
