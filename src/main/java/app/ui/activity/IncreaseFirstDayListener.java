/*
 * Click handler that raises the statistics start day kept on the settings activity by one, saves
 * it under "firstDayForStatistic" and refreshes the label.
 */
package app.ui.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

class IncreaseFirstDayListener implements View.OnClickListener {
  IncreaseFirstDayListener(final SettingsActivity settingsActivity, final TextView textView) {
    this.activity = settingsActivity;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {
    // The guard caps the day at 28, so a click at 28 changes nothing.
    if (activity.firstDay < 28) {
      activity.firstDay++;
      activity.editor.putInt("firstDayForStatistic", activity.firstDay).apply();
      textView.setText(activity.getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(activity.firstDay));
    }
  }

  final SettingsActivity activity;
  final TextView textView;
}
