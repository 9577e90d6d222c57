/*
 * Shows a settings screen whose rows are filled from the default shared preferences, each row
 * pairing a title view with a value view. onCreate installs the font setup, the layout and the
 * preference objects; every onResume reloads the colour scheme, paints the tab strip and section
 * headers, then rebuilds all rows through refreshSettingsItems. Click listeners defined elsewhere
 * receive this activity and usually the row's value view, so they can change a preference and
 * rewrite that text. Ringtone picks come back through onActivityResult, which stores the chosen
 * URI and rebuilds the rows.
 */
package msd.n2g.n3g.dev.activity;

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
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The preference fields and context are set in onCreate, and the other methods rely on them, so
 * none of the refresh or dialog methods may run before onCreate has finished.
 */
public class ActivitySettings extends Activity {
    /**
     * Holds the activity itself once onCreate runs, and is used both as the dialog owner and for
     * preference and ringtone lookups.
     */
    Context context;
    /**
     * Scratch field that is reassigned row by row in refreshSettingsItems, so it only refers to
     * the last row container wired up.
     */
    LinearLayout rowContainer;
    /**
     * Scratch label field that is overwritten many times in applyTabColors and
     * refreshSettingsItems, so its value outside those methods is simply the last view assigned.
     */
    TextView labelView;
    SharedPreferences prefs;
    /**
     * A single editor taken in onCreate and reused for every write in onActivityResult; each write
     * is followed by commit, which stores it synchronously.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Loaded in onResume from the "iconColor" preference, which defaults to 0 when absent.
     */
    int iconColor = 0;
    /**
     * Scheme number from 1 to 5 that selects header colours; at its initial 0, or any value
     * outside that range, no colour branch matches and views keep their layout colours.
     */
    int colorScheme = 0;
    /**
     * Start day for statistics, default 1, reloaded in onResume and again in refreshSettingsItems;
     * a value of 15 is shown as the FirstDayForStatistic2 text followed by " 15".
     */
    int firstDayForStatistic = 0;

    /**
     * Maps the current colorScheme to a background colour: for example 3 gives the dark purple and
     * 5 the dark orange, while 0 or 6 leaves the background untouched.
     */
    private void applyColorScheme(TextView tv) {
        if (colorScheme == 1) {
            tv.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
        } else if (colorScheme == 2) {
            tv.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
        } else if (colorScheme == 3) {
            tv.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
        } else if (colorScheme == 4) {
            tv.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
        } else if (colorScheme == 5) {
            tv.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
        }
    }

    /**
     * Opens the dialog_color layout and gives each of its eight swatches a listener holding this
     * activity, the preference key, the target layout and the dialog, so the listener has what it
     * needs to record a choice and close the dialog. Any exception while building it is caught
     * silently.
     */
    final void showColorDialog(String pref, LinearLayout linearLayoutColor) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            dialog.setCancelable(true);
            dialog.show();

            LinearLayout llGrey = (LinearLayout) dialog.findViewById(R.id.ll_grey);
            llGrey.setOnClickListener(new GreyColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llBlue = (LinearLayout) dialog.findViewById(R.id.ll_blue2);
            llBlue.setOnClickListener(new BlueColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llGreen = (LinearLayout) dialog.findViewById(R.id.ll_green2);
            llGreen.setOnClickListener(new GreenColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llGreenLight = (LinearLayout) dialog.findViewById(R.id.ll_green1);
            llGreenLight.setOnClickListener(new LightGreenColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llOrange = (LinearLayout) dialog.findViewById(R.id.ll_orange1);
            llOrange.setOnClickListener(new OrangeColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llPurple = (LinearLayout) dialog.findViewById(R.id.ll_purple1);
            llPurple.setOnClickListener(new PurpleColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llRed = (LinearLayout) dialog.findViewById(R.id.ll_red1);
            llRed.setOnClickListener(new RedColorDialogListener(this, pref, linearLayoutColor, dialog));

            LinearLayout llYellow = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);
            llYellow.setOnClickListener(new YellowColorDialogListener(this, pref, linearLayoutColor, dialog));
        } catch (Exception ex) {

        }

    }

    /**
     * The TargetApi annotation only quiets lint; the real guard is the SDK check in onCreate,
     * which calls this method only on API 14 or later.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // The title is the app name and the word for settings joined by one space.
        actionBar.setTitle(getString(R.string.AppName) + " " + getString(R.string.Settings));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The home icon is found through the framework id and given the white app drawable instead
        // of the default launcher icon.
        ImageView imageView = (ImageView) findViewById(android.R.id.home);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
    }

    /**
     * Paints the tab strip and the three section headers with the same number-to-colour mapping as
     * applyColorScheme, so colorScheme must already hold the current value; onResume sets it
     * immediately before calling this.
     */
    final void applyTabColors() {
        View tabStrip = findViewById(R.id.vw);
        if (colorScheme == 1) {
            tabStrip.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
        } else if (colorScheme == 2) {
            tabStrip.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
        } else if (colorScheme == 3) {
            tabStrip.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
        } else if (colorScheme == 4) {
            tabStrip.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
        } else if (colorScheme == 5) {
            tabStrip.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
        }
        // The general, notification and statistic headers all go through applyColorScheme, so all
        // three headers always get the same colour.
        labelView = (TextView) findViewById(R.id.tvGeneral);
        applyColorScheme(labelView);
        labelView = (TextView) findViewById(R.id.tvNotification);
        applyColorScheme(labelView);
        labelView = (TextView) findViewById(R.id.tvStatistic);
        applyColorScheme(labelView);
    }

    /**
     * Rebuilds every settings row: it sets the title text, chooses the value text from the stored
     * preference, and attaches a click listener. Called from onResume and after a ringtone pick.
     * The whole body sits in one try block, so an exception on any row skips every row after it.
     */
    public void refreshSettingsItems() {
        try {

            labelView = (TextView) findViewById(R.id.tvColorScheme1);
            labelView.setText(getResources().getString(R.string.PrefAppColor));

            TextView labelView2 = (TextView) findViewById(R.id.tvColorScheme2);
            // The colour preference falls back to NetworkHelper's scheme when unset and is read
            // again for each branch; a stored value outside 1 to 5 leaves the value view with its
            // layout text.
            if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 1) {
                labelView2.setText(getResources().getString(R.string.PrefAppColorGreen));
            } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 2) {
                labelView2.setText(getResources().getString(R.string.PrefAppColorBlue));
            } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 3) {
                labelView2.setText(getResources().getString(R.string.PrefAppColorPurple));
            } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 4) {
                labelView2.setText(getResources().getString(R.string.PrefAppColorRed));
            } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 5) {
                labelView2.setText(getResources().getString(R.string.PrefAppColorOrange));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llColorScheme);
            // The listener gets the value view so it can rewrite the colour name once a new scheme
            // is chosen.
            rowContainer.setOnClickListener(new ColorSchemeClickListener(this, labelView2));

            labelView = (TextView) findViewById(R.id.tvLostSignal1);
            labelView.setText(getResources().getString(R.string.LostSignalAlert));

            labelView2 = (TextView) findViewById(R.id.tvLostSignal2);
            // LostSignalAlert defaults to 1; any value other than 1 or 2, such as 0 or 3, falls
            // through to the third text.
            if (prefs.getInt("LostSignalAlert", 1) == 1) {
                labelView2.setText(getString(R.string.LostSignalAlert1));
            } else if (prefs.getInt("LostSignalAlert", 1) == 2) {
                labelView2.setText(getString(R.string.LostSignalAlert2));
            } else {
                labelView2.setText(getResources().getString(R.string.LostSignalAlert3));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llLostSignal);
            rowContainer.setOnClickListener(new LostSignalClickListener(this, labelView2));

            // When the alert setting is 1, the ringtone row is greyed out, since no ringtone is
            // used in that mode; in other modes it gets its normal colours back.
            if (prefs.getInt("LostSignalAlert", 1) == 1) {
                labelView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
                labelView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
                labelView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
                labelView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
            } else {
                labelView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
                labelView.setTextColor(getResources().getColor(R.color.androidWhiteTextDark));
                labelView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
                labelView.setTextColor(getResources().getColor(R.color.androidWhiteTextLight));
            }

            labelView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
            labelView.setText(R.string.PrefsNotificationRingtoneLostSignal);
            labelView2 = (TextView) findViewById(R.id.tvLostSignalRingtone2);
            try {
                // Without a stored choice, the system ringtone setting URI is used. If the
                // ringtone cannot be resolved, the exception is caught and the value view keeps
                // its previous text.
                Uri lostSignalRingtone = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone"));
                Ringtone r = RingtoneManager.getRingtone(context, lostSignalRingtone);
                labelView2.setText(r.getTitle(context));
            } catch (Exception ex) {

            }
            rowContainer = (LinearLayout) findViewById(R.id.llLostSignalRingtone);
            // This listener gets no value view; the ringtone title is refreshed when the result
            // returns to onActivityResult, which calls refreshSettingsItems.
            rowContainer.setOnClickListener(new LostSignalRingtoneClickListener(this));

            labelView = (TextView) findViewById(R.id.tvNotification1);
            labelView.setText(getResources().getString(R.string.settingsNotification1));

            labelView2 = (TextView) findViewById(R.id.tvNotification2);
            // Notifications count as off when the preference has never been stored.
            if (prefs.getBoolean("UseNotifications", false)) {
                labelView2.setText(getResources().getString(R.string.settingsNotificationE));
            } else {
                labelView2.setText(getResources().getString(R.string.settingsNotificationD));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llNotification);
            // The listener gets the value view so it can switch between the enabled and disabled
            // texts itself.
            rowContainer.setOnClickListener(new NotificationClickListener(this, labelView2));

            labelView = (TextView) findViewById(R.id.tvInformationLevel1);
            labelView.setText(getResources().getString(R.string.settingsIU));

            labelView2 = (TextView) findViewById(R.id.tvInformationLevel2);
            // Only levels 1 and 2 have texts, so any other stored level leaves the value view
            // unchanged.
            if (prefs.getInt("InformationLevel", 1) == 1) {
                labelView2.setText(getResources().getString(R.string.settingsIU1));
            } else if (prefs.getInt("InformationLevel", 1) == 2) {
                labelView2.setText(getResources().getString(R.string.settingsIU2));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llInformationLevel);
            rowContainer.setOnClickListener(new InformationLevelClickListener(this, labelView2));

            // The text-instead-of-icon row is greyed out while notifications are off. As with the
            // ringtone row, it gets its normal colours back when they are on.
            if (prefs.getBoolean("UseNotifications", false) == false) {
                labelView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
                labelView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
                labelView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
                labelView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
            } else {
                labelView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
                labelView.setTextColor(getResources().getColor(R.color.androidWhiteTextDark));
                labelView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
                labelView.setTextColor(getResources().getColor(R.color.androidWhiteTextLight));
            }
            labelView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
            labelView.setText(getResources().getString(R.string.TextReplaceIcon1));

            TextView textInsteadIconLabel = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
            // Defaults to true, so a fresh install shows the enabled text.
            if (prefs.getBoolean("UseTextInsteadIcon", true)) {
                textInsteadIconLabel.setText(getResources().getString(R.string.TextReplaceIconE));
            } else {
                textInsteadIconLabel.setText(getResources().getString(R.string.TextReplaceIconD));
            }
            // The row is still filled in and given a listener on every version; on Android 5.0 and
            // later it is only set to GONE.
            rowContainer = (LinearLayout) findViewById(R.id.llUseTextInsteadIcon);
            // This option is hidden on Android 5.0 and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rowContainer.setVisibility(View.GONE);
            }
            rowContainer.setOnClickListener(new TextInsteadIconClickListener(this, textInsteadIconLabel));

            labelView = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings1);
            labelView.setText(getResources().getString(R.string.CurrentNetworkSettings));

            TextView labelView3 = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings2);
            // The current-network row defaults to off, while the mobile-data status row below
            // defaults to on.
            if (prefs.getBoolean("ShowCurrentNetworkSettings", false)) {
                labelView3.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
            } else {
                labelView3.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llShowCurrentNetworkSettings);
            // The value view handed to the listener lets it rewrite the enabled or disabled text
            // when the row is clicked.
            rowContainer.setOnClickListener(new CurrentNetworkSettingsClickListener(this, labelView3));

            labelView = (TextView) findViewById(R.id.tvShowStatusMobileData1);
            labelView.setText(getResources().getString(R.string.ShowStatusMobileData1));

            labelView3 = (TextView) findViewById(R.id.tvShowStatusMobileData2);
            if (prefs.getBoolean("ShowStatusMobileData", true)) {
                labelView3.setText(getResources().getString(R.string.ShowStatusMobileDataE));
            } else {
                labelView3.setText(getResources().getString(R.string.ShowStatusMobileDataD));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llShowStatusMobileData);
            rowContainer.setOnClickListener(new MobileDataStatusClickListener(this, labelView3));

            labelView = (TextView) findViewById(R.id.tvChangeColor1);
            labelView.setText(getResources().getString(R.string.settingsCC));

            labelView3 = (TextView) findViewById(R.id.tvChangeColor2);
            // Only values 1 and 2 have texts. Its listener gets no value view, so the text only
            // changes on the next call to refreshSettingsItems.
            if (prefs.getInt("ChangeColor", 1) == 1) {
                labelView3.setText(getResources().getString(R.string.settingsCC1));
            } else if (prefs.getInt("ChangeColor", 1) == 2) {
                labelView3.setText(getResources().getString(R.string.settingsCC2));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llChangeColor);
            rowContainer.setOnClickListener(new ChangeColorClickListener(this));

            // The icon and widget colour row has fixed texts; its listener receives only the
            // activity.
            labelView = (TextView) findViewById(R.id.tvIconWidgetColor1);
            labelView.setText(getResources().getString(R.string.color1));

            labelView = (TextView) findViewById(R.id.tvIconWidgetColor2);
            labelView.setText(getResources().getString(R.string.color2));

            rowContainer = (LinearLayout) findViewById(R.id.llIconWidgetColor);
            rowContainer.setOnClickListener(new IconWidgetColorClickListener(this));

            labelView = (TextView) findViewById(R.id.tvWidgetText1);
            labelView.setText(getResources().getString(R.string.settingsWidgetText1));

            TextView labelView4 = (TextView) findViewById(R.id.tvWidgetText2);
            // Widget text defaults to on and multi-colour graphs default to off when neither
            // preference has been stored.
            if (prefs.getBoolean("WidgetText", true)) {
                labelView4.setText(getResources().getString(R.string.settingsWidgetTextE));
            } else {
                labelView4.setText(getResources().getString(R.string.settingsWidgetTextD));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llWidgetText);
            rowContainer.setOnClickListener(new WidgetTextClickListener(this, labelView4));

            labelView = (TextView) findViewById(R.id.tvPrefsGraphMultiColor1);
            labelView.setText(getResources().getString(R.string.PrefsGraphMultiColor));

            labelView4 = (TextView) findViewById(R.id.tvPrefsGraphMultiColor2);
            if (prefs.getBoolean("PrefsGraphMultiColor", false)) {
                labelView4.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
            } else {
                labelView4.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
            }
            rowContainer = (LinearLayout) findViewById(R.id.llPrefsGraphMultiColor);
            rowContainer.setOnClickListener(new MultiColorClickListener(this, labelView4));

            // The statistic reset row also shows fixed texts, and its listener receives only the
            // activity.
            labelView = (TextView) findViewById(R.id.tvStatisticResetNetwork1);
            labelView.setText(getResources().getString(R.string.StatisticReset1));

            labelView = (TextView) findViewById(R.id.tvStatisticResetNetwork2);
            labelView.setText(getResources().getString(R.string.StatisticReset4));

            rowContainer = (LinearLayout) findViewById(R.id.llStatisticResetNetwork);
            rowContainer.setOnClickListener(new StatisticResetClickListener(this));

            // Read again here so that a refresh run from onActivityResult also shows the stored
            // start day, not only the one loaded in onResume.
            firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);

            labelView = (TextView) findViewById(R.id.tvFirstDay1);
            labelView.setText(getResources().getString(R.string.FirstDayForStatistic1));
            labelView4 = (TextView) findViewById(R.id.tvFirstDay2);
            // Shows the label text followed by a space and the day number, for example "… 1" when
            // nothing has been stored yet.
            labelView4.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDayForStatistic));

            Button firstDayPrevious = (Button) findViewById(R.id.btFirstDay1);
            Button firstDayNext = (Button) findViewById(R.id.btFirstDay2);

            // Both buttons share the same value view, so either one can rewrite the "label N" text
            // after it changes the day.
            firstDayPrevious.setOnClickListener(new FirstDayPreviousClickListener(this, labelView4));
            firstDayNext.setOnClickListener(new FirstDayNextClickListener(this, labelView4));
        } catch (Exception ex) {

        }
    }

    /**
     * Uses the same dialog_color layout and swatch ids as showColorDialog, but its listeners get
     * no target layout, only the key and the dialog; any exception here is logged under the
     * "ActivitySettings" tag rather than ignored.
     */
    public void showColorPickerDialog(String pref) {
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            dialog.setCancelable(true);
            dialog.show();

            LinearLayout llGrey = (LinearLayout) dialog.findViewById(R.id.ll_grey);
            llGrey.setOnClickListener(new GreyThemeDialogListener(this, pref, dialog));

            LinearLayout llBlue = (LinearLayout) dialog.findViewById(R.id.ll_blue2);
            llBlue.setOnClickListener(new BlueThemeDialogListener(this, pref, dialog));

            LinearLayout llGreen = (LinearLayout) dialog.findViewById(R.id.ll_green2);
            llGreen.setOnClickListener(new GreenThemeDialogListener(this, pref, dialog));

            LinearLayout llGreenLight = (LinearLayout) dialog.findViewById(R.id.ll_green1);
            llGreenLight.setOnClickListener(new LightGreenThemeDialogListener(this, pref, dialog));

            LinearLayout llOrange = (LinearLayout) dialog.findViewById(R.id.ll_orange1);
            llOrange.setOnClickListener(new OrangeThemeDialogListener(this, pref, dialog));

            LinearLayout llPurple = (LinearLayout) dialog.findViewById(R.id.ll_purple1);
            llPurple.setOnClickListener(new PurpleThemeDialogListener(this, pref, dialog));

            LinearLayout llRed = (LinearLayout) dialog.findViewById(R.id.ll_red1);
            llRed.setOnClickListener(new RedThemeDialogListener(this, pref, dialog));

            LinearLayout llYellow = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);
            llYellow.setOnClickListener(new YellowThemeDialogListener(this, pref, dialog));
        } catch (Exception ex) {
            Log.e("ActivitySettings", ex.toString());
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy is what applies the configured font to views
        // inflated in this activity, and it has to happen here, before onCreate inflates the
        // layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the lost-signal ringtone and 3 is the data-limit ringtone. Codes must
        // match the ones the launching listeners use. A cancelled picker keeps the stored ringtone.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                // "Silent" gives a null URI; the exception path then stores the system default
                // ringtone instead of nothing.
                Uri myURI = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                prefsEditor.putString("PrefsNotificationRingtoneLostSignal", myURI.toString());
                prefsEditor.commit();
            } catch (Exception ex) {
                prefsEditor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
                prefsEditor.commit();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Same handling as the lost-signal branch, for the data-limit ringtone key.
            try {
                Uri myURI = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                prefsEditor.putString("PrefsNotificationRingtoneDataLimit", myURI.toString());
                prefsEditor.commit();
            } catch (Exception ex) {
                prefsEditor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
                prefsEditor.commit();
            }
        }
        // Runs after every result, even a cancelled or unrelated one, so the ringtone rows are
        // refreshed either way.
        refreshSettingsItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font config must be set before setContentView so the layout inflates with the
        // Titillium font and honours the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("Titillium-Regular.otf").setFontAttrId(R.attr.fontPath).build());
        setContentView(R.layout.activity_settings);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A separate editor on the same default preference file, so values it commits become
        // visible through prefs.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // The action bar is only set up from API 14 on, which matches the TargetApi annotation on
        // setupActionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setupActionBar();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Only delegates to the framework; no settings state is saved here because every change is
        // committed when it is made.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a scheme or day changed elsewhere shows up when the user
        // returns. applyTabColors must run after colorScheme is set, and before the rows are
        // rebuilt.
        colorScheme = NetworkHelper.getColorScheme(context);
        iconColor = prefs.getInt("iconColor", 0);
        firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);
        applyTabColors();
        refreshSettingsItems();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics starts only when tracking is not disabled, and onStop checks the same
        // condition, so each start is matched by a stop.
        if (FlavorCheck.isTrackingDisabled(context) == false) {
            EasyTracker.getInstance(context).activityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same check as onStart, so a stop is only sent for a session that was started.
        if (FlavorCheck.isTrackingDisabled(context) == false) {
            EasyTracker.getInstance(context).activityStop(this);
        }
    }

}
