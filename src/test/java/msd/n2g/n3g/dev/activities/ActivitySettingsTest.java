/*
 * Exercises settings screens by finding rows through their visible text and clicking them. The
 * tests then check the stored preferences, which rows appear, the ringtone picker round trip and
 * the status notification. The row helper walks the decor view tree depth first. The first test
 * covers one screen, the second a static widget-options flag that is read when the layout is
 * built, and the third repeats one notification switch across five settings screens from different
 * packages.
 */
package msd.n2g.n3g.dev.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.traffic.widget.classes.ColorDefaults;
import app.util.NotificationHelper;
import msd.n2g.n3g.LocalActivities;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.Activity14;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

	/** The clickable row that shows the given text (else the text itself), or null. */
	static View row(View view, String text) {
		// A match needs the exact text. The search then climbs to the nearest ancestor with a
		// click listener, stopping at the root, whose parent is not a View, and falls back to the
		// text view when nothing is clickable.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View clickable = view;
			while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
				clickable = (View) clickable.getParent();
			}
			return clickable.hasOnClickListeners() ? clickable : view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are searched in order, so when two rows share a text, the first one in
				// the tree wins.
				View found = row(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null means the text is nowhere in the tree, which the tests use to prove a row is
		// hidden.
		return null;
	}

	@Test
	public void rowsChangeTheirPreferences() {
		ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		View root = activity.getWindow().getDecorView();
		row(root, activity.getString(R.string.LostSignalAlert)).performClick();
		// LostSignalAlert starts at its default of 1; one click moves it to 2, and the row's
		// second text appears.
		assertEquals(2, activity.prefs.getInt("LostSignalAlert", 1));
		assertNotNull(row(root, activity.getString(R.string.LostSignalAlert2)));

		// The icon-replacement row exists only once notifications are on.
		assertNull(row(root, activity.getString(R.string.TextReplaceIcon1)));
		row(root, activity.getString(R.string.settingsNotification1)).performClick();
		assertEquals(true, activity.prefs.getBoolean("UseNotifications", false));
		assertNotNull(row(root, activity.getString(R.string.TextReplaceIcon1)));

		row(root, activity.getString(R.string.PrefsNotificationRingtoneLostSignal)).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 2 identifies the lost-signal picker. The picked URI comes back through the
		// activity result and is stored in its string form.
		assertEquals(2, picker.requestCode);
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
		assertEquals("content://media/internal/audio/media/7", activity.prefs.getString("PrefsNotificationRingtoneLostSignal", null));

		((View) activity.findViewById(R.id.button2)).performClick();
		assertEquals(2, activity.prefs.getInt("firstDayForStatistic", 1));
	}

	@Test
	public void widgetPeriodRowsOnlyWithWidgetOptions() {
		ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		assertNull(activity.findViewById(R.id.ll2));
		// The flag is static, so the screen is built again to read it, and the finally block
		// restores false for later tests.
		Activity14.widgetOptionsEnabled = true;
		try {
			activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
			activity.findViewById(R.id.ll2).performClick();
			assertEquals(true, activity.prefs.getBoolean("WidgetWeek", false));
		} finally {
			Activity14.widgetOptionsEnabled = false;
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyNotificationSwitchShowsAndRemovesTheOlderGenerationsNotification() {
		Application app = RuntimeEnvironment.getApplication();
		// These values are stored before any screen is built, so each screen reads them at setup.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FirstStart", false)
				.putString("ContextMenu", "Preferences").commit();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		new NotificationHelper(app).updateNotifications(app, 1, false, true);
		Class<?>[] screens = { LocalActivities.class, msd.n2g.n3g.activity.MyActivitySettings.class,
				msd.n2g.n3g.ui.activity.MyActivitySettings.class, msd.n2g.n3g.dev.activity.ActivitySettings.class, ActivitySettings.class };
		for (Class<?> screen : screens) {
			View root = ((Activity) Robolectric.buildActivity((Class<Activity>) screen).setup().get()).getWindow().getDecorView();
			// Each pass of the loop must end with the switch off: the first click posts the
			// ID_STATUS notification and the second cancels it.
			row(root, app.getString(R.string.settingsNotification1)).performClick();
			assertNotNull(screen.getName(), shadowOf(manager).getNotification(ColorDefaults.ID_STATUS));
			row(root, app.getString(R.string.settingsNotification1)).performClick();
			assertNull(screen.getName(), shadowOf(manager).getNotification(ColorDefaults.ID_STATUS));
			// A network change records and refreshes the notifications.
			app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
			shadowOf(Looper.getMainLooper()).idle();
			// After the broadcast is delivered, notification id 1 must be present and ID_STATUS
			// must not.
			assertNull(screen.getName(), shadowOf(manager).getNotification(ColorDefaults.ID_STATUS));
			assertNotNull(shadowOf(manager).getNotification(1));
		}
	}
}
