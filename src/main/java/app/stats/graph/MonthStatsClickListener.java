/*
 * Period listener for 30 days: monthLabel is passed as the selected label, followed by all five
 * labels in fixed day-to-year order.
 */
package app.stats.graph;

import android.widget.TextView;

//Zeitraum 30 Tag(e)
class MonthStatsClickListener extends PeriodClickListener
{
    MonthStatsClickListener(NetworkStatsFragment fragment, TextView dayLabel, TextView weekLabel, TextView monthLabel, TextView twoMonthLabel, TextView yearLabel)
    {
        super(fragment, 30, monthLabel, dayLabel, weekLabel, monthLabel, twoMonthLabel, yearLabel);
    }
}
