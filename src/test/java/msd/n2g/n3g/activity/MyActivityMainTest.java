/*
 * Opens the main screen with no network, then drives its pager, options menu, settings entry,
 * donation dialog and stop in a single test, because each step acts on the same activity. The
 * toast checks read only the latest toast, so each one must come right after the action that shows
 * it.
 */
package msd.n2g.n3g.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.backup.BackupManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.stats.graph.NetworkStatsFragment;
import msd.n2g.n3g.R;

@RunWith(RobolectricTestRunner.class)
public class MyActivityMainTest {
    @Test
    public void showsStatisticsAndMenuActions() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MyActivityMain> controller = Robolectric.buildActivity(MyActivityMain.class).setup();
        MyActivityMain activity = controller.get();
        // no network and airplane mode off
        assertEquals(app.getString(R.string.NETWORK_TYPE_UNKNOWN), ShadowToast.getTextOfLatestToast());

        // The adapter must offer exactly one page, and instantiating page 0 must yield a
        // NetworkStatsFragment.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof NetworkStatsFragment);

        // the shared menu without the items this screen has no case for
        Menu menu = new PopupMenu(activity, null).getMenu();
        // A PopupMenu supplies an empty Menu that onCreateOptionsMenu can fill without an action
        // bar.
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.advisor4G));
        assertNull(menu.findItem(R.id.data));
        // Eight items remain once the advisor4G and data entries are left out.
        assertEquals(8, menu.size());

        // getNextStartedActivity consumes the recorded intent, so later checks see only later
        // starts.
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(MyActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // donation: no Play Store here, so the purchase of level 2 ends unpaid
        shadowOf(activity).clickMenuItem(R.id.moneybox);
        // The picker is the latest dialog; clickOnItem(1) chooses its second entry, and idling the
        // main looper runs the work the choice posts.
        AlertDialog donate = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(donate).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertNull(activity.billingService);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));

        // each stop asks for a backup
        controller.pause().stop();
        // The backup shadow records the data-changed request made during stop.
        assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
    }

}
