/*
 * Reads the traffic statistics for the chosen period into the fragment's share and signal arrays.
 * It then hands the redraw to the handler, which shows the stats and hides the progress indicator.
 */
package app.stats.graph;

import android.os.Bundle;
import android.os.Handler;

import app.datausage.classes.DataUsageUtils;
import app.widget.storage.NetworkStatDatabase;

//Lädt die Statistik im Hintergrund und zeigt sie auf dem UI-Thread
class ChartDataLoader implements Runnable
{
    final NetworkStatsFragment fragment;
    final int menuStats;
    final Handler handler;

    ChartDataLoader(NetworkStatsFragment fragment, int menuStats, Handler handler)
    {
        super();
        this.fragment = fragment;
        this.menuStats = menuStats;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // 20 durations, then 20 signals, one slot per network type, then NR's duration and signal
        Bundle arguments = fragment.getArguments();
        // When the fragment has arguments, their "store" string names the NetworkStatDatabase that
        // is read; without arguments, the context-based overload reads the default statistics.
        float[] stats = arguments == null ? DataUsageUtils.getTrafficStats(fragment.context, menuStats, fragment.firstDay)
                : DataUsageUtils.getTrafficStats(menuStats, fragment.firstDay, new NetworkStatDatabase(fragment.context, arguments.getString("store")));
        System.arraycopy(stats, 0, fragment.networkShares, 0, 20);
        System.arraycopy(stats, 20, fragment.networkSignals, 0, 20);
        // Index 20 of each array takes the pair that follows the 40 per-type values, so both
        // arrays need at least 21 slots.
        fragment.networkShares[20] = stats[40];
        fragment.networkSignals[20] = stats[41];
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.showNetworkStats();
                fragment.setProgressVisible(false);
            }
        });
    }
}
