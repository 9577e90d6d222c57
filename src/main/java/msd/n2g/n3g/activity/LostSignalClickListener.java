/*
 * Flips "LostSignalAlert" between 1 and 2 and restyles the ringtone row to match the new mode.
 */
package msd.n2g.n3g.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Row "lost signal alert": switches between mode 1 (no alert, ringtone row greyed) and mode 2.
 */
class LostSignalClickListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final TextView textView;

	LostSignalClickListener(MyActivitySettings activity, TextView textView)
	{
		super();
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		// alert is true when the stored mode is 1 or unset, that is the mode being left, so the
		// text and colours below are for mode 2.
		boolean alert = activity.prefs.getInt("LostSignalAlert", 1) == 1;
		textView.setText(activity.getString(alert ? R.string.LostSignalAlert2 : R.string.LostSignalAlert1));
		// Going to mode 2 gives the ringtone title and value the normal dark and light text
		// colours; going back to 1 greys both.
		int title = activity.getResources().getColor(alert ? R.color.androidWhiteTextDark : R.color.materialPrimaryColorGrey600);
		int value = activity.getResources().getColor(alert ? R.color.androidWhiteTextLight : R.color.materialPrimaryColorGrey600);
		((TextView) activity.findViewById(R.id.tvLostSignalRingtone1)).setTextColor(title);
		((TextView) activity.findViewById(R.id.tvLostSignalRingtone2)).setTextColor(value);
		// Any stored value other than 1 counts as mode 2 and is saved as 1.
		activity.prefsEditor.putInt("LostSignalAlert", alert ? 2 : 1).apply();
	}
}
