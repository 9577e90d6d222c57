package com.b.b;

import java.io.File;

/**
 * Stand-in for the obfuscated root-check library (no real name in the tree): b() tells whether an su binary
 * is installed, a() whether su grants root (runs "su -c id" and looks for uid=0), as such a check does.
 */
public class a_2 {
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/", "/vendor/bin/"};

    public static boolean b() {
        for (String path : PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean a() {
        if (!b()) {
            return false;
        }
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            java.util.Scanner scanner = new java.util.Scanner(process.getInputStream()).useDelimiter("\\A");
            String out = scanner.hasNext() ? scanner.next() : "";
            process.waitFor();
            return out.contains("uid=0");
        } catch (Exception e) {
            return false;
        }
    }
}
