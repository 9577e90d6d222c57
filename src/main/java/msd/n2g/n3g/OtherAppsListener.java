/*
 * Searches the store for the app's name; Uri.encode keeps spaces and symbols intact in the market:
 * query.
 */
package msd.n2g.n3g;

import android.content.Intent;
import android.net.Uri;

class OtherAppsListener extends IntentListener {
	OtherAppsListener(LocalActivities activity) {
		super(activity);
	}

	@Override
	Intent intent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(activity.getString(R.string.app_name))));
	}
}
