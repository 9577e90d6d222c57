package msd.n2g.n3g;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class ShareListener implements View.OnClickListener {
	final LocalActivities activity;

	ShareListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		Intent intent = Intent.createChooser(send, activity.getString(R.string.PrefShareIt1));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles it.
		}
	}
}
