package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Stores colour 4 (orange) under the key and closes the colour dialog.
 */
class ColorPickOrangeListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final Dialog dialog;

	ColorPickOrangeListener(ActivitySettings settings, String key, Dialog dialog) {
		this.settings = settings;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		settings.editor.putInt(key, 4).commit();
		dialog.dismiss();
		settings.rebuildPreferenceRows();
	}
}
