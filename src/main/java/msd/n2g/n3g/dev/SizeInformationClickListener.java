/*
 * Joins eight string resources into a single long toast, built again on each click.
 */
package msd.n2g.n3g.dev;

import android.view.View;
import android.widget.Toast;

import msd.n2g.n3g.R;

/** App list, sent and received columns: explains the size units. */
class SizeInformationClickListener implements View.OnClickListener {
    private final Activity08 activity;

    SizeInformationClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder text = new StringBuilder();
        int[] ids = {R.string.SizeInformation1, R.string.SizeInformation2, R.string.SizeInformation3, R.string.SizeInformation4,
                R.string.SizeInformation5, R.string.SizeInformation6, R.string.SizeInformation7, R.string.SizeInformation8};
        for (int i = 0; i < ids.length; i++) {
            // Even indices end with one newline and odd indices with two. The strings therefore
            // appear in pairs, such as 1 with 2 and then 3 with 4, with a blank line between
            // pairs.
            text.append(activity.getString(ids[i])).append(i % 2 == 0 ? "\n" : "\n\n");
        }
        // trim drops the two newlines left after the eighth string.
        Toast.makeText(activity, text.toString().trim(), Toast.LENGTH_LONG).show();
    }
}
