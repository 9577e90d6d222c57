/*
 * Runs ServiceNetwork's start command twice with its private clocks pushed back and checks that it
 * keeps one row per day and network status in the dev statistics database. The network type is LTE
 * and notifications are on. The two commands must post one notification, store status 13, and add
 * 120 and 40 seconds into the same row, giving 160.
 */
package msd.n2g.n3g.dev.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.widget.storage.NetworkStatDatabase;

@RunWith(RobolectricTestRunner.class)
public class ServiceNetworkTest {

    /** Makes the next start command find the given seconds unrecorded and the last save and date long past. */
    private void elapse(ServiceController<ServiceNetwork> service, long seconds) {
        // Reflection sets the private fields. The sample time moves back by the given seconds, so
        // that span counts as unrecorded time, and save and date times of zero count as long past.
        ReflectionHelpers.setField(service.get(), "lastSampleTime", System.currentTimeMillis() - seconds * 1000);
        ReflectionHelpers.setField(service.get(), "lastSaveTime", 0L);
        ReflectionHelpers.setField(service.get(), "lastDateTime", 0L);
        service.startCommand(0, 1);
    }

    @Test
    public void recordsSecondsPerNetworkTypeInOneRowADay() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        Settings.Secure.putInt(context.getContentResolver(), "preferred_network_mode", 9);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("UseNotifications", true).commit();
        ServiceController<ServiceNetwork> service = Robolectric.buildService(ServiceNetwork.class).create();
        elapse(service, 120);
        elapse(service, 40);

        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(13, PreferenceManager.getDefaultSharedPreferences(context).getInt("status", -1));
        Calendar now = Calendar.getInstance();
        NetworkStatDatabase db = new NetworkStatDatabase(context, NetworkStatDatabase.DEV_STATS_DATABASE).openReadable();
        // Calendar months start at 0, so 1 is added to get the stored month.
        Cursor rows = db.queryByDateAndStatus(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 13);
        rows.moveToFirst();
        assertEquals(160, rows.getLong(0));
        // A single row proves that the second command added to today's row instead of inserting
        // another.
        assertFalse(rows.moveToNext());
        rows.close();
        db.close();
    }
}
