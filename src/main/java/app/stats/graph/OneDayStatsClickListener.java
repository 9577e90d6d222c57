package app.stats.graph;

import android.widget.TextView;

//Zeitraum 1 Tag(e)
class OneDayStatsClickListener extends PeriodClickListener
{
    OneDayStatsClickListener(NetworkStatsFragment fragment, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5)
    {
        super(fragment, 1, t1, t1, t2, t3, t4, t5);
    }
}
