/*
 * Drives MyActivityMain through Robolectric in two tests. The first walks the start-up toast, the
 * title update from a local broadcast, the options menu targets and the backup request on stop.
 * The second counts running refresh threads across a stop and restart, then checks after recreate
 * that the activity's mainFragment field points at the pager's first page. Threads are counted by
 * scanning every live thread's stack for a run frame in a nested class of MyActivityMain, so the
 * counts are relative to what was running before the test.
 */
package msd.n2g.n3g.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.stats.graph.NetworkStatsFragment;
import msd.n2g.n3g.R;
import msd.n2g.n3g.network.NetworkTypeNames;

@RunWith(RobolectricTestRunner.class)
public class MyActivityMainTest {
    @Test
    public void showsStatisticsTitleAndMenuTargets() {
        // setup() runs create, start, post-create, resume and visible, so the fragment and toast
        // checks below see a fully started screen.
        ActivityController<MyActivityMain> controller = Robolectric.buildActivity(MyActivityMain.class).setup();
        MyActivityMain activity = controller.get();
        // The page the menu groups look up by the pager's pinned id.
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:2131623976:0") instanceof NetworkStatsFragment);
        // No network and airplane mode off.
        assertEquals(activity.getString(R.string.NETWORK_TYPE_UNKNOWN), ShadowToast.getTextOfLatestToast());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // sendBroadcastSync delivers to registered receivers before it returns, so the title can
        // be checked on the next line; the network type is set on the shadow first so that the
        // receiver reads LTE.
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcastSync(new Intent("pravAxeDrewA").putExtra("drAjuprekuMu", "qemuSeveprAn"));
        assertEquals(new NetworkTypeNames().getName(TelephonyManager.NETWORK_TYPE_LTE), activity.getTitle().toString());

        // The shared menu without the item this screen has no case for.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.data));
        // The count pins the size of the menu resource; adding an item to it means updating this
        // number.
        assertEquals(9, menu.size());
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(MyActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=msd.n2g.n3g", shadowOf(activity).getNextStartedActivity().getDataString());

        // A donation level with no store bound ends in the error toast, unpaid.
        shadowOf(activity).clickMenuItem(R.id.moneybox);
        // Picks the first donation level; idleMainLooper then runs anything the click queued on
        // the main thread, so the error toast exists before it is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));
        // The donation flag is read with default false, so the check passes only if nothing stored
        // true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("donation", false));

        shadowOf(activity).clickMenuItem(R.id.dataCounter);
        // Only the start of the message is fixed; the rest of the data-counter text may vary.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(activity.getString(R.string.DataCounterReceived)));
        // Each stop asks for a backup.
        controller.pause().stop();
        // The shadow keeps the dataChanged flag, so this holds if any point of the lifecycle above
        // asked for a backup.
        assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
    }

    @Test
    public void refreshesReachTheShownPageAndOneRefreshThreadRuns() throws Exception {
        // Threads left alive by earlier tests in the same JVM are counted here, so the checks
        // below compare against this number and not against zero.
        int before = refreshThreads();
        ActivityController<MyActivityMain> controller = Robolectric.buildActivity(MyActivityMain.class).setup();
        // Leaving and coming back: the old thread ends, one runs.
        controller.pause().stop().restart().resume();
        // Polls up to 50 times at 100 ms, about five seconds, for the old thread to end, and
        // leaves early once the count is at most before + 1.
        for (int i = 0; i < 50 && refreshThreads() > before + 1; i++) {
            Thread.sleep(100);
        }
        // Exactly one more than before: a higher count means the stop left its thread running, a
        // lower one means resume started none.
        assertEquals(before + 1, refreshThreads());
        // Rotation: the refreshes go to the page the pager shows.
        controller.recreate();
        MyActivityMain activity = controller.get();
        // Reads the private mainFragment field by reflection, so this string must follow any
        // rename of that field.
        assertSame(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131623976:0"),
                ReflectionHelpers.getField(activity, "mainFragment"));
        // Stopping here lets the refresh thread end so it does not raise the counts of a later
        // test.
        controller.pause().stop();
    }

    private static int refreshThreads() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // The "$" prefix matches only nested and anonymous classes of MyActivityMain, and
                // the break counts each thread once even when several matching run frames are on
                // its stack.
                if (frame.getClassName().startsWith(MyActivityMain.class.getName() + "$") && frame.getMethodName().equals("run")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
