package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Stores colour 6 (red) under the key, shows it on the row and closes the colour dialog.
 */
class ColorPickRedWithLayoutListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final LinearLayout layout;
	final Dialog dialog;

	ColorPickRedWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		this.settings = settings;
		this.key = key;
		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		settings.editor.putInt(key, 6).commit();
		layout.setBackgroundResource(R.drawable.ab_red);
		dialog.dismiss();
	}
}
