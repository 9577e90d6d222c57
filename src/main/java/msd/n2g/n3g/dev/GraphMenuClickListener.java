package msd.n2g.n3g.dev;

import android.view.View;

/** Data bar graph menu: stores and shows graph type 0 (mobile and total), 1 (network type) or 2 (WiFi). */
class GraphMenuClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final int graphType;

    GraphMenuClickListener(Activity08 activity, int graphType) {
        this.activity = activity;
        this.graphType = graphType;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("DataShowGraphBarType", graphType).commit();
        activity.showDataBarGraph(graphType);
        activity.addMenuRow("Traffic");
    }
}
