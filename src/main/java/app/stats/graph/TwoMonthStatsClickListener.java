/*
 * Period listener for 60 days: twoMonthLabel is passed as the selected label, followed by all five
 * labels in fixed day-to-year order.
 */
package app.stats.graph;

import android.widget.TextView;

//Zeitraum 60 Tag(e)
class TwoMonthStatsClickListener extends PeriodClickListener
{
    TwoMonthStatsClickListener(NetworkStatsFragment fragment, TextView dayLabel, TextView weekLabel, TextView monthLabel, TextView twoMonthLabel, TextView yearLabel)
    {
        super(fragment, 60, twoMonthLabel, dayLabel, weekLabel, monthLabel, twoMonthLabel, yearLabel);
    }
}
