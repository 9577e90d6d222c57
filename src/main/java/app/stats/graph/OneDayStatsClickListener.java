/*
 * Period listener for one day: dayLabel is passed as the selected label, followed by all five
 * labels in fixed day-to-year order.
 */
package app.stats.graph;

import android.widget.TextView;

//Zeitraum 1 Tag(e)
class OneDayStatsClickListener extends PeriodClickListener
{
    OneDayStatsClickListener(NetworkStatsFragment fragment, TextView dayLabel, TextView weekLabel, TextView monthLabel, TextView twoMonthLabel, TextView yearLabel)
    {
        super(fragment, 1, dayLabel, dayLabel, weekLabel, monthLabel, twoMonthLabel, yearLabel);
    }
}
