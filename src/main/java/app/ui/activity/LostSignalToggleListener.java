/*
 * Click handler for the lost-signal row. It flips the LostSignalAlert preference between 1 and 2,
 * updates the row's label and recolours both ringtone rows to match. It then saves the new value
 * through the settings screen's shared editor.
 */
package app.ui.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

class LostSignalToggleListener implements View.OnClickListener
{

	final SettingsActivity settingsActivity;

	final TextView textView;

	

	LostSignalToggleListener(SettingsActivity settingsActivity, TextView textView)
	{
		super();
		this.settingsActivity = settingsActivity;
		this.textView = textView;
	}



	@Override
	public void onClick(View v)
	{
		// Any stored value other than 1, including 3, is switched to 1.
		if(settingsActivity.preferences.getInt("LostSignalAlert", 1)==1)
		{
			textView.setText(settingsActivity.getString(R.string.LostSignalAlert2));

			// Reuses the activity's shared textView field, so after this click that field points
			// at the second ringtone row.
			settingsActivity.textView = settingsActivity.findViewById(R.id.tvLostSignalRingtone1);
			settingsActivity.textView.setTextColor(settingsActivity.getResources().getColor(R.color.androidWhiteTextDark));
			settingsActivity.textView = settingsActivity.findViewById(R.id.tvLostSignalRingtone2);
			settingsActivity.textView.setTextColor(settingsActivity.getResources().getColor(R.color.androidWhiteTextLight));

			settingsActivity.editor.putInt("LostSignalAlert", 2);
		}
		else
		{
			textView.setText(settingsActivity.getString(R.string.LostSignalAlert1));

			settingsActivity.textView = settingsActivity.findViewById(R.id.tvLostSignalRingtone1);
			settingsActivity.textView.setTextColor(settingsActivity.getResources().getColor(R.color.materialPrimaryColorGrey600));
			settingsActivity.textView = settingsActivity.findViewById(R.id.tvLostSignalRingtone2);
			settingsActivity.textView.setTextColor(settingsActivity.getResources().getColor(R.color.materialPrimaryColorGrey600));

			settingsActivity.editor.putInt("LostSignalAlert", 1);
		}
		// One apply writes the single put made in whichever branch ran.
		settingsActivity.editor.apply();
	}
}
