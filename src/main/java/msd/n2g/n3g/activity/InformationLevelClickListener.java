/*
 * Swaps the stored level between 1 and 2, shows the label of the new level and refreshes the
 * notification.
 */
package msd.n2g.n3g.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Row "information level": 1 shows the generation (2G/3G/4G), 2 the detailed network type.
 */
class InformationLevelClickListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final TextView textView;

	InformationLevelClickListener(MyActivitySettings activity, TextView textView)
	{
		super();
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		int level = activity.prefs.getInt("InformationLevel", 1);
		// Any other stored value makes the tap do nothing.
		if (level != 1 && level != 2)
			return;
		// 3 - level swaps the pair: 1 becomes 2 and 2 becomes 1.
		activity.prefsEditor.putInt("InformationLevel", 3 - level).apply();
		// level still holds the old value, so an old 1 shows settingsIU2 for the new level 2.
		textView.setText(activity.getString(level == 1 ? R.string.settingsIU2 : R.string.settingsIU1));
		ToggleRowListener.refreshNotification(activity);
	}
}
