/*
 * Fully starts ActivityMain once and checks its first-start effects: the pager's first page is the
 * statistics fragment, the base context is wrapped for Calligraphy, ServiceNetwork is started,
 * "firstSpeedMeter" is cleared and an alarm is scheduled. The test then fills the options menu and
 * clicks its donation, settings and share items on the same activity.
 */
package msd.n2g.n3g.dev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.stats.graph.NetworkStatsFragment;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.service.ServiceNetwork;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void showsTheStatisticsPageAndHandlesItsMenu() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The donation is marked unpaid, so the moneybox item must be visible.
        prefs.edit().putBoolean("donation", false).commit();
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        ShadowActivity shadow = shadowOf(activity);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertTrue(((FragmentPageAdapter) pager.getAdapter()).getItem(0) instanceof NetworkStatsFragment);
        assertTrue(activity.getBaseContext() instanceof CalligraphyContextWrapper);
        // First start: the recorder runs and the alarms are set.
        assertTrue(shadowOf(activity.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(ServiceNetwork.class.getName())));
        assertFalse(prefs.getBoolean("firstSpeedMeter", true));
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // The popup menu only supplies an empty Menu for onCreateOptionsMenu to fill; it is never
        // shown.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.moneybox).isVisible());
        // The shared menu without the items this screen has no case for.
        assertNull(menu.findItem(R.id.action_translation));
        assertNull(menu.findItem(R.id.dataCounter));
        assertNull(menu.findItem(R.id.advisor4G));
        // Exactly seven items remain, so adding an item to the shared menu or dropping one fails
        // this check.
        assertEquals(7, menu.size());
        // No Play Store here: the donation stays unpaid.
        shadow.clickMenuItem(R.id.moneybox);
        assertFalse(prefs.getBoolean("donation", false));

        shadow.clickMenuItem(R.id.settings);
        // Each click pushes one intent, and getNextStartedActivity reads them back in the order
        // they were started.
        assertEquals(ActivitySettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }
}
