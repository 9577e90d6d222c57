/*
 * Builds the toast text from eight strings taken in pairs. An even index is followed by one line
 * break and an odd index by two, so pairs are separated by a blank line.
 */
package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.Toast;
import msd.n2g.n3g.R;

/**
 * Explains the size units in a toast.
 */
class SizeInformationClickListener implements View.OnClickListener {
	final Activity08 activity;

	SizeInformationClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = "";
		int[] ids = { R.string.SizeInformation1, R.string.SizeInformation2, R.string.SizeInformation3, R.string.SizeInformation4,
				R.string.SizeInformation5, R.string.SizeInformation6, R.string.SizeInformation7, R.string.SizeInformation8 };
		for (int i = 0; i < ids.length; i++) {
			text += activity.getString(ids[i]) + (i % 2 == 0 ? "\n" : "\n\n");
		}
		// trim removes the final "\n\n" left after the eighth string, at index 7.
		Toast.makeText(activity, text.trim(), Toast.LENGTH_LONG).show();
	}
}
