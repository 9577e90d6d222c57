package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class MultiColorGraphListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	MultiColorGraphListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("PrefsGraphMultiColor", false);
		activity.editor.putBoolean("PrefsGraphMultiColor", on).commit();
		textView.setText(on ? R.string.PrefsGraphMultiColorE : R.string.PrefsGraphMultiColorD);
	}
}
