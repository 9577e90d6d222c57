/*
 * Shows an alert with the mobile bytes received and sent as TrafficStats reports them, each
 * converted to megabytes with two decimals.
 */
package msd.n2g.n3g.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.TrafficStats;

import java.util.Locale;

import msd.n2g.n3g.R;

/**
 * Data counter: mobile data received and sent since the phone started.
 */
public class DataCounterDialog {
    private final Context context;

    public DataCounterDialog(Context context) {
        this.context = context;
    }

    /**
     * The counters are read once, when show is called, and the message is not refreshed while the
     * dialog is open; the OK button has no listener, so it only dismisses.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.DataCounter)
                .setMessage(context.getString(R.string.DataCounterReceived) + ": " + megabytes(TrafficStats.getMobileRxBytes())
                        + "\n" + context.getString(R.string.DataCounterSent) + ": " + megabytes(TrafficStats.getMobileTxBytes()))
                .setPositiveButton(R.string.MarketingOk, null)
                .show();
    }

    /**
     * Divides in float by 1048576, so 1572864 bytes gives 1.50 MB; Locale.US keeps the decimal
     * point a dot in every locale.
     */
    private static String megabytes(long bytes) {
        // TrafficStats answers UNSUPPORTED (-1) where the device keeps no counters.
        return bytes < 0 ? "-" : String.format(Locale.US, "%.2f MB", bytes / 1048576f);
    }
}
