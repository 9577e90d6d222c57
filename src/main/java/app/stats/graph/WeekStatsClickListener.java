/*
 * Period listener for 7 days: weekLabel is passed as the selected label, followed by all five
 * labels in fixed day-to-year order.
 */
package app.stats.graph;

import android.widget.TextView;

//Zeitraum 7 Tag(e)
class WeekStatsClickListener extends PeriodClickListener
{
    WeekStatsClickListener(NetworkStatsFragment fragment, TextView dayLabel, TextView weekLabel, TextView monthLabel, TextView twoMonthLabel, TextView yearLabel)
    {
        super(fragment, 7, weekLabel, dayLabel, weekLabel, monthLabel, twoMonthLabel, yearLabel);
    }
}
