/*
 * Click handler that flips the boolean "PrefsGraphMultiColor" preference through the settings
 * activity's preferences and editor, then sets the label to the string for the new state.
 */
package app.ui.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

class MultiColorToggle implements View.OnClickListener {
  MultiColorToggle(final SettingsActivity settingsActivity, final TextView multiColorTV) {
    this.activity = settingsActivity;
    this.textView = multiColorTV;
  }

  @Override
  public void onClick(View v) {
    // With false as the default, an unset preference counts as off, so the first click stores true
    // and shows the E string.
    if (activity.preferences.getBoolean("PrefsGraphMultiColor", false)) {
      activity.editor.putBoolean("PrefsGraphMultiColor", false).apply();
      textView.setText(activity.getResources().getString(R.string.PrefsGraphMultiColorD));
    } else {
      activity.editor.putBoolean("PrefsGraphMultiColor", true).apply();
      textView.setText(activity.getResources().getString(R.string.PrefsGraphMultiColorE));
    }
  }

  final SettingsActivity activity;
  final TextView textView;
}
