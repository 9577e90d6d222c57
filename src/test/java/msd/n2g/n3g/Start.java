package msd.n2g.n3g;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start: runs one activity in Robolectric (property start.activity, launcher activity by default, int extras
 * in start.extras as name=value,...), lets it run start.minutes (default 2) of simulated time on a phone whose
 * network type is start.network (default 13, LTE): alarms fire and the services it starts run. Then it prints
 * the texts on screen, after the user has left it and come back, and writes a PNG of it to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app", "msd.n2g.n3g"}) // the app's clock is the simulated one
public class Start {
    @Test
    public void start() throws Exception {
        // Fails with ClassNotFoundException when start.activity names no class on the test
        // classpath.
        Class<?> type = Class.forName(System.getProperty("start.activity", "app.ui.activity.MainActivity"));
        Intent intent = new Intent();
        // An empty property splits to one empty entry, which has no "=" and is skipped. In "a=1=2"
        // only the part after the first "=" is read.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                String[] pair = extra.split("=");
                // A value that is not an int throws NumberFormatException and fails the run before
                // anything starts.
                intent.putExtra(pair[0].trim(), Integer.parseInt(pair[1].trim()));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // Set before setup() so the activity already sees this network type when it is created.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(Integer.getInteger("start.network", 13));
        // With auto-schedule on, alarms set through AlarmManager fire as idleFor advances the
        // clock.
        ShadowAlarmManager.setAutoSchedule(true);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) type, intent).setup();
        Activity activity = screen.get();
        run(app, Integer.getInteger("start.minutes", 2));
        // Pausing and resuming replays what the activity does when the user returns.
        screen.pause().resume(); // the user comes back to the screen
        // Zero minutes is still one pass: it starts the services queued by the resume and idles 10
        // s more.
        run(app, 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + " title: " + activity.getTitle());
        print(root);
        // createBitmap rejects a zero width or height, so an unmeasured view still gets a 1 x 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
    }

    /** The services each run has started, per app: a later run goes on with them. */
    private static final Map<Application, Map<String, ServiceController<Service>>> RUNNING = new WeakHashMap<>();

    // Simulates in 10 s steps. For 2 minutes the passes are at seconds 0, 10, ..., 120, thirteen
    // in all, which is 130 s of clock. Each service class is created once per app and then
    // receives every later start, with the second of the pass as its start id.
    @SuppressWarnings("unchecked")
    static void run(Application app, int minutes) throws InterruptedException {
        Map<String, ServiceController<Service>> services = RUNNING.computeIfAbsent(app, running -> new HashMap<>());
        for (int second = 0; second <= minutes * 60; second += 10) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.getComponent() == null) {
                    continue; // a binding such as the billing service, not a start
                }
                try {
                    String name = started.getComponent().getClassName();
                    if (!services.containsKey(name)) {
                        services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), started).create());
                    }
                    services.get(name).withIntent(started).startCommand(0, second);
                } catch (Exception e) {
                    System.out.println("== service " + started + ": " + e);
                }
            }
            try {
                // Advances the main looper clock by 10 s, running the tasks and alarms that fall
                // due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            } catch (RuntimeException e) {
                System.out.println("== stopped after " + second + " s: " + e);
                // A failing task ends the simulation early, but the screen is still printed and
                // captured.
                break;
            }
        }
        Thread.sleep(500); // background loaders post their results
        // Runs what the loaders posted without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Depth first. A view that is not VISIBLE hides its whole subtree, and empty texts are left
    // out.
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
