package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Stores colour 2 (green2) under the key and closes the colour dialog.
 */
class ColorPickGreen2Listener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final Dialog dialog;

	ColorPickGreen2Listener(ActivitySettings settings, String key, Dialog dialog) {
		this.settings = settings;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		settings.editor.putInt(key, 2).commit();
		dialog.dismiss();
		settings.rebuildPreferenceRows();
	}
}
