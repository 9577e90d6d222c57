/*
 * Drives MyServiceNetwork through Robolectric's ServiceController and checks what it leaves
 * behind: the "status" preference, rows in NetworkStatDatabase, notifications and telephony
 * listeners. Elapsed time is simulated by moving the service's private timestamps back with
 * reflection before each start, so no real waiting is needed. Each test builds its own service and
 * destroys it so that later tests start from a fresh listener and notification state.
 */
package msd.n2g.n3g.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.NotificationManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import app.traffic.widget.classes.ColorDefaults;
import app.widget.storage.NetworkStatDatabase;

@RunWith(RobolectricTestRunner.class)
public class MyServiceNetworkTest {
    /**
     * Writes a private long field of MyServiceNetwork by reflection; the field must be declared on
     * that class with type long, or setLong throws.
     */
    private static void set(Object o, String field, long value) throws Exception {
        Field f = MyServiceNetwork.class.getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(o, value);
    }

    @Test
    public void startCommandCreditsTimeToTypeAndMergesDayRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        ServiceController<MyServiceNetwork> controller = Robolectric.buildService(MyServiceNetwork.class).create();
        MyServiceNetwork service = controller.get();
        // Each run credits the 60 s since the rewound sample time, so two runs should add up to
        // 120 s for LTE.
        for (int run = 1; run <= 2; run++) {
            // 60 s on LTE since the last sample, and the last save long ago
            set(service, "lastSampleMillis", System.currentTimeMillis() - 60000L);
            set(service, "lastSaveMillis", 0L);
            controller.startCommand(0, run);
        }
        // 13 is the value of TelephonyManager.NETWORK_TYPE_LTE, the type set above.
        assertEquals(13, PreferenceManager.getDefaultSharedPreferences(context).getInt("status", -1));

        NetworkStatDatabase db = new NetworkStatDatabase(context, NetworkStatDatabase.STATS_DATABASE).openReadable();
        Cursor c = db.queryAll();
        // one row for the day and type, holding both minutes
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Column 3 holds the network type, 13 for LTE.
        assertEquals(13, c.getInt(3));
        // Column 4 holds the seconds: 60 from each of the two runs, merged into one row rather
        // than two.
        assertEquals(120, c.getInt(4));
        c.close();
        db.close();
        controller.destroy();
    }

    @Test
    public void lostSignalAlertOnlyOutsideAirplaneMode() {
        Context context = RuntimeEnvironment.getApplication();
        // LostSignalAlert 2 and UseNotifications true are the settings under which the lost-signal
        // alert appears; no network type has been set, so the phone reports none.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("LostSignalAlert", 2).putBoolean("UseNotifications", true).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // no network: the older generations' lost-signal alert instead of their status
        ServiceController<MyServiceNetwork> controller = Robolectric.buildService(MyServiceNetwork.class).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getActiveNotifications().length);
        assertEquals(ColorDefaults.ID_SIGNAL, shadowOf(manager).getActiveNotifications()[0].getId());
        controller.destroy();

        // With airplane mode on, a fresh service must show only the status notification, because a
        // missing signal is expected then.
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        Robolectric.buildService(MyServiceNetwork.class).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getActiveNotifications().length);
        assertEquals(ColorDefaults.ID_STATUS, shadowOf(manager).getActiveNotifications()[0].getId());
    }

    @Test
    public void destroyRemovesThePhoneStateListener() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Robolectric.buildService(MyServiceNetwork.class).create().destroy();
        // getListenersForFlags is a shadow method reached by reflection; after destroy no listener
        // may remain registered for service-state changes.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(telephony), "getListenersForFlags",
                ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_SERVICE_STATE));
        assertFalse(listeners.iterator().hasNext());
    }
}
