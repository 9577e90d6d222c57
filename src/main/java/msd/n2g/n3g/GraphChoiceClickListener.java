package msd.n2g.n3g;

import android.view.View;

/**
 * Graph menu: stores the chosen value under the key and shows that graph.
 */
abstract class GraphChoiceClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final int value;

	GraphChoiceClickListener(LocalActivities activity, String key, int value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		// Stored before show, so the stored choice matches the graph on screen.
		activity.editor.putInt(key, value).commit();
		show(value);
	}

	/** Shows the graph of the value. */
	abstract void show(int value);
}
