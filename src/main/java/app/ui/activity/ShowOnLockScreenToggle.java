/*
 * Click handler that flips the "StusweyucaXu" boolean preference, sets the label to match and then
 * calls NetworkServiceStarter with the activity context.
 */
package app.ui.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;
import app.util.NetworkServiceStarter;

class ShowOnLockScreenToggle implements View.OnClickListener {
  ShowOnLockScreenToggle(final SettingsActivity activity, final TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {

    // An unset preference reads as false, so the first click stores true and shows the A string.
    if (activity.preferences.getBoolean("StusweyucaXu", false)) {
      activity.editor.putBoolean("StusweyucaXu", false).apply();
      textView.setText(activity.getResources().getString(R.string.preference_show_on_lock_screen_B));
    } else {
      activity.editor.putBoolean("StusweyucaXu", true).apply();
      textView.setText(activity.getResources().getString(R.string.preference_show_on_lock_screen_A));
    }
    // This runs after either branch, once the new value has been written with apply.
    NetworkServiceStarter.startNetworkService(activity.context);
  }

  final TextView textView;
  final SettingsActivity activity;
}
