package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class WidgetMonthLastListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView state;
	final TextView label;

	WidgetMonthLastListener(LocalActivities activity, TextView state, TextView label) {
		this.activity = activity;
		this.state = state;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("WidgetMonthLast", false);
		activity.editor.putBoolean("WidgetMonthLast", on).commit();
		state.setText(on ? R.string.WidgetOn : R.string.WidgetOff);
		state.setTextColor(on ? activity.selectedTextColor : activity.appTextColor);
		label.setTextColor(on ? activity.selectedTextColor : activity.appTextColor);
	}
}
