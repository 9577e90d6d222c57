/*
 * Checks the current mobile network type and either opens an advisory dialog or shows a toast.
 * Callers build one with a Context and then call checkNetworkType.
 */
package app.widget.advisor;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import msd.n2g.n3g.R;
import app.ui.dialog.AdvisorDialog;

public class NetworkAdvisor {
    private final Context context;

    public NetworkAdvisor(Context context) {
        this.context = context;
    }

    public void checkNetworkType() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final int networkType = tm.getNetworkType();
        // Any type other than LTE leads to the dialog, including an unknown type; only LTE gives
        // the toast.
        if (networkType != TelephonyManager.NETWORK_TYPE_LTE) {
            AdvisorDialog advisorDialog = new AdvisorDialog(context);
            advisorDialog.show();
        } else {
            Toast.makeText(context, context.getString(R.string.AdvisorText5), Toast.LENGTH_LONG).show();
        }
    }
}
