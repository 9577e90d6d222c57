package app.stats.graph;

import android.widget.TextView;

//Zeitraum 60 Tag(e)
class TwoMonthStatsClickListener extends PeriodClickListener
{
    TwoMonthStatsClickListener(NetworkStatsFragment fragment, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5)
    {
        super(fragment, 60, t4, t1, t2, t3, t4, t5);
    }
}
