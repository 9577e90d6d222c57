package msd.n2g.n3g.activity;

import android.view.View;
import android.widget.TextView;

import app.traffic.widget.classes.ColorDefaults;

/**
 * A settings row that switches a boolean preference: the row's value text shows the new state,
 * and rows that change the notification post it again.
 */
class ToggleRowListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final TextView textView;
	final String key;
	final boolean defaultValue;
	final int textOn;
	final int textOff;
	final boolean notificationRow;

	ToggleRowListener(MyActivitySettings activity, TextView textView, String key, boolean defaultValue,
			int textOn, int textOff, boolean notificationRow)
	{
		super();
		this.activity = activity;
		this.textView = textView;
		this.key = key;
		this.defaultValue = defaultValue;
		this.textOn = textOn;
		this.textOff = textOff;
		this.notificationRow = notificationRow;
	}

	@Override
	public void onClick(View v)
	{
		// The new state comes from the stored preference, not the row text, so a stale label can't
		// invert it.
		boolean on = !activity.prefs.getBoolean(key, defaultValue);
		// apply() updates the in-memory preferences at once, so changed() and the notification see
		// the new value.
		activity.prefsEditor.putBoolean(key, on).apply();
		textView.setText(activity.getString(on ? textOn : textOff));
		// Hook for subclasses; it runs after the value is stored.
		changed(on);
		if (notificationRow)
			refreshNotification(activity);
	}

	/** What a row does beyond storing and showing the new state. */
	void changed(boolean on)
	{
	}

	/**
	 * Posts the notification again so it picks up the changed preference.
	 */
	static void refreshNotification(MyActivitySettings activity)
	{
		ColorDefaults.updateNotification(activity.context, 1);
	}
}
