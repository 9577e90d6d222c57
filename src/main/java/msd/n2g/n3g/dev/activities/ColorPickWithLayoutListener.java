package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch: stores its colour under the key, shows its drawable on the row and closes the colour dialog.
 */
class ColorPickWithLayoutListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final LinearLayout layout;
	final Dialog dialog;
	final int color;
	final int drawable;

	ColorPickWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog, int color, int drawable) {
		this.settings = settings;
		this.key = key;
		this.layout = layout;
		this.dialog = dialog;
		this.color = color;
		this.drawable = drawable;
	}

	@Override
	public void onClick(View v) {
		// The stored number and the drawable shown are set separately, so each subclass must pass
		// a matching pair.
		settings.editor.putInt(key, color).commit();
		// Only this one layout is updated; the other rows are not rebuilt.
		layout.setBackgroundResource(drawable);
		dialog.dismiss();
	}
}
