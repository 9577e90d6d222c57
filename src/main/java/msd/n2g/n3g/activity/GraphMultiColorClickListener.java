/*
 * Toggle row for "PrefsGraphMultiColor"; ToggleRowListener does all the work, here with the last
 * flag false.
 */
package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "multi-colour graphs". */
class GraphMultiColorClickListener extends ToggleRowListener
{
	GraphMultiColorClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "PrefsGraphMultiColor", false, R.string.PrefsGraphMultiColorE, R.string.PrefsGraphMultiColorD, false);
	}
}
