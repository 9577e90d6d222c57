/*
 * Shows the license text in a dialog titled LicenseAgreementA with one OK button. The null
 * listener makes OK only close the dialog.
 */
package msd.n2g.n3g;

import android.app.AlertDialog;
import android.view.View;

class LicenseListener implements View.OnClickListener {
	final LocalActivities activity;

	LicenseListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle(R.string.LicenseAgreementA).setMessage(R.string.LicenseText)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
