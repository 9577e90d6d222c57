/*
 * Launches ActivityOnOff with a "function" extra and checks what each number does. Function 1
 * flips mobile data and finishes, 2 and 3 start the Wi-Fi and tether switch services, 4 flips
 * automatic sync and finishes, and 9 leaves the activity open. A second test swaps the activity's
 * helper for a stub that never changes the data state and counts its setMobileData calls, so a
 * retry loop would show up as a second call.
 */
package msd.n2g.n3g.dev.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

@RunWith(RobolectricTestRunner.class)
public class ActivityOnOffTest {

	/**
	 * Only create runs, so each check sees the state that onCreate left behind.
	 */
	ActivityOnOff start(int function) {
		return Robolectric.buildActivity(ActivityOnOff.class, new Intent().putExtra("function", function)).create().get();
	}

	@Test
	public void functionsToggleAndFinish() {
		// the device's data switch: the telephony of the default data subscription
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Maps the default data subscription to this same manager, so a lookup by that
		// subscription reads and writes the one shadow whose state is compared below.
		shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
		// The state is read before the launch because the assertion after it expects the inverse.
		boolean data = ColorDefaults.isMobileDataEnabled(RuntimeEnvironment.getApplication());
		assertTrue(start(1).isFinishing());
		assertEquals(!data, ColorDefaults.isMobileDataEnabled(RuntimeEnvironment.getApplication()));

		ActivityOnOff activity = start(2);
		assertEquals(SwitchWifiService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		activity = start(3);
		assertEquals(SwitchTetherService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		boolean sync = ContentResolver.getMasterSyncAutomatically();
		assertTrue(start(4).isFinishing());
		assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());

		assertFalse(start(9).isFinishing());
	}

	@Test
	public void mobileDataThatDoesNotSwitchGetsOneAttempt() {
		// A one-element array lets the anonymous stub keep a count, since captured locals must be
		// effectively final.
		final int[] attempts = {0};
		ActivityController<ActivityOnOff> controller = Robolectric.buildActivity(ActivityOnOff.class, new Intent().putExtra("function", 1));
		// the platform refuses the change: the reported state never flips
		controller.get().helper = new ColorDefaults() {
			@Override
			public void setMobileData(Context context, boolean enabled) {
				if (++attempts[0] > 1) {
					throw new IllegalStateException("switched again");
				}
			}
		};
		assertTrue(controller.create().get().isFinishing());
		// One call and a finished activity show that the unchanged state is accepted without
		// another attempt.
		assertEquals(1, attempts[0]);
	}
}
