package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import msd.n2g.n3g.R;

/**
 * Offers the three donation levels; picking one sends its level (1-3) to the handler, which starts the
 * purchase.
 */
public class DonateLevelsDialog {
    /**
     * The handler's thread starts the purchase. Cancel sends nothing.
     */
    public static void show(final Handler handler, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.DonateTitle)
                .setItems(R.array.DonateLevels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0-based, so the message's what is 1..3 for the three levels.
                        handler.sendEmptyMessage(which + 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
