/*
 * Builds and runs the app's settings screen as a vertical list of preference rows. onCreate binds
 * the default SharedPreferences, one long-lived editor and the three layout containers. onResume
 * then reads the colour index and calls rebuildPreferenceRows. That method clears the containers
 * and inflates each row, showing the stored value and attaching a listener object built from this
 * activity and, where needed, the row's summary view. Ringtone picker results come back through
 * onActivityResult, which stores the picked URI and rebuilds. Two dialog methods wire eight colour
 * swatches to listener classes, and onStart and onStop pair analytics start and stop calls.
 */
package msd.n2g.n3g.dev.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.Activity14;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Its fields have package access, so classes in this package that receive the activity as a
 * constructor argument can reach them. Every listener created below receives it as `this`.
 */
public class ActivitySettings extends Activity {

	/**
	 * Filled from ColorDefaults in onResume before any rows are built. The zero initial value
	 * matches no tint branch.
	 */
	int appColor = 0;

	/**
	 * Set to the activity itself in onCreate and null before that. It is used for dialogs,
	 * ringtone lookups, ColorDefaults and tracking, so none of those calls may run before
	 * onCreate.
	 */
	Context context;

	/**
	 * Both fields come from the default shared preferences in onCreate. Reads go through prefs,
	 * and all writes in this class go through the single editor, with commit() saving each write
	 * synchronously.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/**
	 * These are the three containers from activity_default. A rebuild clears the middle and bottom
	 * groups and appends rows only to the middle one.
	 */
	ViewGroup topGroup;
	ViewGroup middleGroup;
	ViewGroup bottomGroup;

	/**
	 * Scratch reference, reassigned to each newly inflated row or divider in turn. After the
	 * section headers it briefly points at the inner child vw instead of a row root.
	 */
	View lineView;

	/**
	 * Reused for the tv1 title, and sometimes the tv2 summary, of whichever row was just inflated.
	 * Listeners therefore get their own final locals, never this field.
	 */
	TextView titleView;

	/**
	 * Loaded from "iconColor" (default 0) in onResume.
	 */
	int iconColor = 0;
	/**
	 * Day number shown on the first-day row, default 1. It is read in onResume and read again
	 * inside the statistics block of a rebuild, so the value shown always comes from prefs at
	 * build time.
	 */
	int firstDay = 0;
	/**
	 * Text colours for the widget toggles. colorOn marks an enabled period and colorOff a disabled
	 * one; each is applied to both the on/off text and the label of the same row.
	 */
	int colorOn = Color.WHITE;
	int colorOff = 0xFFA4A4A4;

	/**
	 * Opens the untitled, cancelable dialog_color dialog and wires each of its eight swatches to
	 * its own listener class. Each listener is given this activity, the preference key, the target
	 * layout and the dialog. The dialog is shown before the swatches are looked up, so a failure
	 * during wiring leaves it open, with the catch only stopping the remaining assignments.
	 */
	final void showColorPickerWithLayout(final String key, final LinearLayout linearLayout) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_color);
			dialog.setCancelable(true);
			dialog.show();

			// These are the same eight swatch ids as in showColorPicker. The variable names differ
			// from the ids (blueColor is ll_blue2, greenColor is ll_green2), so map listeners by
			// id when editing.
			final LinearLayout

			greyIcon = (LinearLayout) dialog.findViewById(R.id.ll_grey), blueColor = (LinearLayout) dialog
					.findViewById(R.id.ll_blue2), greenColor = (LinearLayout) dialog.findViewById(R.id.ll_green2), greenIcon = (LinearLayout) dialog
					.findViewById(R.id.ll_green1), orangeIcon = (LinearLayout) dialog.findViewById(R.id.ll_orange1), purpleIcon = (LinearLayout) dialog
					.findViewById(R.id.ll_purple1), redIcon = (LinearLayout) dialog.findViewById(R.id.ll_red1), yellowIcon = (LinearLayout) dialog
					.findViewById(R.id.ll_yellow1);

			greyIcon.setOnClickListener(new ColorPickGreyWithLayoutListener(this, key, linearLayout, dialog));

			blueColor.setOnClickListener(new ColorPickBlueWithLayoutListener(this, key, linearLayout, dialog));

			greenColor.setOnClickListener(new ColorPickGreen2WithLayoutListener(this, key, linearLayout, dialog));

			greenIcon.setOnClickListener(new ColorPickGreen1WithLayoutListener(this, key, linearLayout, dialog));

			orangeIcon.setOnClickListener(new ColorPickOrangeWithLayoutListener(this, key, linearLayout, dialog));

			purpleIcon.setOnClickListener(new ColorPickPurpleWithLayoutListener(this, key, linearLayout, dialog));

			redIcon.setOnClickListener(new ColorPickRedWithLayoutListener(this, key, linearLayout, dialog));

			yellowIcon.setOnClickListener(new ColorPickYellowWithLayoutListener(this, key, linearLayout, dialog));

		} catch (Exception e) {
		}

	}

	/**
	 * Called only from onCreate, and only on API level 14 or higher. Beyond the title, it sets the
	 * orange background, enables the up affordance and swaps the home icon for app_white.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setupActionBar() {

		ActionBar actionBar = getActionBar();

		// The title joins two strings with a single space. For example, AppName "A" and Settings
		// "Settings" give the title "A Settings".
		actionBar.setTitle(getString(R.string.AppName) + " " + getString(R.string.Settings));
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));

		// This makes the home icon act as up; onMenuItemSelected handles android.R.id.home by
		// finishing the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);

		ImageView view = (ImageView) findViewById(android.R.id.home);
		view.setImageDrawable(getResources().getDrawable(R.drawable.app_white));

	}

	/**
	 * Rows are appended in a fixed order. First comes the app colour section, with app colour,
	 * lost-signal alert and its ringtone. Next is the notification section, with notifications,
	 * information level, an optional text-instead-of-icon row, network settings, mobile data
	 * status, colour change, an optional colour-scheme row and widget text. Last, when enabled,
	 * comes the statistics section. Optional rows are decided from prefs at build time, so they
	 * appear or vanish only on the next rebuild. An exception anywhere stops the build and leaves
	 * the rows added so far.
	 */
	public void rebuildPreferenceRows() {

		try {

			// Clearing first lets onResume and onActivityResult call this repeatedly without
			// duplicating rows.
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			middleGroup.addView(lineView);

			// appColor values 1 to 5 select five colour resources; for example, 2 gives
			// androidBlueDark. Any other value, including the initial 0, keeps the colour from the
			// XML. Here the tint goes on the inflated line_2 root itself.
			if (appColor == 1) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (appColor == 2) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (appColor == 3) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (appColor == 4) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (appColor == 5) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.PrefAppColor));

			final TextView txtPrefsAppColor = (TextView) lineView.findViewById(R.id.tv2);

			// When "PrefAppColor" was never saved, the summary follows
			// ColorDefaults.getColorIndex. Values outside 1 to 5 leave the summary text as
			// inflated.
			if (prefs.getInt("PrefAppColor", ColorDefaults.getColorIndex(context)) == 1) {
				txtPrefsAppColor.setText(getResources().getString(R.string.PrefAppColorGreen));
			} else if (prefs.getInt("PrefAppColor", ColorDefaults.getColorIndex(context)) == 2) {
				txtPrefsAppColor.setText(getResources().getString(R.string.PrefAppColorBlue));
			} else if (prefs.getInt("PrefAppColor", ColorDefaults.getColorIndex(context)) == 3) {
				txtPrefsAppColor.setText(getResources().getString(R.string.PrefAppColorPurple));
			} else if (prefs.getInt("PrefAppColor", ColorDefaults.getColorIndex(context)) == 4) {
				txtPrefsAppColor.setText(getResources().getString(R.string.PrefAppColorRed));
			} else if (prefs.getInt("PrefAppColor", ColorDefaults.getColorIndex(context)) == 5) {
				txtPrefsAppColor.setText(getResources().getString(R.string.PrefAppColorOrange));
			}

			// The summary view is passed as a final local bound to this row, so the later
			// reassignment of lineView and titleView does not change what the listener holds.
			lineView.setOnClickListener(new AppColorClickListener(this, txtPrefsAppColor));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.LostSignalAlert));

			final TextView txtPrefsLostSignalAlert = (TextView) lineView.findViewById(R.id.tv2);
			// LostSignalAlert defaults to 1. Value 1 shows LostSignalAlert1 and 2 shows
			// LostSignalAlert2. Every other stored value, not only 3, falls to LostSignalAlert3.
			if (prefs.getInt("LostSignalAlert", 1) == 1) {
				txtPrefsLostSignalAlert.setText(getResources().getString(R.string.LostSignalAlert1));
			} else if (prefs.getInt("LostSignalAlert", 1) == 2) {
				txtPrefsLostSignalAlert.setText(getResources().getString(R.string.LostSignalAlert2));
			} else {
				txtPrefsLostSignalAlert.setText(getResources().getString(R.string.LostSignalAlert3));
			}

			lineView.setOnClickListener(new LostSignalClickListener(this, txtPrefsLostSignalAlert));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(R.string.PrefsNotificationRingtoneLostSignal);

			// titleView now points at the summary tv2 of the ringtone row, not at its title.
			titleView = (TextView) lineView.findViewById(R.id.tv2);

			// When the key is unset, the default system ringtone setting URI is looked up. If the
			// URI cannot be resolved or the title lookup throws, this inner catch keeps the
			// failure local: the summary keeps its inflated text and the rest of the rows still
			// build.
			try {
				Uri uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal",
						"content://settings/system/ringtone"));
				Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
				titleView.setText(ringtone.getTitle(context));
			} catch (Exception e) {
			}

			lineView.setOnClickListener(new LostSignalRingtoneListener(this));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			// Section header for the notification settings, followed by the coloured line under
			// it.
			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout._dialog_part_text_medium_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv);
			titleView.setText(getResources().getString(R.string.TitleNotification2));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			middleGroup.addView(lineView);

			// This time the tint targets the child view vw inside line_2, not the inflated root as
			// in the first section. The same 1 to 5 mapping applies.
			lineView = lineView.findViewById(R.id.vw);

			if (appColor == 1) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (appColor == 2) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (appColor == 3) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (appColor == 4) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (appColor == 5) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.settingsNotification1));

			final TextView txtUseNotifications = (TextView) lineView.findViewById(R.id.tv2);

			// UseNotifications defaults to false, so a fresh install shows the
			// settingsNotificationD text.
			if (prefs.getBoolean("UseNotifications", false) == true) {
				txtUseNotifications.setText(getResources().getString(R.string.settingsNotificationE));
			} else {
				txtUseNotifications.setText(getResources().getString(R.string.settingsNotificationD));
			}

			lineView.setOnClickListener(new NotificationToggleListener(this, txtUseNotifications));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.settingsIU));

			final TextView txtInformationLevel = (TextView) lineView.findViewById(R.id.tv2);

			// InformationLevel defaults to 1 and has two labelled values. Any other stored value
			// leaves the summary as inflated.
			if (prefs.getInt("InformationLevel", 1) == 1) {
				txtInformationLevel.setText(getResources().getString(R.string.settingsIU1));
			} else if (prefs.getInt("InformationLevel", 1) == 2) {
				txtInformationLevel.setText(getResources().getString(R.string.settingsIU2));
			}

			lineView.setOnClickListener(new InformationLevelListener(this, txtInformationLevel));

			// The text-instead-of-icon row and its divider exist only while UseNotifications is
			// true when the rows are built.
			if (prefs.getBoolean("UseNotifications", false) == true) {

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.TextReplaceIcon1));

				final TextView txtShowMobileDataOntNotification = (TextView) lineView.findViewById(R.id.tv2);

				if (prefs.getBoolean("UseTextInsteadIcon", false) == true) {
					txtShowMobileDataOntNotification.setText(getResources().getString(R.string.TextReplaceIconE));
				} else {
					txtShowMobileDataOntNotification.setText(getResources().getString(R.string.TextReplaceIconD));
				}

				lineView.setOnClickListener(new TextIconToggleListener(
						this,
						txtShowMobileDataOntNotification));
			}

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.CurrentNetworkSettings));

			final TextView txtShowPreferredNetworkMode = (TextView) lineView.findViewById(R.id.tv2);

			// Defaults differ by key: ShowCurrentNetworkSettings falls back to false, while
			// ShowStatusMobileData below falls back to true. An unset key therefore shows the D
			// text here and the E text there.
			if (prefs.getBoolean("ShowCurrentNetworkSettings", false) == true) {
				txtShowPreferredNetworkMode.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
			} else {
				txtShowPreferredNetworkMode.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
			}

			lineView.setOnClickListener(new NetworkSettingsToggleListener(
					this,
					txtShowPreferredNetworkMode));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.ShowStatusMobileData1));

			final TextView txtShowStatusMobileData = (TextView) lineView.findViewById(R.id.tv2);

			if (prefs.getBoolean("ShowStatusMobileData", true) == true) {
				txtShowStatusMobileData.setText(getResources().getString(R.string.ShowStatusMobileDataE));
			} else {
				txtShowStatusMobileData.setText(getResources().getString(R.string.ShowStatusMobileDataD));
			}

			lineView.setOnClickListener(new MobileDataToggleListener(this, txtShowStatusMobileData));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.settingsCC));

			final TextView txtChangeColor = (TextView) lineView.findViewById(R.id.tv2);

			// ChangeColor defaults to 1 and has two labelled values. Any other value leaves the
			// summary as inflated.
			if (prefs.getInt("ChangeColor", 1) == 1) {
				txtChangeColor.setText(getResources().getString(R.string.settingsCC1));
			} else if (prefs.getInt("ChangeColor", 1) == 2) {
				txtChangeColor.setText(getResources().getString(R.string.settingsCC2));
			}

			// Unlike most rows, this listener receives no summary view, only the activity.
			lineView.setOnClickListener(new ChangeColorListener(this));

			// Both blocks test the same condition, so the divider and the colour-scheme row appear
			// together only when ChangeColor is 1. Value 2, or any other value, hides both.
			if (prefs.getInt("ChangeColor", 1) == 1) {
				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);
			}

			if (prefs.getInt("ChangeColor", 1) == 1) {

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.color1));

				// The colour-scheme summary is the fixed string color2, not a stored value.
				titleView = (TextView) lineView.findViewById(R.id.tv2);
				titleView.setText(getResources().getString(R.string.color2));

				lineView.setOnClickListener(new ColorSchemeListener(this));
			}

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv1);
			titleView.setText(getResources().getString(R.string.settingsWidgetText1));

			final TextView txtWidgetText = (TextView) lineView.findViewById(R.id.tv2);

			// WidgetText defaults to true.
			if (prefs.getBoolean("WidgetText", true) == true) {
				txtWidgetText.setText(getResources().getString(R.string.settingsWidgetTextE));
			} else {
				txtWidgetText.setText(getResources().getString(R.string.settingsWidgetTextD));
			}

			lineView.setOnClickListener(new WidgetTextToggleListener(this, txtWidgetText));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			middleGroup.addView(lineView);

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout._dialog_part_text_medium_14, null);
			middleGroup.addView(lineView);

			titleView = (TextView) lineView.findViewById(R.id.tv);
			// Header of the statistics section. The header and its coloured line are always built,
			// even when the statistics rows below are not.
			titleView.setText(getResources().getString(R.string.Statistic));

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			middleGroup.addView(lineView);

			lineView = lineView.findViewById(R.id.vw);

			if (appColor == 1) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (appColor == 2) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (appColor == 3) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (appColor == 4) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (appColor == 5) {
				lineView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(lineView);

			// Statistic defaults to true. Every row from graph colours down to the widget toggles
			// is built only inside this branch.
			if (prefs.getBoolean("Statistic", true) == true) {
				if (!Activity14.widgetOptionsEnabled) {

				}

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14,
						null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.PrefsGraphMultiColor));

				final TextView txtPrefGraphMultiColor = (TextView) lineView.findViewById(R.id.tv2);

				if (prefs.getBoolean("PrefsGraphMultiColor", false) == true) {
					txtPrefGraphMultiColor.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
				} else {
					txtPrefGraphMultiColor.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
				}

				lineView.setOnClickListener(new MultiColorToggleListener(this, txtPrefGraphMultiColor));

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				// The limit row uses its own layout with four controls: the type label tv2, the
				// amount field et1, the units label tv3 and the interval label tv4.
				lineView = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.layout_inflater_preference_limit_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.PrefLimit));

				TextView et, tv;

				et = (TextView) lineView.findViewById(R.id.tv2);
				et.setOnClickListener(new PrefLimitTypeListener(this, et));

				// PrefLimitType defaults to true, which shows PrefLimitShow; false shows
				// PrefLimitWarn.
				if (prefs.getBoolean("PrefLimitType", true) == true) {
					et.setText(getResources().getString(R.string.PrefLimitShow));
				} else {
					et.setText(getResources().getString(R.string.PrefLimitWarn));
				}

				EditText ets = (EditText) lineView.findViewById(R.id.et1);
				// The watcher is attached before setText, so loading the stored value fires the
				// watcher on every rebuild. An unset PrefLimitValue loads the string "0".
				ets.addTextChangedListener(new PrefLimitValueWatcher(this, ets));
				ets.setText(prefs.getString("PrefLimitValue", "0"));

				tv = (TextView) lineView.findViewById(R.id.tv3);
				tv.setOnClickListener(new PrefLimitUnitsListener(this, tv));

				// Units 1, 2 and 3 map to "MB ", "GB " and "TB ", with the trailing space kept
				// before the interval label. Any other value leaves the inflated text.
				if (prefs.getInt("PrefLimitUnits", 1) == 1) {
					tv.setText("MB ");
				} else if (prefs.getInt("PrefLimitUnits", 1) == 2) {
					tv.setText("GB ");
				} else if (prefs.getInt("PrefLimitUnits", 1) == 3) {
					tv.setText("TB ");
				}

				tv = (TextView) lineView.findViewById(R.id.tv4);
				tv.setOnClickListener(new PrefLimitIntervalListener(this, tv));

				// The interval label is "/ " plus the period name. For example, units 2 with
				// interval 1 reads "GB " then "/ " followed by MenuMonth. Values outside 1 to 3
				// leave the inflated text.
				if (prefs.getInt("PrefLimitInterval", 1) == 1) {
					tv.setText("/ " + getResources().getString(R.string.MenuMonth));
				} else if (prefs.getInt("PrefLimitInterval", 1) == 2) {
					tv.setText("/ " + getResources().getString(R.string.MenuWeek));
				} else if (prefs.getInt("PrefLimitInterval", 1) == 3) {
					tv.setText("/ " + getResources().getString(R.string.MenuDay));
				}

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(R.string.PrefsNotificationRingtoneDataLimit);

				titleView = (TextView) lineView.findViewById(R.id.tv2);

				// This uses the same lookup and fallback as the lost-signal ringtone row, but
				// reads the data-limit key.
				try {
					Uri uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneDataLimit",
							"content://settings/system/ringtone"));
					Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
					titleView.setText(ringtone.getTitle(context));
				} catch (Exception e) {
				}

				lineView.setOnClickListener(new DataLimitRingtoneListener(this));

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				// Both reset rows share the title StatisticReset1. They differ only in their
				// summaries (StatisticReset2 and StatisticReset4) and in their listener classes.
				titleView.setText(getResources().getString(R.string.StatisticReset1));

				titleView = (TextView) lineView.findViewById(R.id.tv2);
				titleView.setText(getResources().getString(R.string.StatisticReset2));

				lineView.setOnClickListener(new StatisticResetListener(this));

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
				middleGroup.addView(lineView);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.StatisticReset1));

				titleView = (TextView) lineView.findViewById(R.id.tv2);
				titleView.setText(getResources().getString(R.string.StatisticReset4));

				lineView.setOnClickListener(new StatisticResetAllListener(this));

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				middleGroup.addView(lineView);

				lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_buttons_14,
						null);
				middleGroup.addView(lineView);

				// Re-read here so the summary reflects the stored day. For example, a stored 15
				// shows the FirstDayForStatistic2 text, a space and "15".
				firstDay = prefs.getInt("firstDayForStatistic", 1);

				titleView = (TextView) lineView.findViewById(R.id.tv1);
				titleView.setText(getResources().getString(R.string.FirstDayForStatistic1));

				final TextView txtFirstDayForStatisticNumber = (TextView) lineView.findViewById(R.id.tv2);
				txtFirstDayForStatisticNumber
						.setText(getResources().getString(R.string.FirstDayForStatistic2) + " "
								+ Integer.toString(firstDay));

				// Both buttons get listeners built with the same summary view, so either one holds
				// the label it may rewrite.
				final Button b1 = (Button) lineView.findViewById(R.id.button1), b2 = (Button) lineView.findViewById(R.id.button2);
				b1.setOnClickListener(new FirstDayDecrementListener(this, txtFirstDayForStatisticNumber));
				b2.setOnClickListener(new FirstDayIncrementListener(this, txtFirstDayForStatisticNumber));

				// The four widget period toggles are built only when the static
				// Activity14.widgetOptionsEnabled is true at build time.
				if (Activity14.widgetOptionsEnabled == true) {

					lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_00, null);
					middleGroup.addView(lineView);

					lineView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_data,
							null);
					middleGroup.addView(lineView);

					// Each toggle uses a pair of views, tvNa for on/off text and tvNb for its
					// label, inside row llN. The defaults are day true, week false, month true and
					// month-last false.
					final TextView dayOnOff = (TextView) lineView.findViewById(R.id.tv1a), dayLabel = (TextView) lineView.findViewById(R.id.tv1b);

					if (prefs.getBoolean("WidgetDay", true) == true) {
						dayOnOff.setText(R.string.WidgetOn);
						dayOnOff.setTextColor(colorOn);
						dayLabel.setTextColor(colorOn);
					} else {
						dayOnOff.setText(R.string.WidgetOff);
						dayOnOff.setTextColor(colorOff);
						dayLabel.setTextColor(colorOff);
					}

					final LinearLayout dayRow = (LinearLayout) lineView.findViewById(R.id.ll1);
					// The click target is the whole row layout, and the listener gets both views
					// so it can recolour them together.
					dayRow.setOnClickListener(new WidgetDayListener(this, dayOnOff, dayLabel));

					final TextView weekOnOff = (TextView) lineView.findViewById(R.id.tv2a), weekLabel = (TextView) lineView.findViewById(R.id.tv2b);

					if (prefs.getBoolean("WidgetWeek", false) == true) {
						weekOnOff.setText(R.string.WidgetOn);
						weekOnOff.setTextColor(colorOn);
						weekLabel.setTextColor(colorOn);
					} else {
						weekOnOff.setText(R.string.WidgetOff);
						weekOnOff.setTextColor(colorOff);
						weekLabel.setTextColor(colorOff);
					}

					final LinearLayout weekRow = (LinearLayout) lineView.findViewById(R.id.ll2);
					weekRow.setOnClickListener(new WidgetWeekListener(this, weekOnOff, weekLabel));

					final TextView monthOnOff = (TextView) lineView.findViewById(R.id.tv3a), monthLabel = (TextView) lineView.findViewById(R.id.tv3b);

					if (prefs.getBoolean("WidgetMonth", true) == true) {
						monthOnOff.setText(R.string.WidgetOn);
						monthOnOff.setTextColor(colorOn);
						monthLabel.setTextColor(colorOn);
					} else {
						monthOnOff.setText(R.string.WidgetOff);
						monthOnOff.setTextColor(colorOff);
						monthLabel.setTextColor(colorOff);
					}

					final LinearLayout monthRow = (LinearLayout) lineView.findViewById(R.id.ll3);
					monthRow.setOnClickListener(new WidgetMonthListener(this, monthOnOff, monthLabel));

					final TextView monthLastOnOff = (TextView) lineView.findViewById(R.id.tv4a), monthLastLabel = (TextView) lineView.findViewById(R.id.tv4b);

					if (prefs.getBoolean("WidgetMonthLast", false) == true) {
						monthLastOnOff.setText(R.string.WidgetOn);
						monthLastOnOff.setTextColor(colorOn);
						monthLastLabel.setTextColor(colorOn);
					} else {
						monthLastOnOff.setText(R.string.WidgetOff);
						monthLastOnOff.setTextColor(colorOff);
						monthLastLabel.setTextColor(colorOff);
					}

					final LinearLayout monthLastRow = (LinearLayout) lineView.findViewById(R.id.ll4);
					monthLastRow.setOnClickListener(new WidgetMonthLastListener(this, monthLastOnOff, monthLastLabel));

				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Shows the same untitled, cancelable dialog_color dialog as showColorPickerWithLayout, with
	 * the same eight swatch ids. Its listener classes receive only the activity, the key and the
	 * dialog, with no target layout.
	 */
	public void showColorPicker(final String key) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_color);
			dialog.setCancelable(true);
			dialog.show();

			final LinearLayout icon_grey = (LinearLayout) dialog.findViewById(R.id.ll_grey);
			final LinearLayout color_blue = (LinearLayout) dialog.findViewById(R.id.ll_blue2);
			final LinearLayout color_green2 = (LinearLayout) dialog.findViewById(R.id.ll_green2);
			final LinearLayout icon_green1 = (LinearLayout) dialog.findViewById(R.id.ll_green1);
			final LinearLayout icon_orange1 = (LinearLayout) dialog.findViewById(R.id.ll_orange1);
			final LinearLayout icon_purple1 = (LinearLayout) dialog.findViewById(R.id.ll_purple1);
			final LinearLayout icon_red1 = (LinearLayout) dialog.findViewById(R.id.ll_red1);
			final LinearLayout icon_yellow1 = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);

			icon_grey.setOnClickListener(new ColorPickGreyListener(this, key, dialog));

			color_blue.setOnClickListener(new ColorPickBlueListener(this, key, dialog));

			color_green2.setOnClickListener(new ColorPickGreen2Listener(this, key, dialog));

			icon_green1.setOnClickListener(new ColorPickGreen1Listener(this, key, dialog));

			icon_orange1.setOnClickListener(new ColorPickOrangeListener(this, key, dialog));

			icon_purple1.setOnClickListener(new ColorPickPurpleListener(this, key, dialog));

			icon_red1.setOnClickListener(new ColorPickRedListener(this, key, dialog));

			icon_yellow1.setOnClickListener(new ColorPickYellowListener(this, key, dialog));

		} catch (Exception e) {
		}
	}

	/**
	 * Every result, including unrelated request codes and cancelled pickers, ends in a rebuild.
	 * This way a changed ringtone title shows up at once.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 writes the lost-signal ringtone and code 3 writes the data-limit
		// ringtone. Any other code, and a cancelled picker, stores nothing.
		if (requestCode == 2 && resultCode == RESULT_OK) {

			try {
				// If the picked URI is null, the call chain throws. The catch below then
				// stores the default ringtone URI instead of leaving the old value.
				final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// commit() saves the value before the rebuild below reads the same preferences.
				editor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
				editor.commit();
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			try {
				final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				editor.putString("PrefsNotificationRingtoneDataLimit", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
				editor.commit();
			}
		}

		// Android delivers onActivityResult before onResume, which rebuilds again. The clearing
		// step at the start of rebuildPreferenceRows keeps that second pass from duplicating rows.
		rebuildPreferenceRows();
	}

	/**
	 * Sets the content view before any findViewById, and sets context before the preferences are
	 * fetched. No rows are built here; the first build happens in onResume.
	 */
	@Override
	protected void onCreate(final Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.activity_default);

		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The editor comes from the same default preferences as prefs, so values it commits are
		// seen by later prefs reads.
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		topGroup = (ViewGroup) findViewById(R.id.viewGroupTop);
		middleGroup = (ViewGroup) findViewById(R.id.viewGroupMiddle);
		bottomGroup = (ViewGroup) findViewById(R.id.viewGroupBottom);

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setupActionBar();
		}
	}

	/**
	 * Only the home item finishes the activity, yet true is returned for every item id.
	 */
	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reloads the colour index every time the screen comes back, then rebuilds, so the section
	 * tints follow the current ColorDefaults value.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		appColor = ColorDefaults.getColorIndex(context);

		iconColor = prefs.getInt("iconColor", 0);
		firstDay = prefs.getInt("firstDayForStatistic", 1);

		rebuildPreferenceRows();
	}

	/**
	 * activityStart here and activityStop in onStop form a pair, each guarded by the same
	 * FlavorCheck test on the context set in onCreate.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (!FlavorCheck.isTrackingDisabled(context)){
			EasyTracker.getInstance(context).activityStart(this);
		}
	}

	@Override
	protected void onStop(){
		super.onStop();

		if (!FlavorCheck.isTrackingDisabled(context)){
			EasyTracker.getInstance(context).activityStop(this);
		}
	}
}
