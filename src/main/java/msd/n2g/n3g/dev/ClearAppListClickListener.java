/*
 * Shows a Yes/No dialog before wiping the app stats. No only closes the dialog. Yes opens a
 * StatsDatabase on APP_STATS_QUERY, clears it, closes it and then has the activity load the app
 * stats again.
 */
package msd.n2g.n3g.dev;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import msd.n2g.n3g.R;
import msd.n2g.n3g.database.StatsDatabase;

/** App list, total column: asks whether to clear the list and, on yes, builds it again from the stored traffic. */
class ClearAppListClickListener implements View.OnClickListener {
    private final Activity08 activity;

    ClearAppListClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DialogClearLog)
                .setMessage(R.string.DialogClearLog2)
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StatsDatabase db = new StatsDatabase(activity, StatsDatabase.APP_STATS_QUERY);
                        // The store is held open only around clear, and it is closed before the
                        // reload starts.
                        db.open();
                        db.clear();
                        db.close();
                        // The reload runs after close, so the list is built from the cleared store
                        // rather than the old rows.
                        activity.loadAppStats();
                    }
                })
                .setNegativeButton(R.string.No, null)
                .show();
    }
}
