/*
 * Opens this package's store page through a market: link; with no store app, the tap does nothing.
 */
package msd.n2g.n3g;

import android.content.Intent;
import android.net.Uri;

class RateListener extends IntentListener {
	RateListener(LocalActivities activity) {
		super(activity);
	}

	@Override
	Intent intent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
	}
}
