package msd.n2g.n3g.activity;

import android.view.View;

/**
 * Row "icon and widget colour": the swatch dialog for the one colour of icon and widget.
 */
class IconWidgetColorClickListener implements View.OnClickListener
{
	final MyActivitySettings activity;

	IconWidgetColorClickListener(MyActivitySettings activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The single key "iconColor" serves both icon and widget.
		activity.showIconColorDialog("iconColor");
	}
}
