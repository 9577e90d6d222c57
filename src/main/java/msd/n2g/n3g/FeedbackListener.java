/*
 * Opens an e-mail draft through a mailto: SENDTO intent with the app name as subject; if no mail
 * app exists, the tap does nothing.
 */
package msd.n2g.n3g;

import android.content.Intent;
import android.net.Uri;

class FeedbackListener extends IntentListener {
	FeedbackListener(LocalActivities activity) {
		super(activity);
	}

	@Override
	Intent intent() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		return intent;
	}
}
