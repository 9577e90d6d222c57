package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class WidgetTextListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	WidgetTextListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("WidgetText", true);
		activity.editor.putBoolean("WidgetText", on).commit();
		textView.setText(on ? R.string.settingsWidgetTextE : R.string.settingsWidgetTextD);
		activity.helper.refreshWidgets(activity.context);
	}
}
