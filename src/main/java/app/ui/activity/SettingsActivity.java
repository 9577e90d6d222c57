/*
 * Settings screen for lost-signal alerts and their ringtone, lock-screen display, graph colours,
 * statistic reset and the first day of the statistics period. onCreate hides the unused rows of
 * the shared layout, loads the default preferences and calls bindViews. bindViews fills each row's
 * labels from preferences and attaches one click listener per row. The listeners receive this
 * activity and write through its shared editor. After the ringtone picker returns,
 * onActivityResult stores the choice and calls bindViews again so the labels reflect the saved
 * values.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Activity für Settings
 */
public class SettingsActivity extends BaseActivity
{
    //LinearLayout als Tap-Zone
    private LinearLayout layout;

    //Context
    Context context;

    //Erster Tag für neue Statistik
    int firstDay = 0;

    //Preferencemanager
    SharedPreferences preferences;
    /**
     * One editor shared by this activity and row listeners such as LostSignalToggleListener.
     */
    SharedPreferences.Editor editor;

    /**
     * Scratch view reference reassigned row by row in bindViews and by LostSignalToggleListener;
     * it points at no fixed view.
     */
    TextView textView;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Wenn neuer Klingelton, dann verändere Darstellung und Settings
        if (requestCode == 2 && resultCode == RESULT_OK)
        {
            try
            {
                // A null data intent or a null picked URI throws here and is handled by the catch.
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                editor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
                editor.apply();
            }
            catch(Exception eae)
            {
                // The fallback is the same system ringtone URI that bindViews uses as its default.
                editor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
                editor.apply();
                com.crashlytics.android.Crashlytics.logException(eae);

            }
        }
        // Runs for every result, not just the picker. apply updates the in-memory preferences at
        // once, so the rebuilt labels already show the new URI.
        bindViews();
    }


    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // The layout is shared with the older generations' settings screens: the rows this screen
        // does not fill stay hidden.
        for (int row : new int[]{R.id.llColorScheme, R.id.llNotification, R.id.llInformationLevel, R.id.llUseTextInsteadIcon,
                R.id.llShowCurrentNetworkSettings, R.id.llShowStatusMobileData, R.id.llChangeColor, R.id.llIconWidgetColor, R.id.llWidgetText})
        {
            // GONE also removes the rows from layout, so they leave no empty space.
            findViewById(row).setVisibility(View.GONE);
        }

        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Defaults to day 1 when unset; bindViews reads the value again.
        firstDay = preferences.getInt("firstDayForStatistic", 1);

        bindViews();
    }

    private void bindViews()
    {

        // One try covers all rows, so a failure on any row skips binding every row after it.
        try
        {

            textView = findViewById(R.id.tvLostSignal1);
            textView.setText(getResources().getString(R.string.LostSignalAlert));

            TextView lostSignalText = findViewById(R.id.tvLostSignal2);
            // Stored values 1 and 2 pick their own labels; any other value shows LostSignalAlert3.
            lostSignalText.setText(preferences.getInt("LostSignalAlert", 1)==1 ? getString(R.string.LostSignalAlert1) : preferences.getInt("LostSignalAlert", 1)==2  ? getString(R.string.LostSignalAlert2) : getResources().getString(R.string.LostSignalAlert3));

            layout = findViewById(R.id.llLostSignal);
            layout.setOnClickListener(new LostSignalToggleListener(this, lostSignalText));

            // The ringtone rows are greyed only in mode 1. Other modes keep the layout's colours
            // unless LostSignalToggleListener changed them.
            if (preferences.getInt("LostSignalAlert", 1)==1)
            {
                textView = findViewById(R.id.tvLostSignalRingtone1);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
                textView = findViewById(R.id.tvLostSignalRingtone2);
                textView.setTextColor(getResources().getColor(R.color.materialPrimaryColorGrey600));
            }

            textView = findViewById(R.id.tvLostSignalRingtone1);
            textView.setText(R.string.PrefsNotificationRingtoneLostSignal);
            TextView ringtoneText = findViewById(R.id.tvLostSignalRingtone2);
            try
            {
                // Falls back to the system ringtone URI when none is stored. getRingtone can
                // return null, which throws into the catch and leaves the title as it was.
                Ringtone notification = RingtoneManager.getRingtone(context,  Uri.parse(preferences.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone")));
                ringtoneText.setText(notification.getTitle(context));
            }
            catch(Exception le) {com.crashlytics.android.Crashlytics.logException(le);}

            layout = findViewById(R.id.llLostSignalRingtone);
            layout.setOnClickListener(new RingtoneClickListener(this));

            textView = findViewById(R.id.tvLockScreen1);
            textView.setText(getResources().getString(R.string.preference_show_on_lock_screen_1));
            TextView lockScreenText = findViewById(R.id.tvLockScreen2);
            // The lock-screen label follows a boolean preference that defaults to false.
            lockScreenText.setText(preferences.getBoolean("StusweyucaXu", false) ? getResources().getString(R.string.preference_show_on_lock_screen_A) : getResources().getString(R.string.preference_show_on_lock_screen_B));
            layout = findViewById(R.id.llLockScreen);
            layout.setOnClickListener(new ShowOnLockScreenToggle(this, lockScreenText));

            textView = findViewById(R.id.tvPrefsGraphMultiColor1);
            textView.setText(getResources().getString(R.string.PrefsGraphMultiColor));
            TextView graphMulticolorText = findViewById(R.id.tvPrefsGraphMultiColor2);
            // Picks the E or D text from the PrefsGraphMultiColor flag, which is false by default.
            graphMulticolorText.setText(preferences.getBoolean("PrefsGraphMultiColor", false) ? getResources().getString(R.string.PrefsGraphMultiColorE) : getResources().getString(R.string.PrefsGraphMultiColorD));
            layout = findViewById(R.id.llPrefsGraphMultiColor);
            layout.setOnClickListener(new MultiColorToggle(this, graphMulticolorText));


            textView = findViewById(R.id.tvStatisticResetNetwork1);
            textView.setText(getResources().getString(R.string.StatisticReset1));
            textView = findViewById(R.id.tvStatisticResetNetwork2);
            textView.setText(getResources().getString(R.string.StatisticReset4));
            layout = findViewById(R.id.llStatisticResetNetwork);
            layout.setOnClickListener(new ResetStatisticsDialogListener(this));

            // Read again so that a rebind after onActivityResult shows the current value.
            firstDay = preferences.getInt("firstDayForStatistic", 1);

            textView = findViewById(R.id.tvFirstDay1);
            textView.setText(getResources().getString(R.string.FirstDayForStatistic1));
            TextView firstDayText = findViewById(R.id.tvFirstDay2);
            // Label plus day, e.g. day 15 gives the FirstDayForStatistic2 text, a space and "15".
            firstDayText.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDay));
            Button decreaseDay = findViewById(R.id.btFirstDay1);
            Button increaseDay = findViewById(R.id.btFirstDay2);

            // Both buttons share firstDayText, so either listener can update the displayed day.
            decreaseDay.setOnClickListener(new DecreaseFirstDayListener(this, firstDayText));
            increaseDay.setOnClickListener(new IncreaseFirstDayListener(this, firstDayText));
        }
        catch(Exception e)
        {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
