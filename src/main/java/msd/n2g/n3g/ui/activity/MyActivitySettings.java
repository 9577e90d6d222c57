/*
 * Builds a settings screen in which each row shows one value from the default SharedPreferences
 * and changes it when tapped. Most rows toggle or cycle the value and write it back at once with
 * apply(). onResume reads the theme scheme and the first statistics day, paints the header views,
 * then calls refreshSettings, which sets every row's text and click listener; the dialogs call
 * refreshSettings again to redraw after a change. All handlers share one long-lived editor, so any
 * apply() commits whatever is pending on it. Many toggles call ColorDefaults.updateNotification,
 * the lock-screen switch restarts MyServiceNetwork, and a confirmed statistics reset recreates the
 * NetworkStatDatabase table.
 */
package msd.n2g.n3g.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import app.traffic.widget.classes.ColorDefaults;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.classes.DeviceHelper;
import msd.n2g.n3g.global.PrefKeys;
import msd.n2g.n3g.service.MyServiceNetwork;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * There is no model object behind the screen. Each listener is an anonymous inner class that reads
 * the current value back from prefs on every tap, not from the row's label. A tap therefore always
 * acts on the stored value, even if that key was changed since the row was drawn. State shared
 * between the listeners and the lifecycle methods lives in the fields below, so a listener created
 * in one refreshSettings pass still sees later changes to them.
 */
public class MyActivitySettings extends Activity {

    /**
     * Default color indexes for the per-network icon color keys; Reset writes them back too. They
     * use the same numbering as the color dialogs and the background chains below: 8 draws
     * ab_yellow, 3 ab_green2, 7 ab_red and 2 ab_blue. Index 1 is never written by either dialog
     * and matches no branch, so a stored 1 leaves a row's background as inflated.
     */
    private final int yellowIndex = 8;
    private final int greenIndex = 3;
    private final int redIndex = 7;
    private final int blueIndex = 2;

    /**
     * Read live by every listener. apply() updates the in-memory values at once, so the next read
     * sees a value just written, even before it reaches disk. That is why a second quick tap on a
     * cycling row advances from the new value, not the old one.
     */
    private SharedPreferences prefs;
    /**
     * One editor for the whole activity. Puts collect on it until some handler calls apply(), and
     * that call commits every pending put, not only its own key. The per-network color picks
     * depend on this: pickIconColor only puts, and the picks reach prefs when OK or Reset in the
     * color dialog calls apply().
     */
    private SharedPreferences.Editor editor;
    /**
     * Scratch references, reassigned before each use, including inside listeners that run later.
     * No code can rely on them still pointing at a particular view once another row or handler has
     * run.
     */
    private TextView textView;
    private LinearLayout layout;
    private Context context;
    /**
     * Last index chosen in either color dialog. onResume seeds it from the "iconColor" key.
     * showIconColorDialog and pickIconColor both overwrite it before storing it, each under its
     * own key, so after a per-network pick it holds that pick and no longer the "iconColor" value.
     */
    private int iconColor = 0;
    /**
     * Theme selector used by applyThemeColor: 1 green, 2 blue, 3 purple, 4 red, 5 orange. Any
     * other value, including the initial 0, leaves the header backgrounds as the layout drew them.
     * It is set from NetworkHelper in onResume and changed by the scheme row's click handler.
     */
    private int colorScheme = 0;
    /**
     * Day of the month on which statistics start. The +/- buttons keep it between 1 and 28 and
     * step from this field, not from prefs, writing each new value straight back under
     * "firstDayForStatistic".
     */
    private int firstDayForStatistic = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every view this activity inflates goes through the Calligraphy wrapper, which applies
        // the font set in onCreate. attachBaseContext runs before onCreate, so the wrapper is
        // already in place when setContentView inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Request 2 is the lost-signal ringtone picker and request 3 is the data-limit picker. A
     * cancelled picker keeps the stored ringtone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If no URI was picked, the NullPointerException lands in the catch, which stores the
        // system default ringtone URI instead.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The picked URI is stored as a string. refreshSettings parses it back into a Uri to
            // look up the title it shows on the ringtone row.
            try {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                editor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
                editor.apply();
            } catch (Exception e) {
                // This fallback string is the same default that refreshSettings and the picker use
                // for this key. After a failed result, the row therefore shows the same title as a
                // key that was never set.
                editor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
                editor.apply();
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                editor.putString("PrefsNotificationRingtoneDataLimit", uri.toString());
                editor.apply();
            } catch (Exception e) {
                editor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
                editor.apply();
            }
        }

        // Redraws after either request so the ringtone row shows the title of the stored URI. For
        // a cancelled picker no branch above runs, and the redraw shows the unchanged title.
        refreshSettings();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font config is set before setContentView because the layout is inflated through the
        // Calligraphy-wrapped context, and each text view takes its font at inflation.
        // R.attr.fontPath is the attribute through which a layout may override the default font
        // for a single view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Titillium-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setContentView(R.layout.activity_settings);
        // Kept so the anonymous listeners can pass the activity as a Context to dialogs,
        // inflaters, toasts, startService and the helper classes without qualifying the outer
        // instance.
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The editor comes from the same default preferences file as prefs, so a value put through
        // it is what prefs returns after apply(). The CommitPrefEdits suppression on onCreate
        // covers holding this edit() result without committing it here.
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // setupActionBar is annotated for API 14, so it is only called from here on devices at
        // that level or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setupActionBar();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setupActionBar() {
        // Sets the title, the orange background and the up affordance. A tap on the home icon
        // reaches onMenuItemSelected as android.R.id.home, which finishes the screen.
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getString(R.string.Settings));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The home icon is replaced by looking up the platform's android.R.id.home view directly.
        // The cast expects that view to be an ImageView.
        ImageView home = (ImageView) findViewById(android.R.id.home);
        home.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Only the home item has an action. Returning true for every item marks each selection as
        // handled, so none is passed on further.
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

    @Override
    protected void onResume() {
        super.onResume();

        // The color scheme is the stored "PrefAppColor" (NetworkHelper's default until one is
        // picked). The click handler in refreshSettings updates it while the screen is open.
        colorScheme = NetworkHelper.getColorScheme(context);

        // Loaded into the field only. The icon/widget color row shows fixed texts, not this value.
        iconColor = prefs.getInt("iconColor", 0);
        // The default of 1 is also the lower bound at which the decrement button stops.
        // refreshSettings reads this key again before drawing the first-day row.
        firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);

        // Header colors come first, then the rows. Both depend on the colorScheme just read, so a
        // scheme changed before the screen was paused shows here after resume.
        applyThemeColorToViews();
        refreshSettings();
    }

    private void applyThemeColorToViews() {

        // The one view painted from colorScheme besides the three section headers. Values outside
        // 1 to 5 match no branch and leave it untouched.
        final View vw = findViewById(R.id.vw);

        if (colorScheme == 1)
            vw.setBackgroundColor(getResources().getColor(R.color.primaryColorGreen));
        else if (colorScheme == 2)
            vw.setBackgroundColor(getResources().getColor(R.color.primaryColorBlue));
        else if (colorScheme == 3)
            vw.setBackgroundColor(getResources().getColor(R.color.primaryColorPurple));
        else if (colorScheme == 4)
            vw.setBackgroundColor(getResources().getColor(R.color.primaryColorRed));
        else if (colorScheme == 5)
            vw.setBackgroundColor(getResources().getColor(R.color.primaryColorOrange));

        // The General, Notification and Statistic headers get the same color through
        // applyThemeColor. textView is only a holder here and is reused by refreshSettings right
        // after.
        textView = (TextView) findViewById(R.id.tvGeneral);
        applyThemeColor(textView);
        textView = (TextView) findViewById(R.id.tvNotification);
        applyThemeColor(textView);
        textView = (TextView) findViewById(R.id.tvStatistic);
        applyThemeColor(textView);
    }

    private void applyThemeColor(TextView tv) {

        // Maps colorScheme to a primary color resource; for example, 4 gives primaryColorRed. With
        // 0 or any value above 5 no branch runs, and the view keeps its current background.
        if (colorScheme == 1)
            tv.setBackgroundColor(getResources().getColor(R.color.primaryColorGreen));
        else if (colorScheme == 2)
            tv.setBackgroundColor(getResources().getColor(R.color.primaryColorBlue));
        else if (colorScheme == 3)
            tv.setBackgroundColor(getResources().getColor(R.color.primaryColorPurple));
        else if (colorScheme == 4)
            tv.setBackgroundColor(getResources().getColor(R.color.primaryColorRed));
        else if (colorScheme == 5)
            tv.setBackgroundColor(getResources().getColor(R.color.primaryColorOrange));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Analytics start and stop are each guarded by the same DeviceHelper check. When tracking
        // is disabled, neither call of the pair is made.
        if (!DeviceHelper.isTrackingDisabled(context)) {
            EasyTracker.getInstance(context).activityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!DeviceHelper.isTrackingDisabled(context)) {
            EasyTracker.getInstance(context).activityStop(this);
        }
    }

    @SuppressWarnings("deprecation")
    public void refreshSettings() {
        // Every row is filled and wired inside one try whose catch is empty. If any row throws,
        // for example on a missing view id, that row and all rows after it are skipped with
        // nothing logged, and the rows before it stay drawn. Each call sets the texts again and
        // replaces listeners through setOnClickListener, so repeated calls from onResume,
        // onActivityResult and the dialogs redraw in place and never stack listeners.
        try {
            textView = (TextView) findViewById(R.id.tvColorScheme1);
            textView.setText(getResources().getString(R.string.PrefAppColor));

            final TextView tvColorScheme2 = (TextView) findViewById(R.id.tvColorScheme2);

            // The label reads "PrefAppColor" with NetworkHelper's scheme as the default. Before
            // any pick, the row names the same scheme onResume is painting with. A stored value
            // outside 1 to 5 matches no branch, and the label keeps its layout text.
            if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 1)
                tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorGreen));
            else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 2)
                tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorBlue));
            else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 3)
                tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorPurple));
            else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 4)
                tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorRed));
            else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 5)
                tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorOrange));

            layout = (LinearLayout) findViewById(R.id.llColorScheme);

            // Each tap moves the scheme one step around the cycle 1 green, 2 blue, 3 purple, 4
            // red, 5 orange, then back to 1. Example: stored 3 sets colorScheme to 4, labels the
            // row Red, stores 4, and repaints the headers red at once without waiting for a
            // resume.
            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The next step is taken from the stored value, read fresh on each tap, not
                    // from the colorScheme field. The apply() below updates prefs in memory at
                    // once, so quick taps still advance one step each.
                    if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 1) {
                        colorScheme = 2;
                        tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorBlue));
                    } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 2) {
                        colorScheme = 3;
                        tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorPurple));
                    } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 3) {
                        colorScheme = 4;
                        tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorRed));
                    } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 4) {
                        colorScheme = 5;
                        tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorOrange));
                    } else if (prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(context)) == 5) {
                        colorScheme = 1;
                        tvColorScheme2.setText(getResources().getString(R.string.PrefAppColorGreen));
                    }

                    // Runs even when no branch matched. In that case the value colorScheme already
                    // held is written back unchanged.
                    editor.putInt("PrefAppColor", colorScheme);
                    editor.apply();
                    // Only the header views follow the new scheme. The action bar background set
                    // in setupActionBar is a fixed drawable and does not change.
                    applyThemeColorToViews();
                }
            });

            textView = (TextView) findViewById(R.id.tvLostSignal1);
            textView.setText(getResources().getString(R.string.LostSignalAlert));

            final TextView tvLostSignal2 = (TextView) findViewById(R.id.tvLostSignal2);

            // Three labels: one for 1 (the default), one for 2, and one for any other stored
            // value.
            if (prefs.getInt("LostSignalAlert", 1) == 1) {
                tvLostSignal2.setText(getString(R.string.LostSignalAlert1));
            } else if (prefs.getInt("LostSignalAlert", 1) == 2) {
                tvLostSignal2.setText(getString(R.string.LostSignalAlert2));
            } else {
                tvLostSignal2.setText(getResources().getString(R.string.LostSignalAlert3));
            }

            layout = (LinearLayout) findViewById(R.id.llLostSignal);

            // A tap moves between two states only: from 1 to 2, and from 2 or any other value back
            // to 1. Going to 2 brightens the ringtone row's texts; going to 1 greys them, as the
            // redraw below also does.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (prefs.getInt("LostSignalAlert", 1) == 1) {
                        tvLostSignal2.setText(getString(R.string.LostSignalAlert2));

                        textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
                        textView.setTextColor(getResources().getColor(R.color.androidWhiteTextDark));

                        textView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
                        textView.setTextColor(getResources().getColor(R.color.androidWhiteTextLight));

                        editor.putInt("LostSignalAlert", 2);
                        editor.apply();
                    } else {
                        tvLostSignal2.setText(getString(R.string.LostSignalAlert1));

                        textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
                        textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                        textView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
                        textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                        editor.putInt("LostSignalAlert", 1);
                        editor.apply();
                    }
                }
            });

            // Only the greyed state is applied on redraw. With any other value, the ringtone row
            // keeps the colors from the layout or from an earlier tap.
            if (prefs.getInt("LostSignalAlert", 1) == 1) {
                textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                textView = (TextView) findViewById(R.id.tvLostSignalRingtone2);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
            }

            textView = (TextView) findViewById(R.id.tvLostSignalRingtone1);
            textView.setText(R.string.PrefsNotificationRingtoneLostSignal);

            final TextView tvLostSignalRingtone2 = (TextView) findViewById(R.id.tvLostSignalRingtone2);

            try {
                // Shows the title of the stored ringtone, falling back to the system default
                // ringtone URI when none is stored. If the lookup throws, this inner catch leaves
                // the label as it was. Because the failure stays inside this inner try, the rows
                // below are still drawn.
                Uri ringtoneUri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone"));
                tvLostSignalRingtone2.setText(RingtoneManager.getRingtone(context, ringtoneUri).getTitle(context));
            } catch (Exception e) {
            }

            layout = (LinearLayout) findViewById(R.id.llLostSignalRingtone);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the platform ringtone picker for notification sounds, with no silent
                    // entry but with a default entry. The stored URI is passed as the existing
                    // choice. The result comes back to onActivityResult as request 2, which stores
                    // the pick and redraws.
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);

                    try {
                        Uri ringtoneUri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", ""));

                        if (ringtoneUri != null)
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
                    } catch (Exception e) {
                    }

                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    startActivityForResult(intent, 2);
                }
            });

            textView = (TextView) findViewById(R.id.tvNotification1);
            textView.setText(getResources().getString(R.string.settingsNotification1));

            final TextView tvNotification2 = (TextView) findViewById(R.id.tvNotification2);

            // UseNotifications defaults to false, so the row shows the disabled label until it is
            // switched on here.
            if (prefs.getBoolean("UseNotifications", false)) {
                tvNotification2.setText(getResources().getString(R.string.settingsNotificationE));
            } else {
                tvNotification2.setText(getResources().getString(R.string.settingsNotificationD));
            }

            layout = (LinearLayout) findViewById(R.id.llNotification);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Both directions store the flipped value, relabel the row, and recolor the
                    // dependent text-instead-of-icon row: grey when off, normal text colors when
                    // on. Each then calls ColorDefaults.updateNotification with 1.
                    if (prefs.getBoolean("UseNotifications", false)) {
                        editor.putBoolean("UseNotifications", false).apply();
                        tvNotification2.setText(getResources().getString(R.string.settingsNotificationD));

                        textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
                        textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                        textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
                        textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                        ColorDefaults.updateNotification(context, 1);
                    }
                    else {
                        editor.putBoolean("UseNotifications", true).apply();
                        tvNotification2.setText(getResources().getString(R.string.settingsNotificationE));

                        textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
                        textView.setTextColor(getResources().getColor(R.color.androidWhiteTextDark));

                        textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
                        textView.setTextColor(getResources().getColor(R.color.androidWhiteTextLight));

                        ColorDefaults.updateNotification(context, 1);
                    }
                }
            });

            textView = (TextView) findViewById(R.id.tvLockScreen1);
            textView.setText(getResources().getString(R.string.preference_show_on_lock_screen_1));

            final TextView tvLockScreen2 = (TextView) findViewById(R.id.tvLockScreen2);

            // The lock-screen flag uses its key from PrefKeys, not a literal, and defaults to
            // false.
            if (prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false)) {
                tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_A));
            } else {
                tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_B));
            }

            layout = (LinearLayout) findViewById(R.id.llLockScreen);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Either way the flag is flipped, the label updated and MyServiceNetwork
                    // started with startService. On a service that is already running,
                    // startService delivers another start command; it does not create a second
                    // instance.
                    if (prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false)) {
                        editor.putBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false).apply();
                        tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_B));

                        Intent i = new Intent(context, MyServiceNetwork.class);
                        context.startService(i);
                    }
                    else {
                        editor.putBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, true).apply();
                        tvLockScreen2.setText(getResources().getString(R.string.preference_show_on_lock_screen_A));

                        Intent i = new Intent(context, MyServiceNetwork.class);
                        context.startService(i);
                    }
                }
            });

            textView = (TextView) findViewById(R.id.tvInformationLevel1);
            textView.setText(getResources().getString(R.string.settingsIU));

            final TextView tvInformationLevel2 = (TextView) findViewById(R.id.tvInformationLevel2);

            // The information level is 1 or 2; any other stored value leaves the label as
            // inflated. The same key also decides which variant of the icon color dialog opens
            // further down.
            if (prefs.getInt("InformationLevel", 1) == 1) {
                tvInformationLevel2.setText(getResources().getString(R.string.settingsIU1));
            } else if (prefs.getInt("InformationLevel", 1) == 2) {
                tvInformationLevel2.setText(getResources().getString(R.string.settingsIU2));
            }

            layout = (LinearLayout) findViewById(R.id.llInformationLevel);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A tap swaps 1 and 2 and then calls ColorDefaults.updateNotification. With
                    // any other stored value neither branch runs, and the tap does nothing, not
                    // even a write.
                    if (prefs.getInt("InformationLevel", 1) == 1) {
                        editor.putInt("InformationLevel", 2).apply();
                        tvInformationLevel2.setText(getResources().getString(R.string.settingsIU2));

                        ColorDefaults.updateNotification(context, 1);
                    } else if (prefs.getInt("InformationLevel", 1) == 2) {
                        editor.putInt("InformationLevel", 1).apply();
                        tvInformationLevel2.setText(getResources().getString(R.string.settingsIU1));

                        ColorDefaults.updateNotification(context, 1);
                    }

                }
            });

            // Greys the text-instead-of-icon row while notifications are off, matching what the
            // UseNotifications handler does when it turns them off.
            if (!prefs.getBoolean("UseNotifications", false)) {
                textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));

                textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
            }

            textView = (TextView) findViewById(R.id.tvUseTextInsteadIcon1);
            textView.setText(getResources().getString(R.string.TextReplaceIcon1));

            final TextView tvUseTextInsteadIcon2 = (TextView) findViewById(R.id.tvUseTextInsteadIcon2);

            // Unlike most booleans on this screen, this one defaults to true, so an unset key
            // shows the enabled label.
            if (prefs.getBoolean("UseTextInsteadIcon", true)) {
                tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconE));
            } else {
                tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconD));
            }

            layout = (LinearLayout) findViewById(R.id.llUseTextInsteadIcon);

            // From Lollipop on the row is hidden. Its label and listener are still set up below,
            // and its stored value is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                layout.setVisibility(View.GONE);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Flips the stored flag and passes the change on through
                    // ColorDefaults.updateNotification, as the other notification toggles do.
                    if (prefs.getBoolean("UseTextInsteadIcon", true)) {
                        editor.putBoolean("UseTextInsteadIcon", false).apply();
                        tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconD));

                        ColorDefaults.updateNotification(context, 1);
                    } else {
                        editor.putBoolean("UseTextInsteadIcon", true).apply();
                        tvUseTextInsteadIcon2.setText(getResources().getString(R.string.TextReplaceIconE));

                        ColorDefaults.updateNotification(context, 1);
                    }
                }
            });

            textView = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings1);
            textView.setText(getResources().getString(R.string.CurrentNetworkSettings));

            final TextView tvShowCurrentNetworkSettings2 = (TextView) findViewById(R.id.tvShowCurrentNetworkSettings2);

            // Defaults to false, so the current-network-settings option is off until it is enabled
            // here.
            if (prefs.getBoolean("ShowCurrentNetworkSettings", false)) {
                tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
            } else {
                tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
            }

            layout = (LinearLayout) findViewById(R.id.llShowCurrentNetworkSettings);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same flip, store, relabel and notify steps as the rows above, with apply()
                    // chained directly onto putBoolean.
                    if (prefs.getBoolean("ShowCurrentNetworkSettings", false)) {
                        editor.putBoolean("ShowCurrentNetworkSettings", false).apply();
                        tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsD));

                        ColorDefaults.updateNotification(context, 1);
                    } else {
                        editor.putBoolean("ShowCurrentNetworkSettings", true).apply();
                        tvShowCurrentNetworkSettings2.setText(getResources().getString(R.string.CurrentNetworkSettingsE));

                        ColorDefaults.updateNotification(context, 1);
                    }
                }
            });

            textView = (TextView) findViewById(R.id.tvShowStatusMobileData1);
            textView.setText(getResources().getString(R.string.ShowStatusMobileData1));

            final TextView tvShowStatusMobileData2 = (TextView) findViewById(R.id.tvShowStatusMobileData2);

            // Mobile-data status defaults to true, so an unset key reads as enabled.
            if (prefs.getBoolean("ShowStatusMobileData", true)) {
                tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataE));
            } else {
                tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataD));
            }

            layout = (LinearLayout) findViewById(R.id.llShowStatusMobileData);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Inverts the stored flag. Both branches end in
                    // ColorDefaults.updateNotification, so the call is made whichever way the flag
                    // moved.
                    if (prefs.getBoolean("ShowStatusMobileData", true)) {
                        editor.putBoolean("ShowStatusMobileData", false).apply();
                        tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataD));

                        ColorDefaults.updateNotification(context, 1);

                    } else {
                        editor.putBoolean("ShowStatusMobileData", true).apply();
                        tvShowStatusMobileData2.setText(getResources().getString(R.string.ShowStatusMobileDataE));

                        ColorDefaults.updateNotification(context, 1);
                    }
                }
            });

            textView = (TextView) findViewById(R.id.tvChangeColor1);
            textView.setText(getResources().getString(R.string.settingsCC));

            final TextView tvChangeColor2 = (TextView) findViewById(R.id.tvChangeColor2);

            // ChangeColor is written only by the dialog below: 2 by OK and 1 by Reset. The label
            // shows settingsCC1 or settingsCC2 to match; other values leave the layout text.
            if (prefs.getInt("ChangeColor", 1) == 1) {
                tvChangeColor2.setText(getResources().getString(R.string.settingsCC1));
            } else if (prefs.getInt("ChangeColor", 1) == 2) {
                tvChangeColor2.setText(getResources().getString(R.string.settingsCC2));
            }

            layout = (LinearLayout) findViewById(R.id.llChangeColor);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds the icon color dialog from generic parts: a title strip in the top
                    // group, one row per network type in the middle group with spacers between,
                    // and the three-button strip in the bottom group.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back and outside taps are ignored. The dialog closes only
                    // through Cancel, Reset or OK, and each of these decides what happens to the
                    // colors pending on the editor.
                    dialog.setCancelable(false);

                    // Information level 1 uses the fixed linear parent and four rows (2G, 3G, 4G,
                    // CDMA). Any other level uses the fixed relative parent and fourteen rows,
                    // from GPRS to EVDO B.
                    if (prefs.getInt("InformationLevel", 1) == 1)
                        dialog.setContentView(R.layout._parent_linear_fixed);
                    else
                        dialog.setContentView(R.layout._parent_relative_fixed);

                    // Shown before the groups are filled. The views are then looked up on the
                    // dialog and filled in place.
                    dialog.show();

                    // Both parent layouts are expected to provide these three group ids; the code
                    // below adds to them directly.
                    final ViewGroup vgTop = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
                    final ViewGroup vgMiddle = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);
                    final ViewGroup vgBottom = (ViewGroup) dialog.findViewById(R.id.viewGroupBottom);

                    // Inflated with a null parent and added afterwards, so the layout parameters
                    // on its XML root are not applied. The strip takes the dialog title color and
                    // the settingsCC title.
                    final View vTitle = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
                    vgTop.addView(vTitle);
                    vTitle.setBackgroundColor(getResources().getColor(R.color.TitleAndMenuInDialog));
                    TextView tvTitle = (TextView) vTitle.findViewById(R.id.tv);
                    tvTitle.setText(context.getResources().getString(R.string.settingsCC));

                    final View vSpacer02a = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                    vgMiddle.addView(vSpacer02a);

                    if (prefs.getInt("InformationLevel", 1) == 1) {
                        // Each row repeats the same steps. It inflates the row layout and paints
                        // its ll background from the key's stored index, or the network's default.
                        // It labels the row "ColorFor" plus the network name, and on tap opens
                        // pickIconColor for that key and that ll.
                        final View vRow1 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow1);

                        final LinearLayout ll1 = (LinearLayout) vRow1.findViewById(R.id.ll);

                        // 2G defaults to yellowIndex, so an unset key draws ab_yellow; a stored 6
                        // would draw ab_purple. A stored 1 or any value above 8 leaves the row
                        // unpainted.
                        if (prefs.getInt("iconColor2G", yellowIndex) == 0)
                            ll1.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 2)
                            ll1.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 3)
                            ll1.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 4)
                            ll1.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 5)
                            ll1.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 6)
                            ll1.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 7)
                            ll1.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColor2G", yellowIndex) == 8)
                            ll1.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_1a = (TextView) vRow1.findViewById(R.id.tv1);
                        // Only the "ColorFor" prefix comes from resources. The network name is a
                        // literal appended in code.
                        tv1_1a.setText(getResources().getString(R.string.ColorFor) + " 2G");
                        tv1_1a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_1b = (TextView) vRow1.findViewById(R.id.tv2);
                        tv1_1b.setText(getResources().getString(R.string.PickColor));
                        tv1_1b.setTextColor(getResources().getColor(R.color.white));

                        vRow1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The picker repaints ll1 directly, so the row shows the new color
                                // at once, while the value itself only waits on the editor.
                                pickIconColor("iconColor2G", ll1);
                            }

                        });

                        final View vSpacer02b = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02b);

                        final View vRow2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow2);

                        final LinearLayout ll2 = (LinearLayout) vRow2.findViewById(R.id.ll);

                        // 3G defaults to greenIndex, drawing ab_green2 until a color is picked.
                        if (prefs.getInt("iconColor3G", greenIndex) == 0)
                            ll2.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 2)
                            ll2.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 3)
                            ll2.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 4)
                            ll2.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 5)
                            ll2.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 6)
                            ll2.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 7)
                            ll2.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColor3G", greenIndex) == 8)
                            ll2.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_2a = (TextView) vRow2.findViewById(R.id.tv1);
                        tv1_2a.setText(getResources().getString(R.string.ColorFor) + " 3G");
                        tv1_2a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_2b = (TextView) vRow2.findViewById(R.id.tv2);
                        tv1_2b.setText(getResources().getString(R.string.PickColor));
                        tv1_2b.setTextColor(getResources().getColor(R.color.white));

                        vRow2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Passes ll2 so only the 3G row is repainted by the picker.
                                pickIconColor("iconColor3G", ll2);
                            }

                        });

                        final View vSpacer02c = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02c);

                        final View vRow3 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow3);

                        final LinearLayout ll3 = (LinearLayout) vRow3.findViewById(R.id.ll);

                        // 4G defaults to redIndex, drawing ab_red until a color is picked.
                        if (prefs.getInt("iconColor4G", redIndex) == 0)
                            ll3.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColor4G", redIndex) == 2)
                            ll3.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColor4G", redIndex) == 3)
                            ll3.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColor4G", redIndex) == 4)
                            ll3.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColor4G", redIndex) == 5)
                            ll3.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColor4G", redIndex) == 6)
                            ll3.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColor4G", redIndex) == 7)
                            ll3.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColor4G", redIndex) == 8)
                            ll3.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_3a = (TextView) vRow3.findViewById(R.id.tv1);
                        tv1_3a.setText(getResources().getString(R.string.ColorFor) + " 4G");
                        tv1_3a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_3b = (TextView) vRow3.findViewById(R.id.tv2);
                        tv1_3b.setText(getResources().getString(R.string.PickColor));
                        tv1_3b.setTextColor(getResources().getColor(R.color.white));

                        vRow3.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The 4G pick is put under "iconColor4G" and stays pending like
                                // the others.
                                pickIconColor("iconColor4G", ll3);
                            }

                        });

                        final View vSpacer02d = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02d);

                        final View vRow4 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow4);

                        final LinearLayout ll4 = (LinearLayout) vRow4.findViewById(R.id.ll);

                        // CDMA uses the same key and default as row 10 of the long variant, so a
                        // color stored through either variant shows in both.
                        if (prefs.getInt("iconColorCDMA", blueIndex) == 0)
                            ll4.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 2)
                            ll4.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 3)
                            ll4.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 4)
                            ll4.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 5)
                            ll4.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 6)
                            ll4.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 7)
                            ll4.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 8)
                            ll4.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_4a = (TextView) vRow4.findViewById(R.id.tv1);
                        tv1_4a.setText(getResources().getString(R.string.ColorFor) + " CDMA");
                        tv1_4a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_4b = (TextView) vRow4.findViewById(R.id.tv2);
                        tv1_4b.setText(getResources().getString(R.string.PickColor));
                        tv1_4b.setTextColor(getResources().getColor(R.color.white));

                        vRow4.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Last row of the short variant. After it, control goes to the
                                // bottom strip shared by both variants.
                                pickIconColor("iconColorCDMA", ll4);
                            }

                        });

                    } else {
                        // Long variant: fourteen rows in the order GPRS, EDGE, UMTS, HSPA, HSDPA,
                        // HSUPA, EHRPD, HSPAP, LTE, CDMA, 1xRTT, EVDO 0, EVDO A, EVDO B. Each row
                        // is built the same way as the short variant's rows.
                        final View vRow1 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow1);

                        final LinearLayout ll1 = (LinearLayout) vRow1.findViewById(R.id.ll);

                        // GPRS, like EDGE below, defaults to yellowIndex, as 2G does.
                        if (prefs.getInt("iconColorGPRS", yellowIndex) == 0)
                            ll1.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 2)
                            ll1.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 3)
                            ll1.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 4)
                            ll1.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 5)
                            ll1.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 6)
                            ll1.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 7)
                            ll1.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorGPRS", yellowIndex) == 8)
                            ll1.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_1a = (TextView) vRow1.findViewById(R.id.tv1);
                        tv1_1a.setText(getResources().getString(R.string.ColorFor) + " GPRS");
                        tv1_1a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_1b = (TextView) vRow1.findViewById(R.id.tv2);
                        tv1_1b.setText(getResources().getString(R.string.PickColor));
                        tv1_1b.setTextColor(getResources().getColor(R.color.white));

                        vRow1.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Each row's listener captures its own final ll, so the picker
                                // paints the row that was tapped and no other.
                                pickIconColor("iconColorGPRS", ll1);
                            }

                        });

                        final View vSpacer02b = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02b);

                        final View vRow2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow2);

                        final LinearLayout ll2 = (LinearLayout) vRow2.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorEDGE", yellowIndex) == 0)
                            ll2.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 2)
                            ll2.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 3)
                            ll2.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 4)
                            ll2.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 5)
                            ll2.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 6)
                            ll2.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 7)
                            ll2.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorEDGE", yellowIndex) == 8)
                            ll2.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_2a = (TextView) vRow2.findViewById(R.id.tv1);
                        tv1_2a.setText(getResources().getString(R.string.ColorFor) + " EDGE");
                        tv1_2a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_2b = (TextView) vRow2.findViewById(R.id.tv2);
                        tv1_2b.setText(getResources().getString(R.string.PickColor));
                        tv1_2b.setTextColor(getResources().getColor(R.color.white));

                        vRow2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // EDGE picks go to "iconColorEDGE", separate from GPRS although
                                // both start yellow.
                                pickIconColor("iconColorEDGE", ll2);
                            }

                        });

                        final View vSpacer02c = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02c);

                        final View vRow3 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow3);

                        final LinearLayout ll3 = (LinearLayout) vRow3.findViewById(R.id.ll);

                        // UMTS, HSPA, HSDPA, HSUPA and EHRPD all default to greenIndex and draw
                        // ab_green2 until picked.
                        if (prefs.getInt("iconColorUMTS", greenIndex) == 0)
                            ll3.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 2)
                            ll3.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 3)
                            ll3.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 4)
                            ll3.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 5)
                            ll3.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 6)
                            ll3.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 7)
                            ll3.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorUMTS", greenIndex) == 8)
                            ll3.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_3a = (TextView) vRow3.findViewById(R.id.tv1);
                        tv1_3a.setText(getResources().getString(R.string.ColorFor) + " UMTS");
                        tv1_3a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_3b = (TextView) vRow3.findViewById(R.id.tv2);
                        tv1_3b.setText(getResources().getString(R.string.PickColor));
                        tv1_3b.setTextColor(getResources().getColor(R.color.white));

                        vRow3.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Key and row passed together. A mismatch here would store one
                                // network's color while repainting another's row.
                                pickIconColor("iconColorUMTS", ll3);
                            }

                        });

                        final View vSpacer02d = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02d);

                        final View vRow4 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow4);

                        final LinearLayout ll4 = (LinearLayout) vRow4.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorHSPA", greenIndex) == 0)
                            ll4.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 2)
                            ll4.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 3)
                            ll4.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 4)
                            ll4.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 5)
                            ll4.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 6)
                            ll4.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 7)
                            ll4.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorHSPA", greenIndex) == 8)
                            ll4.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_4a = (TextView) vRow4.findViewById(R.id.tv1);
                        tv1_4a.setText(getResources().getString(R.string.ColorFor) + " HSPA");
                        tv1_4a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_4b = (TextView) vRow4.findViewById(R.id.tv2);
                        tv1_4b.setText(getResources().getString(R.string.PickColor));
                        tv1_4b.setTextColor(getResources().getColor(R.color.white));

                        vRow4.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // HSPA pick, pending until OK or Reset.
                                pickIconColor("iconColorHSPA", ll4);
                            }

                        });

                        final View vSpacer02e = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02e);

                        final View vRow5 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow5);

                        final LinearLayout ll5 = (LinearLayout) vRow5.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorHSDPA", greenIndex) == 0)
                            ll5.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 2)
                            ll5.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 3)
                            ll5.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 4)
                            ll5.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 5)
                            ll5.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 6)
                            ll5.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 7)
                            ll5.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorHSDPA", greenIndex) == 8)
                            ll5.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_5a = (TextView) vRow5.findViewById(R.id.tv1);
                        tv1_5a.setText(getResources().getString(R.string.ColorFor) + " HSDPA");
                        tv1_5a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_5b = (TextView) vRow5.findViewById(R.id.tv2);
                        tv1_5b.setText(getResources().getString(R.string.PickColor));
                        tv1_5b.setTextColor(getResources().getColor(R.color.white));

                        vRow5.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // HSDPA pick, pending until OK or Reset.
                                pickIconColor("iconColorHSDPA", ll5);
                            }

                        });

                        final View vSpacer02f = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02f);

                        final View vRow6 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow6);

                        final LinearLayout ll6 = (LinearLayout) vRow6.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorHSUPA", greenIndex) == 0)
                            ll6.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 2)
                            ll6.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 3)
                            ll6.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 4)
                            ll6.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 5)
                            ll6.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 6)
                            ll6.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 7)
                            ll6.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorHSUPA", greenIndex) == 8)
                            ll6.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_6a = (TextView) vRow6.findViewById(R.id.tv1);
                        tv1_6a.setText(getResources().getString(R.string.ColorFor) + " HSUPA");
                        tv1_6a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_6b = (TextView) vRow6.findViewById(R.id.tv2);
                        tv1_6b.setText(getResources().getString(R.string.PickColor));
                        tv1_6b.setTextColor(getResources().getColor(R.color.white));

                        vRow6.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // HSUPA pick, pending until OK or Reset.
                                pickIconColor("iconColorHSUPA", ll6);
                            }

                        });

                        final View vSpacer02g = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02g);

                        final View vRow7 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow7);

                        final LinearLayout ll7 = (LinearLayout) vRow7.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorEHRPD", greenIndex) == 0)
                            ll7.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 2)
                            ll7.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 3)
                            ll7.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 4)
                            ll7.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 5)
                            ll7.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 6)
                            ll7.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 7)
                            ll7.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorEHRPD", greenIndex) == 8)
                            ll7.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_7a = (TextView) vRow7.findViewById(R.id.tv1);
                        tv1_7a.setText(getResources().getString(R.string.ColorFor) + " EHRPD");
                        tv1_7a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_7b = (TextView) vRow7.findViewById(R.id.tv2);
                        tv1_7b.setText(getResources().getString(R.string.PickColor));
                        tv1_7b.setTextColor(getResources().getColor(R.color.white));

                        vRow7.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // EHRPD pick, pending until OK or Reset.
                                pickIconColor("iconColorEHRPD", ll7);
                            }

                        });

                        final View vSpacer02h = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02h);

                        final View vRow8 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow8);

                        final LinearLayout ll8 = (LinearLayout) vRow8.findViewById(R.id.ll);

                        // HSPAP, like LTE below, defaults to redIndex, as 4G does.
                        if (prefs.getInt("iconColorHSPAP", redIndex) == 0)
                            ll8.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 2)
                            ll8.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 3)
                            ll8.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 4)
                            ll8.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 5)
                            ll8.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 6)
                            ll8.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 7)
                            ll8.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorHSPAP", redIndex) == 8)
                            ll8.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_8a = (TextView) vRow8.findViewById(R.id.tv1);
                        tv1_8a.setText(getResources().getString(R.string.ColorFor) + " HSPAP");
                        tv1_8a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_8b = (TextView) vRow8.findViewById(R.id.tv2);
                        tv1_8b.setText(getResources().getString(R.string.PickColor));
                        tv1_8b.setTextColor(getResources().getColor(R.color.white));

                        vRow8.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // HSPAP pick, pending until OK or Reset.
                                pickIconColor("iconColorHSPAP", ll8);
                            }

                        });

                        final View vSpacer02i = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02i);

                        final View vRow9 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow9);

                        final LinearLayout ll9 = (LinearLayout) vRow9.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorLTE", redIndex) == 0)
                            ll9.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 2)
                            ll9.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 3)
                            ll9.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 4)
                            ll9.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 5)
                            ll9.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 6)
                            ll9.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 7)
                            ll9.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorLTE", redIndex) == 8)
                            ll9.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_9a = (TextView) vRow9.findViewById(R.id.tv1);
                        tv1_9a.setText(getResources().getString(R.string.ColorFor) + " LTE");
                        tv1_9a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_9b = (TextView) vRow9.findViewById(R.id.tv2);
                        tv1_9b.setText(getResources().getString(R.string.PickColor));
                        tv1_9b.setTextColor(getResources().getColor(R.color.white));

                        vRow9.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // LTE pick, pending until OK or Reset.
                                pickIconColor("iconColorLTE", ll9);
                            }

                        });

                        final View vSpacer02j = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02j);

                        final View vRow10 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow10);

                        final LinearLayout ll10 = (LinearLayout) vRow10.findViewById(R.id.ll);

                        // Same key and default as the short variant's CDMA row.
                        if (prefs.getInt("iconColorCDMA", blueIndex) == 0)
                            ll10.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 2)
                            ll10.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 3)
                            ll10.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 4)
                            ll10.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 5)
                            ll10.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 6)
                            ll10.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 7)
                            ll10.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorCDMA", blueIndex) == 8)
                            ll10.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_10a = (TextView) vRow10.findViewById(R.id.tv1);
                        tv1_10a.setText(getResources().getString(R.string.ColorFor) + " CDMA");
                        tv1_10a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_10b = (TextView) vRow10.findViewById(R.id.tv2);
                        tv1_10b.setText(getResources().getString(R.string.PickColor));
                        tv1_10b.setTextColor(getResources().getColor(R.color.white));

                        vRow10.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pickIconColor("iconColorCDMA", ll10);
                            }

                        });

                        final View vSpacer02k = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02k);

                        final View vRow11 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow11);

                        final LinearLayout ll11 = (LinearLayout) vRow11.findViewById(R.id.ll);

                        // 1xRTT and the three EVDO rows default to blueIndex, as CDMA does.
                        if (prefs.getInt("iconColor1xRTT", blueIndex) == 0)
                            ll11.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 2)
                            ll11.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 3)
                            ll11.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 4)
                            ll11.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 5)
                            ll11.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 6)
                            ll11.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 7)
                            ll11.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColor1xRTT", blueIndex) == 8)
                            ll11.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_11a = (TextView) vRow11.findViewById(R.id.tv1);
                        tv1_11a.setText(getResources().getString(R.string.ColorFor) + " 1xRTT");
                        tv1_11a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_11b = (TextView) vRow11.findViewById(R.id.tv2);
                        tv1_11b.setText(getResources().getString(R.string.PickColor));
                        tv1_11b.setTextColor(getResources().getColor(R.color.white));

                        vRow11.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pickIconColor("iconColor1xRTT", ll11);
                            }

                        });

                        final View vSpacer02l = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02l);

                        final View vRow12 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow12);

                        final LinearLayout ll12 = (LinearLayout) vRow12.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorEVDO_0", blueIndex) == 0)
                            ll12.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 2)
                            ll12.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 3)
                            ll12.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 4)
                            ll12.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 5)
                            ll12.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 6)
                            ll12.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 7)
                            ll12.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorEVDO_0", blueIndex) == 8)
                            ll12.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_12a = (TextView) vRow12.findViewById(R.id.tv1);
                        tv1_12a.setText(getResources().getString(R.string.ColorFor) + " EVDO 0");
                        tv1_12a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_12b = (TextView) vRow12.findViewById(R.id.tv2);
                        tv1_12b.setText(getResources().getString(R.string.PickColor));
                        tv1_12b.setTextColor(getResources().getColor(R.color.white));

                        vRow12.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // EVDO 0 pick, pending until OK or Reset.
                                pickIconColor("iconColorEVDO_0", ll12);
                            }

                        });

                        final View vSpacer02m = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02m);

                        final View vRow13 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow13);

                        final LinearLayout ll13 = (LinearLayout) vRow13.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorEVDO_A", blueIndex) == 0)
                            ll13.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 2)
                            ll13.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 3)
                            ll13.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 4)
                            ll13.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 5)
                            ll13.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 6)
                            ll13.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 7)
                            ll13.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorEVDO_A", blueIndex) == 8)
                            ll13.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_13a = (TextView) vRow13.findViewById(R.id.tv1);
                        tv1_13a.setText(getResources().getString(R.string.ColorFor) + " EVDO A");
                        tv1_13a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_13b = (TextView) vRow13.findViewById(R.id.tv2);
                        tv1_13b.setText(getResources().getString(R.string.PickColor));
                        tv1_13b.setTextColor(getResources().getColor(R.color.white));

                        vRow13.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pickIconColor("iconColorEVDO_A", ll13);
                            }

                        });

                        final View vSpacer02n = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                        vgMiddle.addView(vSpacer02n);

                        final View vRow14 = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_14, null);
                        vgMiddle.addView(vRow14);

                        final LinearLayout ll14 = (LinearLayout) vRow14.findViewById(R.id.ll);

                        if (prefs.getInt("iconColorEVDO_B", blueIndex) == 0)
                            ll14.setBackgroundResource(R.drawable.ab_black);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 2)
                            ll14.setBackgroundResource(R.drawable.ab_blue);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 3)
                            ll14.setBackgroundResource(R.drawable.ab_green2);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 4)
                            ll14.setBackgroundResource(R.drawable.ab_green);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 5)
                            ll14.setBackgroundResource(R.drawable.ab_orange);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 6)
                            ll14.setBackgroundResource(R.drawable.ab_purple);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 7)
                            ll14.setBackgroundResource(R.drawable.ab_red);
                        else if (prefs.getInt("iconColorEVDO_B", blueIndex) == 8)
                            ll14.setBackgroundResource(R.drawable.ab_yellow);

                        TextView tv1_14a = (TextView) vRow14.findViewById(R.id.tv1);
                        tv1_14a.setText(getResources().getString(R.string.ColorFor) + " EVDO B");
                        tv1_14a.setTextColor(getResources().getColor(R.color.white));
                        TextView tv1_14b = (TextView) vRow14.findViewById(R.id.tv2);
                        tv1_14b.setText(getResources().getString(R.string.PickColor));
                        tv1_14b.setTextColor(getResources().getColor(R.color.white));

                        vRow14.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Last row of the long variant; the bottom strip follows for both
                                // variants.
                                pickIconColor("iconColorEVDO_B", ll14);
                            }

                        });
                    }

                    final View vSpacer02o = LayoutInflater.from(context).inflate(R.layout._spacer_02, null);
                    vgBottom.addView(vSpacer02o);

                    // The shared button strip goes in the bottom group, outside the row list. Here
                    // its three buttons act as Cancel, Reset and OK, and it takes the same
                    // background color as the title strip.
                    View vButtons = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
                    vgBottom.addView(vButtons);
                    vButtons.setBackgroundColor(getResources().getColor(R.color.TitleAndMenuInDialog));


                    TextView tv1 = (TextView) vButtons.findViewById(R.id.tv1);
                    tv1.setText(R.string.MarketingCancel);

                    tv1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel drops the colors pickIconColor put on the editor: a fresh
                            // editor replaces the one that holds them.
                            editor = prefs.edit();
                            dialog.dismiss();
                        }
                    });

                    // tv2 is made visible for Reset. The statistics dialog uses the same strip and
                    // leaves tv2 as the layout has it.
                    TextView tv2 = (TextView) vButtons.findViewById(R.id.tv2);
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(R.string.Reset);

                    tv2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset overwrites every per-network key with its default. Any picks
                            // still pending on the editor for those keys are replaced before
                            // apply() commits them.
                            editor.putInt("iconColor2G", yellowIndex);
                            editor.putInt("iconColor3G", greenIndex);
                            editor.putInt("iconColor4G", redIndex);
                            editor.putInt("iconColorCDMA", blueIndex);
                            editor.putInt("iconColorGPRS", yellowIndex);
                            editor.putInt("iconColorEDGE", yellowIndex);
                            editor.putInt("iconColorUMTS", greenIndex);
                            editor.putInt("iconColorHSPA", greenIndex);
                            editor.putInt("iconColorHSDPA", greenIndex);
                            editor.putInt("iconColorHSUPA", greenIndex);
                            editor.putInt("iconColorEHRPD", greenIndex);
                            editor.putInt("iconColorHSPAP", redIndex);
                            editor.putInt("iconColorLTE", redIndex);
                            editor.putInt("iconColorCDMA", blueIndex);
                            editor.putInt("iconColor1xRTT", blueIndex);
                            editor.putInt("iconColorEVDO_0", blueIndex);
                            editor.putInt("iconColorEVDO_A", blueIndex);
                            editor.putInt("iconColorEVDO_B", blueIndex);

                            // ChangeColor returns to 1. Unlike OK, Reset does not call
                            // ColorDefaults.updateNotification.
                            editor.putInt("ChangeColor", 1);
                            editor.apply();

                            // Redraws the main rows so the ChangeColor label shows the reset
                            // state. The dialog's own rows go away with the dismiss.
                            refreshSettings();
                            dialog.dismiss();
                        }
                    });

                    TextView tv3 = (TextView) vButtons.findViewById(R.id.tv3);
                    tv3.setText(R.string.MarketingOk);

                    tv3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK commits ChangeColor 2 together with every color picked in this
                            // dialog, since all were put on the same editor and apply() writes
                            // them together. Example: picking red for LTE and blue for HSPA, then
                            // OK, stores iconColorLTE 7, iconColorHSPA 2 and ChangeColor 2.
                            editor.putInt("ChangeColor", 2);
                            editor.apply();

                            refreshSettings();
                            // Called after apply(), so prefs already holds the new colors in
                            // memory when ColorDefaults runs.
                            ColorDefaults.updateNotification(context, 1);

                            dialog.dismiss();
                        }
                    });

                    final View vw2 = vButtons.findViewById(R.id.vw2);
                    vw2.setVisibility(View.VISIBLE);
                }
            });

            // The icon/widget color row has fixed labels. Its current choice is not shown on the
            // row.
            textView = (TextView) findViewById(R.id.tvIconWidgetColor1);
            textView.setText(getResources().getString(R.string.color1));
            textView = (TextView) findViewById(R.id.tvIconWidgetColor2);
            textView.setText(getResources().getString(R.string.color2));

            layout = (LinearLayout) findViewById(R.id.llIconWidgetColor);

            layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the color dialog that stores at once, for the single "iconColor" key.
                    // The per-network rows go through pickIconColor instead.
                    showIconColorDialog("iconColor");
                }
            });

            textView = (TextView) findViewById(R.id.tvWidgetText1);
            textView.setText(getResources().getString(R.string.settingsWidgetText1));

            final TextView tvWidgetText2 = (TextView) findViewById(R.id.tvWidgetText2);

            // WidgetText defaults to true.
            if (prefs.getBoolean("WidgetText", true)) {
                tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextE));
            } else {
                tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextD));
            }

            layout = (LinearLayout) findViewById(R.id.llWidgetText);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips WidgetText and passes the change on through
                    // ColorDefaults.updateNotification in both directions.
                    if (prefs.getBoolean("WidgetText", true)) {
                        editor.putBoolean("WidgetText", false).apply();
                        tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextD));

                        ColorDefaults.updateNotification(context, 1);
                    } else {
                        editor.putBoolean("WidgetText", true).apply();
                        tvWidgetText2.setText(getResources().getString(R.string.settingsWidgetTextE));

                        ColorDefaults.updateNotification(context, 1);
                    }

                }
            });

            textView = (TextView) findViewById(R.id.tvPrefsGraphMultiColor1);
            textView.setText(getResources().getString(R.string.PrefsGraphMultiColor));

            final TextView tvPrefsGraphMultiColor2 = (TextView) findViewById(R.id.tvPrefsGraphMultiColor2);

            // The multi-color graph flag defaults to false.
            if (prefs.getBoolean("PrefsGraphMultiColor", false)) {
                tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
            } else {
                tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
            }

            layout = (LinearLayout) findViewById(R.id.llPrefsGraphMultiColor);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only stored and relabeled. No ColorDefaults call follows this toggle.
                    if (prefs.getBoolean("PrefsGraphMultiColor", false)) {
                        editor.putBoolean("PrefsGraphMultiColor", false).apply();
                        tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
                    } else {
                        editor.putBoolean("PrefsGraphMultiColor", true).apply();
                        tvPrefsGraphMultiColor2.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
                    }
                }
            });

            // The reset row's labels are fixed texts with no stored state behind them.
            textView = (TextView) findViewById(R.id.tvStatisticResetNetwork1);
            textView.setText(getResources().getString(R.string.StatisticReset1));
            textView = (TextView) findViewById(R.id.tvStatisticResetNetwork2);
            textView.setText(getResources().getString(R.string.StatisticReset4));

            layout = (LinearLayout) findViewById(R.id.llStatisticResetNetwork);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog: a title, two text parts set off by spacers, then the
                    // button strip, placed in the middle group because _parent_linear is used
                    // here. setCancelable(false) forces a choice between Cancel and OK.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout._parent_linear);
                    dialog.show();

                    final ViewGroup vgTop = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
                    final ViewGroup vgMiddle = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

                    final View vTitle = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
                    vgTop.addView(vTitle);

                    final TextView tvTitle = (TextView) vTitle.findViewById(R.id.tv);
                    tvTitle.setText(context.getResources().getString(R.string.StatisticReset1));

                    final View vSpacer1 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
                    vgMiddle.addView(vSpacer1);

                    final View vText1 = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
                    vgMiddle.addView(vText1);

                    TextView tv1 = (TextView) vText1.findViewById(R.id.tv);
                    tv1.setText(context.getResources().getString(R.string.StatisticReset4));

                    final View vSpacer2 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
                    vgMiddle.addView(vSpacer2);

                    final View vText2 = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
                    vgMiddle.addView(vText2);

                    tv1 = (TextView) vText2.findViewById(R.id.tv);
                    tv1.setText(context.getResources().getString(R.string.DialogConfirm));

                    final View vSpacer3 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
                    vgMiddle.addView(vSpacer3);

                    View vButtons = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
                    vgMiddle.addView(vButtons);

                    tv1 = (TextView) vButtons.findViewById(R.id.tv1);
                    tv1.setText(R.string.MarketingCancel);
                    tv1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; no data or preference changes.
                            dialog.dismiss();
                        }
                    });

                    TextView tv3 = (TextView) vButtons.findViewById(R.id.tv3);
                    tv3.setText(R.string.MarketingOk);

                    tv3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the statistics table. The toast is shown after the dialog is
                            // closed.
                            NetworkStatDatabase sdb = new NetworkStatDatabase(context, NetworkStatDatabase.STATS_DATABASE);
                            // Opens the database writable, recreates the table and closes the
                            // connection within this one tap, so no handle outlives the dialog.
                            sdb.openWritable();
                            sdb.recreateTable();
                            sdb.close();

                            // cancel() closes the dialog. No cancel listener is set, so it has no
                            // other effect here.
                            dialog.cancel();
                            Toast.makeText(context, R.string.StatisticReset3, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });

            // Reloaded from prefs so the row and the +/- handlers below start from the stored
            // value, even when refreshSettings runs from a dialog and not from onResume.
            firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);
            textView = (TextView) findViewById(R.id.tvFirstDay1);
            textView.setText(getResources().getString(R.string.FirstDayForStatistic1));
            final TextView tvFirstDay2 = (TextView) findViewById(R.id.tvFirstDay2);
            // The label is the resource prefix, a space, then the day number; day 15 ends in "
            // 15".
            tvFirstDay2.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDayForStatistic));

            Button btFirstDay1 = (Button) findViewById(R.id.btFirstDay1);
            Button btFirstDay2 = (Button) findViewById(R.id.btFirstDay2);

            btFirstDay1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Lower bound 1: at day 1 the tap is ignored and nothing is written. Example:
                    // 2 becomes 1 and is stored, and a further tap leaves it at 1.
                    if (firstDayForStatistic > 1) {
                        firstDayForStatistic -= 1;
                        editor.putInt("firstDayForStatistic", firstDayForStatistic).apply();
                        tvFirstDay2.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDayForStatistic));
                    }
                }
            });

            btFirstDay2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Upper bound 28: at 28 the tap is ignored. Example: 27 becomes 28 and is
                    // stored, and another tap does nothing.
                    if (firstDayForStatistic < 28) {
                        firstDayForStatistic += 1;
                        editor.putInt("firstDayForStatistic", firstDayForStatistic).apply();
                        tvFirstDay2.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDayForStatistic));
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * A color dialog for one key that stores each choice at once. The tapped swatch sets
     * iconColor, stores it under prefName with apply(), redraws the main rows, calls
     * ColorDefaults.updateNotification and closes. Nothing waits on the editor, unlike
     * pickIconColor.
     */
    public void showIconColorDialog(final String prefName) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            // Cancelable, so back or an outside tap closes it with the stored color unchanged.
            dialog.setCancelable(true);
            dialog.show();

            // Swatch ids map to indexes as follows: ll_grey 0, ll_blue2 2, ll_green2 3, ll_green1
            // 4, ll_orange1 5, ll_purple1 6, ll_red1 7 and ll_yellow1 8. No swatch writes 1.
            final LinearLayout ll0 = (LinearLayout) dialog.findViewById(R.id.ll_grey);

            ll0.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 0;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    // The screen is redrawn before the notification update and before dismissal,
                    // while the dialog is still on top.
                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll1 = (LinearLayout) dialog.findViewById(R.id.ll_blue2);

            ll1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 2;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll_green2);

            ll2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 3;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.ll_green1);

            ll3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 4;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll4 = (LinearLayout) dialog.findViewById(R.id.ll_orange1);

            ll4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 5;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll5 = (LinearLayout) dialog.findViewById(R.id.ll_purple1);

            ll5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 6;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll6 = (LinearLayout) dialog.findViewById(R.id.ll_red1);

            ll6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 7;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll7 = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);

            ll7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iconColor = 8;
                    editor.putInt(prefName, iconColor);
                    editor.apply();

                    refreshSettings();
                    ColorDefaults.updateNotification(context, 1);

                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Unlike refreshSettings and pickIconColor, this method logs its failures, under the
            // ActivitySettings tag.
            Log.e("ActivitySettings", e.toString());
        }
    }

    // The chosen color is only put on the editor here, not applied.
    private void pickIconColor(final String prefName, final LinearLayout myLinearLayout) {
        try {
            // Uses the same swatch layout and index mapping as showIconColorDialog, but each
            // choice repaints the caller's row and stays pending on the shared editor.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            // Closing it without a choice leaves both the editor and the row untouched.
            dialog.setCancelable(true);
            dialog.show();

            final LinearLayout ll0 = (LinearLayout) dialog.findViewById(R.id.ll_grey);

            ll0.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets iconColor to 0 and puts it under prefName without apply().
                    iconColor = 0;
                    editor.putInt(prefName, iconColor);

                    // The chain tests the constant just assigned, so exactly one branch runs: 0
                    // paints ab_black.
                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll1 = (LinearLayout) dialog.findViewById(R.id.ll_blue2);

            ll1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blue swatch: 2 paints ab_blue, the drawable blueIndex rows start with.
                    iconColor = 2;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll_green2);

            ll2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 3 paints ab_green2, the drawable greenIndex rows start with.
                    iconColor = 3;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.ll_green1);

            ll3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 4 paints ab_green, a different drawable from the greenIndex default.
                    iconColor = 4;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll4 = (LinearLayout) dialog.findViewById(R.id.ll_orange1);

            ll4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 5 paints ab_orange.
                    iconColor = 5;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll5 = (LinearLayout) dialog.findViewById(R.id.ll_purple1);

            ll5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 6 paints ab_purple.
                    iconColor = 6;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll6 = (LinearLayout) dialog.findViewById(R.id.ll_red1);

            ll6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 7 paints ab_red, the drawable redIndex rows start with.
                    iconColor = 7;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    dialog.dismiss();
                }
            });

            final LinearLayout ll7 = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);

            ll7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 8 paints ab_yellow, the drawable yellowIndex rows start with.
                    iconColor = 8;
                    editor.putInt(prefName, iconColor);

                    if (iconColor == 0)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_black);
                    else if (iconColor == 2)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_blue);
                    else if (iconColor == 3)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green2);
                    else if (iconColor == 4)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_green);
                    else if (iconColor == 5)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_orange);
                    else if (iconColor == 6)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_purple);
                    else if (iconColor == 7)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_red);
                    else if (iconColor == 8)
                        myLinearLayout.setBackgroundResource(R.drawable.ab_yellow);

                    // Dismissing keeps the pick pending. It reaches prefs only when OK or Reset in
                    // the outer dialog, or any other apply() on this shared editor, commits it.
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }

}
