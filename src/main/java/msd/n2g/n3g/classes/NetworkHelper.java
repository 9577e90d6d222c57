package msd.n2g.n3g.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

/**
 * Network and colour-scheme helpers shared by the screens, the service and the widgets.
 */
public class NetworkHelper {

    /**
     * The text before the network type on the network-type widget: the operator's name and a
     * space, or nothing when no operator is known.
     */
    public String getWidgetPrefix(Context context) {
        // The service can be null, and so can the operator name. Both give an empty prefix.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        // For example, operator name "Op" gives "Op "; an empty name gives "".
        return operator == null || operator.isEmpty() ? "" : operator + " ";
    }

    /**
     * The colour scheme the user picked in the settings (1 green, 2 blue, 3 purple, 4 red,
     * 5 orange); green until one is picked.
     */
    public static int getColorScheme(Context context) {
        // The value is not range-checked here. Readers of it must handle values outside 1-5.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("PrefAppColor", 1);
    }

    /**
     * The theme index the action bars are tinted with: the colour scheme.
     */
    public static int getThemeIndex(Context context) {
        // This is the same value as the colour scheme; action bar tints rely on both sharing the
        // 1-5 numbering.
        return getColorScheme(context);
    }

    /**
     * True while any network connection is up or being set up.
     */
    public static boolean isConnected(Context context) {
        // A missing service or no active network both count as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
