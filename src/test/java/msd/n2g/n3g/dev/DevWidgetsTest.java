package msd.n2g.n3g.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTrafficStats;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.db.HourlyStatsStore;

@RunWith(RobolectricTestRunner.class)
public class DevWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Stores today's traffic: 1 MB sent and 2 MB received on LTE (type 13) of 2 MB and 4 MB in all. */
    static void storeToday(Context context) {
        ShadowTrafficStats.setTotalTxBytes(4096);
        new HourlyStatsStore(context).open();
        SQLiteDatabase db = context.openOrCreateDatabase("DatabaseTraffic", 0, null);
        Calendar c = Calendar.getInstance();
        ContentValues v = new ContentValues();
        v.put("YY", c.get(Calendar.YEAR));
        v.put("MM", c.get(Calendar.MONTH) + 1);
        v.put("DD", c.get(Calendar.DAY_OF_MONTH));
        v.put("tx", 1048576);
        v.put("rx", 2097152);
        v.put("type", 13);
        db.insert("traffic", null, v);
        v.put("type", 0);
        v.put("totalTx", 2097152);
        v.put("totalRx", 4194304);
        db.insert("traffic", null, v);
        db.close();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent click(View view, int id) {
        view.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void data21ShowsTodayAndLimitRestWithoutPremium() {
        storeToday(app);
        View view = widgets.getViewFor(widgets.createWidget(WidgetData21Black.class, R.layout.widget_data_21_black));
        assertEquals("3.0 MB", text(view, R.id.tv2l));
        assertEquals("Premium", text(view, R.id.tv2r));
        assertEquals(Activity08.class.getName(), click(view, R.id.WidgetData21B).getComponent().getClassName());
    }
}
