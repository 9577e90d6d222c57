package msd.n2g.n3g;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FeedbackListener implements View.OnClickListener {
	final LocalActivities activity;

	FeedbackListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles it.
		}
	}
}
