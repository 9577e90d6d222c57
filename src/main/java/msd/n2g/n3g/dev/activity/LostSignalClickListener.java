/*
 * Flips "LostSignalAlert" between modes 1 and 2, relabels the row, and recolours the two ringtone
 * texts so they look active in mode 2 and greyed out in mode 1.
 */
package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches the lost-signal alert between modes 1 and 2; the ringtone row is grey in mode 1.
 */
class LostSignalClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	LostSignalClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// alert is true when the old mode is 1 or unset, so the new mode is 2 and the ringtone
		// texts get the dark title and light summary colours.
		boolean alert = activity.prefs.getInt("LostSignalAlert", 1) == 1;
		activity.prefsEditor.putInt("LostSignalAlert", alert ? 2 : 1).commit();
		textView.setText(alert ? R.string.LostSignalAlert2 : R.string.LostSignalAlert1);
		// In mode 1 the title and summary share one grey; only mode 2 gives them different
		// colours.
		int title = activity.getResources().getColor(alert ? R.color.androidWhiteTextDark : R.color.materialPrimaryColorGrey600);
		int summary = activity.getResources().getColor(alert ? R.color.androidWhiteTextLight : R.color.materialPrimaryColorGrey600);
		((TextView) activity.findViewById(R.id.tvLostSignalRingtone1)).setTextColor(title);
		((TextView) activity.findViewById(R.id.tvLostSignalRingtone2)).setTextColor(summary);
	}
}
