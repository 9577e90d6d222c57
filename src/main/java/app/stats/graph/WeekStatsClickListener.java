package app.stats.graph;

import android.widget.TextView;

//Zeitraum 7 Tag(e)
class WeekStatsClickListener extends PeriodClickListener
{
    WeekStatsClickListener(NetworkStatsFragment fragment, TextView t1, TextView t2, TextView t3, TextView t4, TextView t5)
    {
        super(fragment, 7, t2, t1, t2, t3, t4, t5);
    }
}
