/*
 * Builds a plain-text share of the app's Play Store page link, wrapped in a chooser titled
 * PrefShareIt1, and hands it to IntentListener through intent().
 */
package msd.n2g.n3g;

import android.content.Intent;

class ShareListener extends IntentListener {
	ShareListener(LocalActivities activity) {
		super(activity);
	}

	@Override
	Intent intent() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		// A new chooser is built on each call, so the target app is picked afresh each time.
		return Intent.createChooser(send, activity.getString(R.string.PrefShareIt1));
	}
}
