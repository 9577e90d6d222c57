package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class DataLimitTypeListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	DataLimitTypeListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("PrefLimitType", true);
		activity.editor.putBoolean("PrefLimitType", on).commit();
		textView.setText(on ? R.string.PrefLimitShow : R.string.PrefLimitWarn);
		activity.helper.checkUsageLimits(activity.context);
	}
}
