package app.stats.graph;

import android.widget.TextView;

//Zeitraum 365 Tag(e)
class YearStatsClickListener extends PeriodClickListener
{
    YearStatsClickListener(NetworkStatsFragment fragment, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5)
    {
        super(fragment, 365, t5, t1, t2, t3, t4, t5);
    }
}
