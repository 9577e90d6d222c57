/*
 * Click handler shared by the period labels. It stores its day count under "MenuStats", colours
 * its own label as selected and the others as plain, then asks the fragment to reload.
 */
package app.stats.graph;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

//Wählt den Zeitraum der Statistik (Tage), hebt seine Beschriftung hervor und lädt neu
class PeriodClickListener implements View.OnClickListener
{
    final NetworkStatsFragment fragment;
    final int days;
    final TextView selected;
    final TextView[] labels;

    PeriodClickListener(NetworkStatsFragment fragment, int days, TextView selected, TextView... labels)
    {
        super();
        this.fragment = fragment;
        this.days = days;
        this.selected = selected;
        this.labels = labels;
    }

    @Override
    public void onClick(View v)
    {
        fragment.prefsEditor.putInt("MenuStats", days).apply();
        for (TextView label : labels)
        {
            // Labels are matched to selected by identity, so selected must be one of the labels
            // passed in, or no label is highlighted.
            label.setTextColor(fragment.getResources().getColor(label == selected ? R.color.textSelected : R.color.textPeriod));
        }
        fragment.loadStats();
    }
}
