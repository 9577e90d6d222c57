package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Colour dialog swatch: stores its colour under the key, closes the colour dialog and rebuilds the rows.
 */
class ColorPickListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final Dialog dialog;
	final int color;

	ColorPickListener(ActivitySettings settings, String key, Dialog dialog, int color) {
		this.settings = settings;
		this.key = key;
		this.dialog = dialog;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		// The key is committed before the rows are rebuilt; unlike the layout variant, no
		// background is set directly.
		settings.editor.putInt(key, color).commit();
		dialog.dismiss();
		settings.rebuildPreferenceRows();
	}
}
