/*
 * Settings row that calls the activity's buyProduct when tapped.
 */
package msd.n2g.n3g;

import android.view.View;

class PremiumListener implements View.OnClickListener {
	final LocalActivities activity;

	PremiumListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyProduct();
	}
}
