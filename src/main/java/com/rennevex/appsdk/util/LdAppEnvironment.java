/*
 * Builds a config file path on external storage, reads that file as text, and checks whether a
 * directory exists. Both paths are computed once, when the class is loaded.
 */
package com.rennevex.appsdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LdAppEnvironment {
    public static String SD_CARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String CONFIG_DIR = SD_CARD_DIR + "ldallocation" + File.separator + "configure";

    public static String getConfigFile() {
        return CONFIG_DIR + File.separator + "config.txt";
    }

    public static String ReadTxtFromSDCard() {
        FileInputStream fis;
        StringBuilder sb = new StringBuilder("");
        // If external storage is not mounted, or on any read error including a missing file, the
        // method returns an empty string.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(getConfigFile());
            try {
                fis = new FileInputStream(file);
                byte[] buf = new byte[1024];
                while (true) {
                    int len = fis.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    // Each chunk of up to 1024 bytes is decoded on its own with the platform
                    // default charset.
                    sb.append(new String(buf, 0, len));
                }
                fis.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    public static boolean checkAndMakeDir(String dirPath) {
        try {
            // Returns whether the path exists; any exception thrown by the check counts as the
            // directory being present.
            if (!new File(dirPath).exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
