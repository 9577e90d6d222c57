package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.data.DayUsageDb;

/**
 * CutPasteId is suppressed because the same ids, tv1, tv2 and tv, are looked up again on each
 * newly inflated row. Each lookup goes to a different row view, so the repeated ids are intended.
 */
@SuppressLint( { "SetJavaScriptEnabled", "CutPasteId" })
public class LocalActivities extends Activity {
	TextView textView;
	Context context;
	DayUsageDb helper2;
	View actionBar;
	View currentRow, currentView;
	ViewGroup actionBarContainer, container, bottomContainer;
	int colorTheme;

	SharedPreferences prefs;

	ColorDefaults helper = new ColorDefaults();

	// ------------------------------------------------------------------------
	// Day for the monthly statistic
	// ------------------------------------------------------------------------
	int firstDay = 0, selectedTextColor = Color.WHITE, appTextColor = 0xFFA4A4A4;
	// Decides which rows appear. When true, the multi color, data limit and limit ringtone rows
	// are built. When false, the premium row is built instead.
	boolean purchased;

	LinearLayout layoutContainer;

	// Rebuilds the whole settings screen from the current preferences. Both containers are emptied
	// first, so calling this again after a preference changes replaces every row instead of adding
	// a second copy below the first.
	public void populateSettings() {
		try {
			container.removeAllViews();
			bottomContainer.removeAllViews();

			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Help5));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			// colorTheme picks the accent color for the section divider line. Only the values 1 to
			// 5 are mapped. Any other value leaves the line with the background from its layout.
			// The same mapping is repeated for every line_2 divider below, so all copies must be
			// changed together.
			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);
			// ------------------------------------------------------------------------
			// > Preference for: English
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.SharedEnforceEnglish));

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			// An absent key reads as false, so English is not enforced until the user turns it on.
			if (prefs.getBoolean("EnforceEnglish", false) == true) {
				textView.setText(getResources().getString(R.string.SharedEnforceEnglishE));
			} else {
				textView.setText(getResources().getString(R.string.SharedEnforceEnglishD));
			}
			currentRow.setOnClickListener(new EnforceEnglishListener(this));

			// ------------------------------------------------------------------------
			// > Line
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Toggle the notification area status icon
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsNotification1));

			// > Value
			TextView tv2;
			tv2 = (TextView) currentRow.findViewById(R.id.tv2);

			// Both this row's text and whether the next row exists depend on this key, which
			// defaults to false.
			if (prefs.getBoolean("UseNotifications", false) == true) {
				tv2.setText(getResources().getString(R.string.settingsNotificationE));
			} else {
				tv2.setText(getResources().getString(R.string.settingsNotificationD));
			}

			currentRow.setOnClickListener(new NotificationsToggleListener(this, tv2));

			// ------------------------------------------------------------------------
			// > Show text instead of icon in notification bar
			// ------------------------------------------------------------------------
			if (prefs.getBoolean("UseNotifications", false) == true) {
				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.TextReplaceIcon1));

				// > Value
				tv2 = (TextView) currentRow.findViewById(R.id.tv2);

				if (prefs.getBoolean("UseTextInsteadIcon", false) == true) {
					tv2.setText(getResources().getString(R.string.TextReplaceIconE));
				} else {
					tv2.setText(getResources().getString(R.string.TextReplaceIconD));
				}

				currentRow.setOnClickListener(new TextIconToggleListener(this, tv2));
			}

			// ------------------------------------------------------------------------
			// > Sound Alert
			// ------------------------------------------------------------------------
			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.LostSignalAlert));

			// > Value
			TextView tv21;
			tv21 = (TextView) currentRow.findViewById(R.id.tv2);
			// Any stored value other than 1 or 2 shows the third label, so that label also covers
			// out-of-range values. The default of 1 must match the default used wherever the alert
			// is read.
			if (prefs.getInt("LostSignalAlert", 1) == 1) {
				tv21.setText(getResources().getString(R.string.LostSignalAlert1));
			} else if (prefs.getInt("LostSignalAlert", 1) == 2) {
				tv21.setText(getResources().getString(R.string.LostSignalAlert2));
			} else {
				tv21.setText(getResources().getString(R.string.LostSignalAlert3));
			}

			currentRow.setOnClickListener(new LostSignalAlertListener(this, tv21));

			// ------------------------------------------------------------------------
			// > Notification Ringtone
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefsNotificationRingtoneLostSignal);

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);

			// - - - - - - - - - -
			// Get previous settings
			// - - - - - - - - - -
			try {
				Uri uri;
				Ringtone ringtone;
				// When nothing is stored, the default points at the system ringtone setting.
				// RingtoneManager.getRingtone can return null, and the getTitle call that follows
				// would then throw into the catch below.
				uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone"));
				ringtone = RingtoneManager.getRingtone(context, uri);
				textView.setText(ringtone.getTitle(context));

			} catch (Exception e) {

			}
			currentRow.setOnClickListener(new LostSignalRingtoneListener(this));

			// ------------------------------------------------------------------------
			// > Application Color
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.PrefAppColor));

			// > Value
			TextView tv22;
			tv22 = (TextView) currentRow.findViewById(R.id.tv2);

			// The default comes from helper.getDefaultAppColor, so a user with no stored choice
			// sees the label for that default. Values outside 1 to 5 leave the value text
			// unchanged. The preference is read again for each comparison, so it is looked up at
			// most five times.
			if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 1) {
				tv22.setText(getResources().getString(R.string.PrefAppColorGreen));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 2) {
				tv22.setText(getResources().getString(R.string.PrefAppColorBlue));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 3) {
				tv22.setText(getResources().getString(R.string.PrefAppColorPurple));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 4) {
				tv22.setText(getResources().getString(R.string.PrefAppColorRed));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 5) {
				tv22.setText(getResources().getString(R.string.PrefAppColorOrange));
			}

			currentRow.setOnClickListener(new AppColorListener(this, tv22));

			// ------------------------------------------------------------------------
			// >Notification Section End -------------------------------------------
			// ------------------------------------------------------------------------

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.TitleNotification2));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Information level
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsIU));

			// > Value
			TextView tv23;
			tv23 = (TextView) currentRow.findViewById(R.id.tv2);
			// Only levels 1 and 2 are given a label. Any other stored value leaves the layout's
			// own text.
			if (prefs.getInt("InformationLevel", 1) == 1) {
				tv23.setText(getResources().getString(R.string.settingsIU1));
			} else if (prefs.getInt("InformationLevel", 1) == 2) {
				tv23.setText(getResources().getString(R.string.settingsIU2));
			}

			currentRow.setOnClickListener(new InformationLevelListener(this, tv23));

			// ------------------------------------------------------------------------
			// > Network settings
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.CurrentNetworkSettings));

			// > Value
			TextView tv24;
			tv24 = (TextView) currentRow.findViewById(R.id.tv2);
			// Defaults to false, while the mobile data status below defaults to true. The defaults
			// must match the ones used wherever these keys are read.
			if (prefs.getBoolean("ShowCurrentNetworkSettings", false) == true) {
				tv24.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
			} else {
				tv24.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
			}
			currentRow.setOnClickListener(new NetworkSettingsListener(this, tv24));

			// ------------------------------------------------------------------------
			// > Mobile data status
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.ShowStatusMobileData1));

			// > Value
			TextView tv25;
			tv25 = (TextView) currentRow.findViewById(R.id.tv2);
			if (prefs.getBoolean("ShowStatusMobileData", true) == true) {
				tv25.setText(getResources().getString(R.string.ShowStatusMobileDataE));
			} else {
				tv25.setText(getResources().getString(R.string.ShowStatusMobileDataD));
			}
			currentRow.setOnClickListener(new MobileDataStatusListener(this, tv25));

			// ------------------------------------------------------------------------
			// > Change the app/widget color depending on connection
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsCC));

			// > Value
			TextView tv26;
			tv26 = (TextView) currentRow.findViewById(R.id.tv2);
			// ChangeColor 1 and 2 are the only labelled values. The same key also controls whether
			// the manual color rows below exist.
			if (prefs.getInt("ChangeColor", 1) == 1) {
				tv26.setText(getResources().getString(R.string.settingsCC1));
			} else if (prefs.getInt("ChangeColor", 1) == 2) {
				tv26.setText(getResources().getString(R.string.settingsCC2));
			}
			currentRow.setOnClickListener(new ChangeColorListener(this));

			// ------------------------------------------------------------------------
			// > Manual color
			// ------------------------------------------------------------------------

			// > Line
			if (prefs.getInt("ChangeColor", 1) == 1) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);
			}

			if (prefs.getInt("ChangeColor", 1) == 1) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				// > Key
				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.color1));

				// > Value
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.color2));
				currentRow.setOnClickListener(new ColorPickListener(this));
			}

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Section: Widget
			// ------------------------------------------------------------------------

			// > Title: Widget
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.TitleNotification3));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 2
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Show widget text
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsWidgetText1));

			// > Value
			TextView tv27;
			tv27 = (TextView) currentRow.findViewById(R.id.tv2);
			// An absent key reads as true, so widget text is shown by default.
			if (prefs.getBoolean("WidgetText", true) == true) {
				tv27.setText(getResources().getString(R.string.settingsWidgetTextE));
			} else {
				tv27.setText(getResources().getString(R.string.settingsWidgetTextD));
			}
			currentRow.setOnClickListener(new WidgetTextListener(this, tv27));

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Sections Statistics
			// ------------------------------------------------------------------------

			// > Title: Edit Statistics
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Statistic));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Statistic data
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.Statistic));

			// > Value
			TextView tv28;
			tv28 = (TextView) currentRow.findViewById(R.id.tv2);
			// Statistic defaults to true. The same key decides whether the whole statistics block
			// below is built, so turning it off removes every row from the multi color graph
			// through the widget period toggles.
			if (prefs.getBoolean("Statistic", true) == true) {
				tv28.setText(getResources().getString(R.string.StatisticE));
			} else {
				tv28.setText(getResources().getString(R.string.StatisticD));
			}
			currentRow.setOnClickListener(new StatisticToggleListener(this, tv28));

			// > Statistics settings
			if (prefs.getBoolean("Statistic", true) == true) {
				// ------------------------------------------------------------------------
				// > Multi color graph
				// ------------------------------------------------------------------------

				if (purchased == true) {

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					container.addView(currentRow);

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.PrefsGraphMultiColor));

					// > Value
					TextView tv29;
					tv29 = (TextView) currentRow.findViewById(R.id.tv2);
					if (prefs.getBoolean("PrefsGraphMultiColor", false) == true) {
						tv29.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
					} else {
						tv29.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
					}
					currentRow.setOnClickListener(new MultiColorGraphListener(this, tv29));

					// ------------------------------------------------------------------------
					// > Data limit
					// ------------------------------------------------------------------------

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					container.addView(currentRow);

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_limit, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.PrefLimit));

					// > Value: warning type
					TextView tv31;
					tv31 = (TextView) currentRow.findViewById(R.id.tv2);
					tv31.setOnClickListener(new DataLimitTypeListener(this, tv31));

					// > Type: currently visible
					if (prefs.getBoolean("PrefLimitType", true) == true) {
						tv31.setText(getResources().getString(R.string.PrefLimitShow));
					} else {
						tv31.setText(getResources().getString(R.string.PrefLimitWarn));
					}

					// > Value: limit
					EditText et1;
					et1 = (EditText) currentRow.findViewById(R.id.et1);
					// The watcher is attached before the stored value is written into the field.
					// The setText call on the next line therefore already reaches
					// DataLimitValueWatcher once, with the stored value or "0".
					et1.addTextChangedListener(new DataLimitValueWatcher(this, et1));
					et1.setText(prefs.getString("PrefLimitValue", "0"));

					// > Measure: units
					TextView tv111;
					tv111 = (TextView) currentRow.findViewById(R.id.tv3);
					tv111.setOnClickListener(new DataLimitUnitsListener(this, tv111));
					// Units 1, 2 and 3 map to MB, GB and TB. The trailing space is part of the
					// displayed text. Other values leave the layout's text.
					if (prefs.getInt("PrefLimitUnits", 1) == 1) {
						tv111.setText("MB ");
					} else if (prefs.getInt("PrefLimitUnits", 1) == 2) {
						tv111.setText("GB ");
					} else if (prefs.getInt("PrefLimitUnits", 1) == 3) {
						tv111.setText("TB ");
					}

					// > Length: interval
					TextView tv4;
					tv4 = (TextView) currentRow.findViewById(R.id.tv4);
					tv4.setOnClickListener(new DataLimitIntervalListener(this, tv4));
					// Interval 1 is a month, 2 a week and 3 a day, shown after a leading "/ ". The
					// default is a month.
					if (prefs.getInt("PrefLimitInterval", 1) == 1) {
						tv4.setText("/ " + getResources().getString(R.string.MenuMonth));
					} else if (prefs.getInt("PrefLimitInterval", 1) == 2) {
						tv4.setText("/ " + getResources().getString(R.string.MenuWeek));
					} else if (prefs.getInt("PrefLimitInterval", 1) == 3) {
						tv4.setText("/ " + getResources().getString(R.string.MenuDay));
					}

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					container.addView(currentRow);

					// ------------------------------------------------------------------------
					// > Notification Ringtone
					// ------------------------------------------------------------------------

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(R.string.PrefsNotificationRingtoneDataLimit);

					// > Value
					textView = (TextView) currentRow.findViewById(R.id.tv2);

					// - - - - - - - - - -
					// Get previous settings
					// - - - - - - - - - -
					try {
						Uri uri;
						Ringtone ringtone;
						// Same fallback as the lost signal ringtone, under a separate key. A
						// failed lookup only leaves this value text unset.
						uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone"));
						ringtone = RingtoneManager.getRingtone(context, uri);
						textView.setText(ringtone.getTitle(context));

					} catch (Exception e) {

					}
					currentRow.setOnClickListener(new DataLimitRingtoneListener(this));
				}

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// Refresh rate for the application list
				// ------------------------------------------------------------------------

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.Applications));

				// > Value
				TextView tv34;
				tv34 = (TextView) currentRow.findViewById(R.id.tv2);
				// Only 240, 120 and 60 have labels, with 240 as the default. Any other stored
				// number leaves the layout's text.
				if (prefs.getInt("PowerManagementRefreshApp", 240) == 240) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh240));
				} else if (prefs.getInt("PowerManagementRefreshApp", 240) == 120) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh120));
				} else if (prefs.getInt("PowerManagementRefreshApp", 240) == 60) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh060));
				}

				currentRow.setOnClickListener(new AppRefreshListener(this, tv34));

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// Refresh rate for the traffic list
				// ------------------------------------------------------------------------

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.Traffic));

				// > Value
				TextView tv35;
				tv35 = (TextView) currentRow.findViewById(R.id.tv2);
				// Only 60, 30, 15, 10, 5 and 1 have labels, with 10 as the default. Any other
				// stored number leaves the layout's text.
				if (prefs.getInt("PowerManagementRefreshData", 10) == 60) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh060));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 30) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh030));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 15) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh015));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 10) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh010));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 5) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh005));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 1) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh001));
				}

				currentRow.setOnClickListener(new TrafficRefreshListener(this, tv35));

				// ------------------------------------------------------------------------
				// > Reset statistics
				// ------------------------------------------------------------------------

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				// Both reset rows use the same title. Only the second text line, StatisticReset2
				// or StatisticReset4, and the listener tell them apart.
				textView.setText(getResources().getString(R.string.StatisticReset1));
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.StatisticReset2));

				currentRow.setOnClickListener(new StatisticResetListener(this));

				// ------------------------------------------------------------------------
				// > Reset all statistics
				// ------------------------------------------------------------------------

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.StatisticReset1));
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.StatisticReset4));

				currentRow.setOnClickListener(new StatisticResetAllListener(this));

				// -------->
				// > First day for the statistic
				// <--------
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Holder for the +/- buttons
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_buttons, null);
				container.addView(currentRow);

				// > Get current day
				firstDay = prefs.getInt("firstDayForStatistic", 1);

				// > Texts
				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.FirstDayForStatistic1));

				// - - - - - - - - - -
				// > The keys and values
				// - - - - - - - - - -
				TextView tvday;
				tvday = (TextView) currentRow.findViewById(R.id.tv2);
				tvday.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDay));

				// - - - - - - - - - -
				// > Buttons to change the preference value
				// - - - - - - - - - -
				Button buttonMinus, buttonPlus;
				buttonMinus = (Button) currentRow.findViewById(R.id.button1);
				buttonPlus = (Button) currentRow.findViewById(R.id.button2);
				// Both buttons receive tvday so they can refresh the shown day text directly,
				// without rebuilding the screen.
				buttonMinus.setOnClickListener(new DayDecrementListener(this, tvday));
				buttonPlus.setOnClickListener(new DayIncrementListener(this, tvday));

				// -------->
				// > Spacer
				// <--------
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_00, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// > Widget visibility
				// ------------------------------------------------------------------------

				// > Holder for the period toggles
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_data, null);
				container.addView(currentRow);

				// > Texts + value
				TextView tv31a, tv31b, tv32a, tv32b;

				// ------------------------------------------------------------------------
				// > Day
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv1a);
				tv31b = (TextView) currentRow.findViewById(R.id.tv1b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetDay", true) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll1;
				ll1 = (LinearLayout) currentRow.findViewById(R.id.ll1);
				// The listener takes the current tv31a and tv31b references now. That is why
				// reusing the same variables for month and last month further down does not affect
				// this toggle.
				ll1.setOnClickListener(new WidgetDayListener(this, tv31a, tv31b));

				// ------------------------------------------------------------------------
				// > Week
				// ------------------------------------------------------------------------
				// > The one is turned on
				tv32a = (TextView) currentRow.findViewById(R.id.tv2a);
				tv32b = (TextView) currentRow.findViewById(R.id.tv2b);

				if (prefs.getBoolean("WidgetWeek", false) == true) {
					tv32a.setText(R.string.WidgetOn);
					tv32a.setTextColor(selectedTextColor);
					tv32b.setTextColor(selectedTextColor);
				} else {
					tv32a.setText(R.string.WidgetOff);
					tv32a.setTextColor(appTextColor);
					tv32b.setTextColor(appTextColor);
				}

				LinearLayout ll2;
				ll2 = (LinearLayout) currentRow.findViewById(R.id.ll2);
				ll2.setOnClickListener(new WidgetWeekListener(this, tv32a, tv32b));

				// ------------------------------------------------------------------------
				// > Month
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv3a);
				tv31b = (TextView) currentRow.findViewById(R.id.tv3b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetMonth", true) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll3;
				ll3 = (LinearLayout) currentRow.findViewById(R.id.ll3);
				ll3.setOnClickListener(new WidgetMonthListener(this, tv31a, tv31b));

				// ------------------------------------------------------------------------
				// > Last month
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv4a);
				tv31b = (TextView) currentRow.findViewById(R.id.tv4b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetMonthLast", false) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll4;
				ll4 = (LinearLayout) currentRow.findViewById(R.id.ll4);
				ll4.setOnClickListener(new WidgetMonthLastListener(this, tv31a, tv31b));
			}

			// -------->
			// > Line
			// <--------

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Application section
			// ------------------------------------------------------------------------
			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.PrefApplication));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Upgrade to premium (only visible if purchase is not completed)
			// ------------------------------------------------------------------------
			if (purchased == false) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.SharedMenuPremium));

				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.SharedUnlockPremium));
				currentRow.setOnClickListener(new PremiumListener(this));

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);
			}
			// ------------------------------------------------------------------------
			// > Feedback
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefFeedback1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefFeedback2);
			currentRow.setOnClickListener(new FeedbackListener(this));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Rate
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefRate1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefRate2);
			currentRow.setOnClickListener(new RateListener(this));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Share
			// ------------------------------------------------------------------------

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.PrefShareIt1));

			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(getResources().getString(R.string.PrefShareIt2));
			currentRow.setOnClickListener(new ShareListener(this));

			// ------------------------------------------------------------------------
			// > Other Apps
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefApps1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefApps2);
			currentRow.setOnClickListener(new OtherAppsListener(this));

			// ------------------------------------------------------------------------
			// > License agreement
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.LicenseAgreementA));

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(getResources().getString(R.string.LicenseAgreementB));
			currentRow.setOnClickListener(new LicenseListener(this));

		} catch (Exception e) {}
	}

}
