/*
 * Period listener for 365 days: yearLabel is passed as the selected label, followed by all five
 * labels in fixed day-to-year order.
 */
package app.stats.graph;

import android.widget.TextView;

//Zeitraum 365 Tag(e)
class YearStatsClickListener extends PeriodClickListener
{
    YearStatsClickListener(NetworkStatsFragment fragment, TextView dayLabel, TextView weekLabel, TextView monthLabel, TextView twoMonthLabel, TextView yearLabel)
    {
        super(fragment, 365, yearLabel, dayLabel, weekLabel, monthLabel, twoMonthLabel, yearLabel);
    }
}
