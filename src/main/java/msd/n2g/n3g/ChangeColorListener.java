package msd.n2g.n3g;

import android.view.View;

class ChangeColorListener implements View.OnClickListener {
	final LocalActivities activity;

	ChangeColorListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 1, 2 };
		int current = activity.prefs.getInt("ChangeColor", 1);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("ChangeColor", values[next]).commit();
		activity.populateSettings();
	}
}
