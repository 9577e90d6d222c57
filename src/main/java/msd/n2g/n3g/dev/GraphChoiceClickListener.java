package msd.n2g.n3g.dev;

import android.view.View;

/** Bar graph menu: stores the chosen value under the key, shows that graph and redraws the menu row. */
abstract class GraphChoiceClickListener implements View.OnClickListener {
    final Activity08 activity;
    private final String key;
    private final int value;
    private final String row;

    GraphChoiceClickListener(Activity08 activity, String key, int value, String row) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The choice is committed before the graph is drawn, so it is kept when the page loads
        // again.
        activity.prefsEditor.putInt(key, value).commit();
        show(value);
        // The menu row is redrawn last, after the graph shows the new choice.
        activity.addMenuRow(row);
    }

    /** Shows the graph of the value. */
    abstract void show(int value);
}
