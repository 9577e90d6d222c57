/*
 * Maps a TelephonyManager network type code to a display name and a generation label, using two
 * parallel arrays indexed by that code.
 */
package msd.n2g.n3g.network;

/**
 * Name and generation of each TelephonyManager network type (0 unknown … 20 NR), as the statistics
 * table shows them.
 */
public class NetworkTypeNames {
    /**
     * NAMES and GENERATIONS must keep the same length and order, because index() checks bounds
     * against NAMES only.
     */
    private static final String[] NAMES = {"N/A", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT",
            "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD SCDMA", "IWLAN", "LTE CA", "NR"};
    private static final String[] GENERATIONS = {"xG", "2G", "2G", "3G", "3G", "3G", "3G", "2G",
            "3G", "3G", "3G", "2G", "3G", "4G", "3G", "3G", "?G", "3G", "?G", "4G", "5G"};

    public String getName(int networkType) {
        return NAMES[index(networkType)];
    }

    public String getGeneration(int networkType) {
        return GENERATIONS[index(networkType)];
    }

    /**
     * Codes that are negative or 21 and above fall back to 0, so they read N/A and xG.
     */
    private static int index(int networkType) {
        return networkType >= 0 && networkType < NAMES.length ? networkType : 0;
    }
}
