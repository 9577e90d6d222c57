/*
 * Click handler that lowers the statistics start day kept on the settings activity by one, saves
 * it under "firstDayForStatistic" and refreshes the label.
 */
package app.ui.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

class DecreaseFirstDayListener implements View.OnClickListener {
  DecreaseFirstDayListener(final SettingsActivity settingsActivity, final TextView tv) {
    this.activity = settingsActivity;
    this.textView = tv;
  }

  @Override
  public void onClick(View v) {
    // The guard keeps the day at 1 or above, so a click at 1 changes nothing.
    if (activity.firstDay > 1) {
      activity.firstDay--;
      activity.editor.putInt("firstDayForStatistic", activity.firstDay).apply();
      textView.setText(activity.getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(activity.firstDay));
    }
  }

  final SettingsActivity activity;
  final TextView textView;
}
