package msd.n2g.n3g.dev;

/** Data bar graph menu: stores and shows graph type 0 (mobile and total), 1 (network type) or 2 (WiFi). */
class GraphMenuClickListener extends GraphChoiceClickListener {
    GraphMenuClickListener(Activity08 activity, int graphType) {
        // Row "Traffic" is the Data page name, as in DayClickListener.
        super(activity, "DataShowGraphBarType", graphType, "Traffic");
    }

    @Override
    void show(int graphType) {
        activity.showDataBarGraph(graphType);
    }
}
