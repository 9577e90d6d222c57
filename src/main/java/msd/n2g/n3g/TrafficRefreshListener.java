package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class TrafficRefreshListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	TrafficRefreshListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 60, 30, 15, 10, 5, 1 };
		int current = activity.prefs.getInt("PowerManagementRefreshData", 10);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("PowerManagementRefreshData", values[next]).commit();
		int[] labels = { R.string.PowerManagementRefresh060, R.string.PowerManagementRefresh030, R.string.PowerManagementRefresh015, R.string.PowerManagementRefresh010, R.string.PowerManagementRefresh005, R.string.PowerManagementRefresh001 };
		textView.setText(labels[next]);
		activity.helper.refreshData(activity.context);
	}
}
