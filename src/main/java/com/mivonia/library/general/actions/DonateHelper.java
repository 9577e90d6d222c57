package com.mivonia.library.general.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import msd.n2g.n3g.R;

/**
 * Donation dialog: the chosen level (LEVEL_ONE..THREE) goes to the handler as the message's what, which starts
 * the purchase.
 */
public class DonateHelper {
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    public static void show(final Handler handler, Context context, boolean adsEnabled) {
        String[] levels = {context.getString(R.string.DonateLevel1), context.getString(R.string.DonateLevel2),
                context.getString(R.string.DonateLevel3)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.Donate)
                .setItems(levels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(LEVEL_ONE + which);
                    }
                })
                .setNegativeButton(R.string.MarketingCancel, null)
                .show();
    }
}
