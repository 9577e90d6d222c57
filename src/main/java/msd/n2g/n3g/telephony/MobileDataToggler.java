package msd.n2g.n3g.telephony;

import android.content.Context;

import java.io.IOException;

import app.datausage.classes.DataUsageUtils;

/**
 * Switches mobile data from Android 5.0 on, where only a root shell may: su runs "svc data
 * enable" or "svc data disable", the opposite of the current state.
 */
public class MobileDataToggler {

    public static void toggleMobileData(Context context) throws IOException, InterruptedException {
        // The state is read once here, and the command asks for the opposite.
        String command = "svc data " + (DataUsageUtils.isMobileDataEnabled(context) ? "disable" : "enable");
        Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", command});
        // waitFor blocks the calling thread until su exits. Any non-zero exit becomes an
        // IOException naming the command and the code.
        if (process.waitFor() != 0) {
            throw new IOException(command + " failed with exit code " + process.exitValue());
        }
    }
}
