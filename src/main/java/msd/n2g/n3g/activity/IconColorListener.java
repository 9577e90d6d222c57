package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.view.View;

import msd.n2g.n3g.R;

/**
 * A swatch of the icon and widget colour dialog: stores its colour index under the dialog's key
 * at once, shows the settings again and posts the notification in the new colour.
 */
class IconColorListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final String key;
	final Dialog dialog;
	final int color;

	IconColorListener(MyActivitySettings activity, String key, Dialog dialog, int color)
	{
		super();
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
		this.color = color;
	}

	@Override
	public void onClick(View v)
	{
		activity.iconColor = color;
		// Stored with apply, not waiting for a commit, before the views and notification read it.
		activity.prefsEditor.putInt(key, color).apply();
		activity.refreshPreferenceViews();
		ToggleRowListener.refreshNotification(activity);
		// Dismissed last, after the new colour is shown.
		dialog.dismiss();
	}

	/** The swatch drawable of a colour index (index 1 has none). */
	static int swatch(int color)
	{
		// Index 1, 8 and any unknown value fall to the yellow drawable.
		switch (color)
		{
		case 0: return R.drawable.ab_black;
		case 2: return R.drawable.ab_blue;
		case 3: return R.drawable.ab_green2;
		case 4: return R.drawable.ab_green;
		case 5: return R.drawable.ab_orange;
		case 6: return R.drawable.ab_purple;
		case 7: return R.drawable.ab_red;
		default: return R.drawable.ab_yellow;
		}
	}
}
