package b.b.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Stand-in for the obfuscated root-check library (not served here): b() looks for an su
 * binary on Android's usual paths, a() asks su for a root shell and checks that it answers as uid 0.
 */
public class a_2 {
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/",
            "/system/sbin/", "/vendor/bin/", "/data/local/xbin/", "/data/local/bin/"};

    /** Whether an su binary exists, so the device is rooted. */
    public static boolean b() {
        for (String dir : PATHS) {
            if (new File(dir, "su").isFile()) {
                return true;
            }
        }
        return false;
    }

    /** Whether su grants root access to this app. */
    public static boolean a() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return process.waitFor() == 0 && line != null && line.contains("uid=0");
            }
        } catch (Exception e) {
            return false;
        }
    }
}
