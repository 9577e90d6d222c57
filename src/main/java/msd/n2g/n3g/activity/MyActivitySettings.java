/*
 * Runs a settings screen in which each row shows a label and the current value of a preference
 * from the app's default SharedPreferences, with a click listener attached. onCreate inflates the
 * layout with the Calligraphy default font and opens the preferences and an editor. On every
 * resume, onResume reads the colour scheme, tints the headers, and calls refreshPreferenceViews to
 * rebuild every row. onActivityResult stores ringtone picks through the shared editor and then
 * rebuilds the rows. Two dialog methods inflate the same colour picker layout with different
 * listener sets, and the textView and rowLayout fields serve as scratch references between steps.
 */
package msd.n2g.n3g.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.DeviceHelper;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.global.PrefKeys;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The listeners created here receive this activity, so they can reach its fields and methods, such
 * as prefs, prefsEditor and the dialog helpers.
 */
public class MyActivitySettings extends Activity {
	// ----------------------------------------------------------------------------------------------
	// Variablen
	// ----------------------------------------------------------------------------------------------
	/** The context of this activity. */
	Context context;
	/** Textfelder. */
	TextView textView;
	/** Layout Bausteine. */
	LinearLayout rowLayout;
	/** Default Sharedpreferences. */
	SharedPreferences prefs;
	/**
	 * The editor comes from edit() in onCreate and stays open for the activity's lifetime.
	 * onActivityResult commits through it, which is why onCreate suppresses the CommitPrefEdits
	 * lint warning.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Loaded in onResume from the "iconColor" key, with 0 when the key is missing.
	 */
	int iconColor = 0;
	/**
	 * Values 1 to 5 select a header colour in applyHeaderColors and tintByScheme. Any other value,
	 * including the initial 0, leaves the backgrounds from the layout unchanged.
	 */
	int colorScheme = 0;
	/**
	 * Defaults to 1 when the key is missing. It is read in onResume and read again in
	 * refreshPreferenceViews, so the label matches the stored value after each refresh.
	 */
	int firstDayForStatistic = 0;

	// ----------------------------------------------------------------------------------------------
	// Methoden
	// ----------------------------------------------------------------------------------------------
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply the font path attribute to every view
		// inflated through this activity. That only works if it happens here, before any layout is
		// inflated.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/** Wird aufgerufen, wenn die "Activity" gestartet wird. */
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default font is configured before setContentView, so the layout inflated on the next
		// line already uses it.
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("Titillium-Regular.otf").setFontAttrId(R.attr.fontPath)
				.build());
		setContentView(R.layout.activity_settings);
		context = this;
		// Both references point to the same default preferences file, so values committed through
		// the editor are what prefs reads back in refreshPreferenceViews.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// setupActionBar is marked for API 14, so this guard keeps it from running on older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setupActionBar();
		}
	}

	/** Verbindung zum "Activity Standard Menu". */
	@Override
	public boolean onMenuItemSelected(int id, MenuItem item) {
		// The home/up item closes the screen. Every item returns true without calling super, so
		// all menu selections count as handled here.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Only delegates to the platform; the activity saves no state on pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** Wird aufgerufen, wenn die "Activity" in den Vordergrund ruckt. */
	@Override
	protected void onResume() {
		super.onResume();
		// These values are reloaded on each return to the foreground. colorScheme must be set
		// before applyHeaderColors, which reads it.
		colorScheme = NetworkHelper.getColorScheme(context);
		iconColor = prefs.getInt("iconColor", 0);
		firstDayForStatistic = prefs.getInt(
				"firstDayForStatistic", 1);
		applyHeaderColors();
		refreshPreferenceViews();
	}

	/** Bilden einer sprechenden Bezeichnung für die Preference Activity. */
	@TargetApi(14)
	private void setupActionBar() {
		// Sets the title, background and up navigation, then swaps the image in the view with the
		// platform home id for a white app icon.
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getString(R.string.Settings));
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_menu_orange_repeat));
		actionBar.setDisplayHomeAsUpEnabled(true);
		ImageView iconView = (ImageView) findViewById(android.R.id.home);
		iconView.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking runs unless tracking is off on this device. The same condition is checked
		// again in onStop so the start and stop calls stay paired.
		if (!DeviceHelper.isTrackingDisabled(context))
			EasyTracker.getInstance(context).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!DeviceHelper.isTrackingDisabled(context))
			EasyTracker.getInstance(context).activityStop(this);
	}

	// ----------------------------------------------------------------------------------------------
	// Spezielle Methoden
	// ----------------------------------------------------------------------------------------------
	final void applyHeaderColors() {
		// Maps colorScheme to a header colour: 1 green light, 2 blue dark, 3 purple dark, 4 red
		// dark, 5 orange dark. For example, colorScheme 3 paints vw with androidPurpleDark, while
		// 0 or 6 paint nothing.
		View vw = findViewById(R.id.vw);
		if (colorScheme == 1) {
			vw.setBackgroundColor(getResources().getColor(
					R.color.androidGreenLight));
		} else if (colorScheme == 2) {
			vw.setBackgroundColor(getResources().getColor(
					R.color.androidBlueDark));
		} else if (colorScheme == 3) {
			vw.setBackgroundColor(getResources().getColor(
					R.color.androidPurpleDark));
		} else if (colorScheme == 4) {
			vw.setBackgroundColor(getResources().getColor(
					R.color.androidRedDark));
		} else if (colorScheme == 5) {
			vw.setBackgroundColor(getResources().getColor(
					R.color.androidOrangeDark));
		}
		// The three section titles get the same mapping as the header through tintByScheme,
		// reusing the textView field for each lookup.
		textView = (TextView) findViewById(R.id.tvGeneral);
		tintByScheme(textView);
		textView = (TextView) findViewById(R.id.tvNotification);
		tintByScheme(textView);
		textView = (TextView) findViewById(R.id.tvStatistic);
		tintByScheme(textView);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the ringtone picker for lost-signal alerts, and 3 is the picker for
		// data-limit alerts. Other codes and a cancelled picker store nothing but still refresh
		// the rows.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// If no URI was picked, toString throws. The catch then stores the system default
			// ringtone URI, so the preference always holds a parsable URI.
			try {
				// If data itself is null, this line throws a NullPointerException and the catch
				// below stores the default URI as well. commit() writes synchronously before the
				// refresh below reads the value.
				final Uri ringTone = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				prefsEditor.putString("PrefsNotificationRingtoneLostSignal",
						ringTone.toString()).commit();
			} catch (Exception e) {
				prefsEditor.putString("PrefsNotificationRingtoneLostSignal",
						"content://settings/system/ringtone").commit();
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Same handling as request code 2, but under the data-limit ringtone key, with the
			// same fallback URI.
			try {
				final Uri ringTone = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				prefsEditor.putString("PrefsNotificationRingtoneDataLimit",
						ringTone.toString()).commit();
			} catch (Exception e) {
				prefsEditor.putString("PrefsNotificationRingtoneDataLimit",
						"content://settings/system/ringtone").commit();
			}
		}
		// Runs for every request and result code, so each ringtone row shows the title of whatever
		// URI is now stored.
		refreshPreferenceViews();
	}

	/**
	 * Uses the same five-way mapping as the header in applyHeaderColors. A new scheme number has
	 * to be added in both places, and in the label selection of refreshPreferenceViews, to be
	 * shown consistently.
	 */
	private void tintByScheme(TextView textView) {
		if (colorScheme == 1) {
			textView.setBackgroundColor(getResources().getColor(
					R.color.androidGreenLight));
		} else if (colorScheme == 2) {
			textView.setBackgroundColor(getResources().getColor(
					R.color.androidBlueDark));
		} else if (colorScheme == 3) {
			textView.setBackgroundColor(getResources().getColor(
					R.color.androidPurpleDark));
		} else if (colorScheme == 4) {
			textView.setBackgroundColor(getResources().getColor(
					R.color.androidRedDark));
		} else if (colorScheme == 5) {
			textView.setBackgroundColor(getResources().getColor(
					R.color.androidOrangeDark));
		}
	}

	/**
	 * Setzen der einzelnen Zeilen Eigenschaften un d klick-verarbeitung.
	 * 
	 */
	public void refreshPreferenceViews() {
		// Colorscheme
		try {
		// The whole body sits in one try block with an empty catch. An exception in any row ends
		// the method, and the rows after it keep their previous text and listeners, with nothing
		// logged.
		textView = (TextView) findViewById(R.id.tvColorScheme1);
		textView.setText(getResources().getString(R.string.PrefAppColor));
		final TextView tvColorScheme2 = (TextView) findViewById(R.id.tvColorScheme2);
		// Reads PrefAppColor and, when it is missing, falls back to the current scheme from
		// NetworkHelper; the same read is repeated for each comparison. A value outside 1 to 5
		// leaves the label text as it was.
		if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 1) {
			tvColorScheme2.setText(getResources().getString(
					R.string.PrefAppColorGreen));
		} else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 2) {
			tvColorScheme2.setText(getResources().getString(
					R.string.PrefAppColorBlue));
		} else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 3) {
			tvColorScheme2.setText(getResources().getString(
					R.string.PrefAppColorPurple));
		} else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 4) {
			tvColorScheme2.setText(getResources().getString(
					R.string.PrefAppColorRed));
		} else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 5) {
			tvColorScheme2.setText(getResources().getString(
					R.string.PrefAppColorOrange));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llColorScheme);
		// Each row listener gets this activity plus the TextView that shows the row's value, so
		// the listener can update the label directly without a full refresh.
		rowLayout.setOnClickListener(new ColorSchemeClickListener(this, tvColorScheme2));
		// LostSignalAlert
		textView = (TextView) findViewById(R.id.tvLostSignal1);
		textView.setText(getResources().getString(R.string.LostSignalAlert));
		final TextView tvLostSignal2 = (TextView) findViewById(R.id.tvLostSignal2);
		// A missing key counts as 1. Values 1 and 2 get their own texts, and any other value, such
		// as 0 or 7, shows the third text.
		if (prefs.getInt("LostSignalAlert", 1) == 1) {
			tvLostSignal2.setText(getString(R.string.LostSignalAlert1));
		} else if (prefs.getInt("LostSignalAlert", 1) == 2) {
			tvLostSignal2.setText(getString(R.string.LostSignalAlert2));
		} else {
			tvLostSignal2.setText(getResources().getString(R.string.LostSignalAlert3));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llLostSignal);
		rowLayout.setOnClickListener(new LostSignalClickListener(this, tvLostSignal2));
		// LostSignalRingtone
		if (prefs.getInt("LostSignalAlert", 1) == 1) {
			// When LostSignalAlert is 1, both ringtone row labels are drawn grey. This method sets
			// no other colour for them.
			textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
			textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
			textView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
			textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
		}
		textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
		textView.setText(R.string.PrefsNotificationRingtoneLostSignal);
		TextView tvLostSignalRingtone2 = (TextView) findViewById(R.id.tvLostSignalRingtone2);
		try {
			// With no stored value, the system ringtone setting URI is used. If getRingtone
			// returns null or getTitle fails, the catch leaves the old title in place and the row
			// still gets its listener below.
			final Uri ringtoneUri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone"));
			final Ringtone ringtone = RingtoneManager.getRingtone(context,
					ringtoneUri);
			tvLostSignalRingtone2.setText(ringtone.getTitle(context));
		} catch (Exception e) {
		}
		rowLayout = (LinearLayout) findViewById(R.id.llLostSignalRingtone);
		// This listener gets no TextView, so the ringtone title changes only when this method runs
		// again, as it does at the end of onActivityResult.
		rowLayout.setOnClickListener(new LostSignalRingtoneClickListener(this));
		// Notification
		textView = (TextView) findViewById(R.id.tvNotification1);
		textView.setText(getResources().getString(R.string.settingsNotification1));
		final TextView tvNotification2 = (TextView) findViewById(R.id.tvNotification2);
		// A missing key counts as disabled.
		if (prefs.getBoolean("UseNotifications", false)) {
			tvNotification2.setText(getResources().getString(R.string.settingsNotificationE));
		} else {
			tvNotification2.setText(getResources().getString(R.string.settingsNotificationD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llNotification);
		rowLayout.setOnClickListener(new NotificationClickListener(this, tvNotification2));
		// LockScreen
		textView = (TextView) findViewById(R.id.tvLockScreen1);
		textView.setText(getResources().getString(R.string.preference_show_on_lock_screen_1));
		final TextView tvLockScreen2 = (TextView) findViewById(R.id.tvLockScreen2);
		// The key name comes from PrefKeys rather than a literal. A missing key counts as off.
		if (prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false)) {
			tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_A));
		} else {
			tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_B));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llLockScreen);
		rowLayout.setOnClickListener(new LockScreenClickListener(this, tvLockScreen2));
		// Information Level
		textView = (TextView) findViewById(R.id.tvInformationLevel1);
		textView.setText(getResources().getString(R.string.settingsIU));
		final TextView tvInformationLevel2 = (TextView) findViewById(R.id.tvInformationLevel2);
		// A missing key counts as 1. Values other than 1 or 2 leave the label unchanged.
		if (prefs.getInt("InformationLevel", 1) == 1) {
			tvInformationLevel2.setText(getResources().getString(R.string.settingsIU1));
		} else if (prefs.getInt("InformationLevel", 1) == 2) {
			tvInformationLevel2.setText(getResources().getString(R.string.settingsIU2));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llInformationLevel);
		rowLayout.setOnClickListener(new InformationLevelClickListener(this, tvInformationLevel2));
		// UseTextInsteadIcon
		if (!prefs.getBoolean("UseNotifications", false)) {
			textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
			textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
			textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
			textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
		}
		textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
		textView.setText(getResources().getString(R.string.TextReplaceIcon1));
		final TextView tvUseTextInsteadIcon2 = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
		// A missing key counts as enabled, unlike UseNotifications.
		if (prefs.getBoolean("UseTextInsteadIcon", true)) {
			tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconE));
		} else {
			tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llUseTextInsteadIcon);
		// On Lollipop and later the row is hidden, but the listener below is still attached to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rowLayout.setVisibility(View.GONE);
		}
		rowLayout.setOnClickListener(new UseTextInsteadIconClickListener(this, tvUseTextInsteadIcon2));
		// CurrentNetworkSettings
		textView = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings1);
		textView.setText(getResources().getString(R.string.CurrentNetworkSettings));
		final TextView tvShowCurrentNetworkSettings2 = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings2);
		// A missing key counts as disabled.
		if (prefs.getBoolean("ShowCurrentNetworkSettings", false)) {
			tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
		} else {
			tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llShowCurrentNetworkSettings);
		rowLayout.setOnClickListener(new CurrentNetworkClickListener(this, tvShowCurrentNetworkSettings2));
		// MobileData
		textView = (TextView) findViewById(R.id.tvShowStatusMobileData1);
		textView.setText(getResources().getString(R.string.ShowStatusMobileData1));
		final TextView tvShowStatusMobileData2 = (TextView) findViewById(R.id.tvShowStatusMobileData2);
		// A missing key counts as enabled.
		if (prefs.getBoolean("ShowStatusMobileData", true)) {
			tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataE));
		} else {
			tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llShowStatusMobileData);
		rowLayout.setOnClickListener(new MobileDataClickListener(this, tvShowStatusMobileData2));
		// ChangeColor
		textView = (TextView) findViewById(R.id.tvChangeColor1);
		textView.setText(getResources().getString(R.string.settingsCC));
		final TextView tvChangeColor2 = (TextView) findViewById(R.id.tvChangeColor2);
		// A missing key counts as 1, and values other than 1 or 2 leave the label unchanged. The
		// listener below gets no TextView, so the label only changes on a later refresh.
		if (prefs.getInt("ChangeColor", 1) == 1) {
			tvChangeColor2.setText(getResources().getString(R.string.settingsCC1));
		} else if (prefs.getInt("ChangeColor", 1) == 2) {
			tvChangeColor2.setText(getResources().getString(R.string.settingsCC2));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llChangeColor);
		rowLayout.setOnClickListener(new ChangeColorClickListener(this));
		// PrefsIconWidgetColor
		textView = (TextView) findViewById(R.id.tvIconWidgetColor1);
		// This row shows fixed texts only and no stored value. Its listener gets just the
		// activity.
		textView.setText(getResources().getString(R.string.color1));
		textView = (TextView) findViewById(R.id.tvIconWidgetColor2);
		textView.setText(getResources().getString(R.string.color2));
		rowLayout = (LinearLayout) findViewById(R.id.llIconWidgetColor);
		rowLayout.setOnClickListener(new IconWidgetColorClickListener(this));
		// WidgetText
		textView = (TextView) findViewById(R.id.tvWidgetText1);
		textView.setText(getResources().getString(R.string.settingsWidgetText1));
		final TextView tvWidgetText2 = (TextView) findViewById(R.id.tvWidgetText2);
		// A missing key counts as enabled.
		if (prefs.getBoolean("WidgetText", true)) {
			tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextE));
		} else {
			tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llWidgetText);
		rowLayout.setOnClickListener(new WidgetTextClickListener(this, tvWidgetText2));
		// PrefsGraphMultiColor
		textView = (TextView) findViewById(R.id.tvPrefsGraphMultiColor1);
		textView.setText(getResources().getString(R.string.PrefsGraphMultiColor));
		final TextView tvPrefsGraphMultiColor2 = (TextView) findViewById(R.id.tvPrefsGraphMultiColor2);
		// A missing key counts as disabled.
		if (prefs.getBoolean("PrefsGraphMultiColor", false)) {
			tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
		} else {
			tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
		}
		rowLayout = (LinearLayout) findViewById(R.id.llPrefsGraphMultiColor);
		rowLayout.setOnClickListener(new GraphMultiColorClickListener(this, tvPrefsGraphMultiColor2));
		// NetworkStatisticReset
		textView = (TextView) findViewById(R.id.tvStatisticResetNetwork1);
		// A fixed label pair with no stored value behind it. The reset itself is left to the row's
		// listener.
		textView.setText(getResources().getString(R.string.StatisticReset1));
		textView = (TextView) findViewById(R.id.tvStatisticResetNetwork2);
		textView.setText(getResources().getString(R.string.StatisticReset4));
		rowLayout = (LinearLayout) findViewById(R.id.llStatisticResetNetwork);
		rowLayout.setOnClickListener(new StatisticResetClickListener(this));
		// FirstDay
		firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);
		textView = (TextView) findViewById(R.id.tvFirstDay1);
		textView.setText(getResources().getString(R.string.FirstDayForStatistic1));
		final TextView tvFirstDay2 = (TextView) findViewById(R.id.tvFirstDay2);
		tvFirstDay2.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDayForStatistic));
		final Button btFirstDay1 = (Button) findViewById(R.id.btFirstDay1);
		final Button btFirstDay2 = (Button) findViewById(R.id.btFirstDay2);
		// The left button decrements the value and the right button increments it. Both update
		// tvFirstDay2 directly.
		btFirstDay1.setOnClickListener(new FirstDayDecrementListener(this, tvFirstDay2));
		btFirstDay2.setOnClickListener(new FirstDayIncrementListener(this, tvFirstDay2));
		} catch (Exception e) {
		}
	}

	/**
	 * Aufruf Dialog, OnclickListener für den Dialog, Auswertung und Prefernces
	 * Setzen.
	 * 
	 * @param preferenceIconColor
	 *            String konstante, als Identifikator der Param, an den die
	 *            Einstellungen übergeben werden.
	 */
	public void showIconColorDialog(final String preferenceIconColor) {
		try {
		// Builds an untitled, cancelable dialog on the activity context. requestWindowFeature has
		// to come before setContentView, because the platform rejects window feature requests once
		// content is set.
		final Dialog dialogmenu = new Dialog(context);
		dialogmenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogmenu.setContentView(R.layout.dialog_color);
		dialogmenu.setCancelable(true);
		// The dialog is shown before its rows are looked up. Each of the eight colour rows then
		// gets a listener holding this activity, the preference key and the dialog, so a pick can
		// be tied to that key and the dialog can be closed.
		dialogmenu.show();
		LinearLayout llgrey = (LinearLayout) dialogmenu.findViewById(R.id.ll_grey);
		llgrey.setOnClickListener(new GreyColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llblue2 = (LinearLayout) dialogmenu.findViewById(R.id.ll_blue2);
		llblue2.setOnClickListener(new BlueColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llgreen2 = (LinearLayout) dialogmenu.findViewById(R.id.ll_green2);
		llgreen2.setOnClickListener(new Green2ColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llgreen1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_green1);
		llgreen1.setOnClickListener(new Green1ColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llorange1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_orange1);
		llorange1.setOnClickListener(new OrangeColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llpurple1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_purple1);
		llpurple1.setOnClickListener(new PurpleColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llred1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_red1);
		llred1.setOnClickListener(new RedColorSchemeListener(this, preferenceIconColor, dialogmenu));
		LinearLayout llyellow1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_yellow1);
		llyellow1.setOnClickListener(new YellowColorSchemeListener(this, preferenceIconColor, dialogmenu));
		} catch (Exception e) {
			// Failures are logged under the "ActivitySettings" tag, and the dialog may stay open
			// without listeners on the remaining rows.
			Log.e("ActivitySettings",e.toString());
		}
	}

	/**
	 * Aufruf Dialog, OnclickListener für den Dialog, Auswertung und Prefernces
	 * Setzen.
	 * 
	 * @param preferenceIconColor
	 *            String konstante, als Identifikator der Param, an den die
	 *            Einstellungen übergeben werden.
	 * @param ll
	 *            Layout, das an die OnclickListener des Dialogs übergeben wird.
	 */
	final void showColorDialog(final String preferenceIconColor, final LinearLayout ll) {
		try {
		// Same layout, window setup and eight rows as showIconColorDialog, but each listener also
		// receives ll. Failures here are caught without being logged.
		final Dialog dialogmenu = new Dialog(context);
		dialogmenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogmenu.setContentView(R.layout.dialog_color);
		dialogmenu.setCancelable(true);
		dialogmenu.show();
		LinearLayout llgrey = (LinearLayout) dialogmenu.findViewById(R.id.ll_grey);
		// The listener classes differ from those in showIconColorDialog; each takes ll in addition
		// to the activity, the key and the dialog.
		llgrey.setOnClickListener(new GreyColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llblue2 = (LinearLayout) dialogmenu.findViewById(R.id.ll_blue2);
		llblue2.setOnClickListener(new BlueColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llgreen2 = (LinearLayout) dialogmenu.findViewById(R.id.ll_green2);
		llgreen2.setOnClickListener(new Green2ColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llgreen1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_green1);
		llgreen1.setOnClickListener(new Green1ColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llorange1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_orange1);
		llorange1.setOnClickListener(new OrangeColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llpurple1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_purple1);
		llpurple1.setOnClickListener(new PurpleColorClickListener(this, preferenceIconColor,ll, dialogmenu));
		LinearLayout llred1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_red1);
		llred1.setOnClickListener(new RedColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		LinearLayout llyellow1 = (LinearLayout) dialogmenu.findViewById(R.id.ll_yellow1);
		llyellow1.setOnClickListener(new YellowColorClickListener(this, preferenceIconColor, ll, dialogmenu));
		} catch (Exception e) {
		}
	}
}
