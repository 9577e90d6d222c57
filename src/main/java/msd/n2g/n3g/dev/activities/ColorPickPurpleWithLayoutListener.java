package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Stores colour 5 (purple) under the key, shows it on the row and closes the colour dialog.
 */
class ColorPickPurpleWithLayoutListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final LinearLayout layout;
	final Dialog dialog;

	ColorPickPurpleWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		this.settings = settings;
		this.key = key;
		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		settings.editor.putInt(key, 5).commit();
		layout.setBackgroundResource(R.drawable.ab_purple);
		dialog.dismiss();
	}
}
