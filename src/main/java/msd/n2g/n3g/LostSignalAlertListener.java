/*
 * Cycles "LostSignalAlert" through 1, 2 and 3, default 1, and shows its label. The stored value is
 * the mode that NotificationHelper.updateNotifications reads.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class LostSignalAlertListener extends PrefCycleListener {
	LostSignalAlertListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "LostSignalAlert", new int[] { 1, 2, 3 }, 1);
	}

	@Override
	void changed(int next) {
		int[] labels = { R.string.LostSignalAlert1, R.string.LostSignalAlert2, R.string.LostSignalAlert3 };
		textView.setText(labels[next]);
	}
}
