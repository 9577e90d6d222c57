package app.stats.graph;

import android.widget.TextView;

//Zeitraum 30 Tag(e)
class MonthStatsClickListener extends PeriodClickListener
{
    MonthStatsClickListener(NetworkStatsFragment fragment, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5)
    {
        super(fragment, 30, t3, t1, t2, t3, t4, t5);
    }
}
