package msd.n2g.n3g.dev.activity;

import android.view.View;

/**
 * Opens the colour dialog for the icon and widget colour.
 */
class IconWidgetColorClickListener implements View.OnClickListener {
	final ActivitySettings activity;

	IconWidgetColorClickListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is opened for the preference key "iconColor".
		activity.showColorPickerDialog("iconColor");
	}
}
