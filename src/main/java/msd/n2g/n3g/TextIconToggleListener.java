package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class TextIconToggleListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	TextIconToggleListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("UseTextInsteadIcon", false);
		activity.editor.putBoolean("UseTextInsteadIcon", on).commit();
		textView.setText(on ? R.string.TextReplaceIconE : R.string.TextReplaceIconD);
		activity.helper.refreshNotification(activity.context);
	}
}
