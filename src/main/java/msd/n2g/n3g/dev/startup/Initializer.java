package msd.n2g.n3g.dev.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import msd.n2g.n3g.dev.service.ServiceNetwork;

/**
 * Start-up work and the menu actions of the dev main screen.
 */
public class Initializer {

	/**
	 * Starts the network recorder while statistics are on.
	 */
	public static void start(Context context) {
		// Statistics count as on while the key is unset.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Statistic", true)) {
			context.startService(new Intent(context, ServiceNetwork.class));
		}
	}

	/**
	 * On the first start of the main screen the recorder is started and the first start is marked
	 * as done.
	 */
	public static void handleResume(Context context, SharedPreferences prefs, SharedPreferences.Editor editor,
			int actionBarColor, boolean donated) {
		// Unset means first start; the flag is committed before start, so a later resume skips
		// this block.
		if (prefs.getBoolean("firstSpeedMeter", true)) {
			editor.putBoolean("firstSpeedMeter", false).commit();
			start(context);
		}
	}

	/** Opens the system's data usage screen. */
	public static void showData(Context context, int actionBarColor) {
		open(context, new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
	}

	/** Opens the app's store page to rate it. */
	public static void showRate(Context context, SharedPreferences.Editor editor, int actionBarColor, boolean donated) {
		// market: links need a store app; without one, open only logs the failure.
		open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}

	/** Opens the store's search for the app and its siblings. */
	public static void showApps(Context context, SharedPreferences.Editor editor, int actionBarColor) {
		open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + context.getPackageName())));
	}

	/** Opens a mail to the maker. */
	public static void showFeedback(Context context, int actionBarColor, boolean donated) {
		// mailto: with no address leaves the recipient to the mail app.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName());
		open(context, intent);
	}

	/** Shares a link to the app's store page. */
	public static void showShare(Context context, SharedPreferences.Editor editor, int actionBarColor) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		// A null title gives the chooser the system's default title.
		open(context, Intent.createChooser(intent, null));
	}

	private static void open(Context context, Intent intent) {
		try {
			// NEW_TASK lets a context that is not an activity, such as a service, start these
			// screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("Initializer", e.toString());
		}
	}
}
