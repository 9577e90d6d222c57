package msd.n2g.n3g.classes;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Network helpers for the widgets.
 */
public class NetworkHelper {

    /**
     * The text before the network type on the network-type widget: the operator's name and a
     * space, or nothing when no operator is known.
     */
    public String getWidgetPrefix(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return operator == null || operator.isEmpty() ? "" : operator + " ";
    }
}
