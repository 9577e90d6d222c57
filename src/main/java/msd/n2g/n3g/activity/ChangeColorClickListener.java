package msd.n2g.n3g.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Row "change colours": a dialog with a colour per network type, four generations (2G, 3G, 4G,
 * CDMA) at information level 1, fourteen types otherwise. A tap on a type opens its swatches.
 * Reset stores the default colours (ChangeColor 1), OK the picked ones (ChangeColor 2), Cancel drops them.
 */
class ChangeColorClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	/**
	 * GENERATIONS and GENERATION_COLORS pair by index, like TYPES and TYPE_COLORS; both pairs must
	 * keep equal length.
	 */
	static final String[] GENERATIONS = {"2G", "3G", "4G", "CDMA"};
	static final int[] GENERATION_COLORS = {8, 3, 7, 2};
	static final String[] TYPES = {"GPRS", "EDGE", "UMTS", "HSPA", "HSDPA", "HSUPA", "EHRPD", "HSPAP", "LTE",
			"CDMA", "1xRTT", "EVDO_0", "EVDO_A", "EVDO_B"};
	static final int[] TYPE_COLORS = {8, 8, 3, 3, 3, 3, 3, 7, 7, 2, 2, 2, 2, 2};

	final MyActivitySettings activity;

	ChangeColorClickListener(MyActivitySettings activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// A type's row carries its preference key as tag.
		if (v.getTag() instanceof String)
		{
			activity.showColorDialog((String) v.getTag(), (LinearLayout) v.findViewById(R.id.ll));
			return;
		}
		// Any level other than 1 shows the fourteen types.
		boolean generations = activity.prefs.getInt("InformationLevel", 1) == 1;
		String[] names = generations ? GENERATIONS : TYPES;
		int[] colors = generations ? GENERATION_COLORS : TYPE_COLORS;
		LinearLayout list = new LinearLayout(activity.context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < names.length; i++)
		{
			// Inflating with the list as parent but not attaching gives the row the list's layout
			// params; addView attaches it below.
			View row = LayoutInflater.from(activity.context).inflate(R.layout.layout_inflater_preference_14, list, false);
			// The tag is the row's preference key and makes a row tap open its swatches instead of
			// a new list.
			row.setTag("iconColor" + names[i]);
			// The stored colour index, or the row's default, decides the swatch.
			row.findViewById(R.id.ll).setBackgroundResource(
					IconColorListener.swatch(activity.prefs.getInt("iconColor" + names[i], colors[i])));
			((TextView) row.findViewById(R.id.tv1)).setText(activity.getString(R.string.ColorFor) + " " + names[i]);
			((TextView) row.findViewById(R.id.tv2)).setText(R.string.PickColor);
			row.setOnClickListener(this);
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(activity.context);
		scroll.addView(list);
		// Not cancelable, so the dialog ends only through one of its three buttons.
		new AlertDialog.Builder(activity.context)
				.setTitle(R.string.settingsCC)
				.setView(scroll)
				.setCancelable(false)
				.setNegativeButton(R.string.MarketingCancel, this)
				.setNeutralButton(R.string.Reset, this)
				.setPositiveButton(R.string.MarketingOk, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Cancel: a fresh editor drops the colours the swatches put on the old one.
		if (which == DialogInterface.BUTTON_NEGATIVE)
			activity.prefsEditor = activity.prefs.edit();
		else if (which == DialogInterface.BUTTON_NEUTRAL)
		{
			// Reset writes the defaults of both lists, whichever level is shown.
			for (int i = 0; i < GENERATIONS.length; i++)
				activity.prefsEditor.putInt("iconColor" + GENERATIONS[i], GENERATION_COLORS[i]);
			for (int i = 0; i < TYPES.length; i++)
				activity.prefsEditor.putInt("iconColor" + TYPES[i], TYPE_COLORS[i]);
			activity.prefsEditor.putInt("ChangeColor", 1).apply();
		}
		else
		{
			// OK keeps the colours the swatches put on prefsEditor and applies them.
			activity.prefsEditor.putInt("ChangeColor", 2).apply();
			// Only OK posts the notification in the new colours.
			ToggleRowListener.refreshNotification(activity);
		}
		// All three buttons redraw the settings rows.
		activity.refreshPreferenceViews();
	}
}
