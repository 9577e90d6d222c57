package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class AppRefreshListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	AppRefreshListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 240, 120, 60 };
		int current = activity.prefs.getInt("PowerManagementRefreshApp", 240);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("PowerManagementRefreshApp", values[next]).commit();
		int[] labels = { R.string.PowerManagementRefresh240, R.string.PowerManagementRefresh120, R.string.PowerManagementRefresh060 };
		textView.setText(labels[next]);
		activity.helper.refreshData(activity.context);
	}
}
