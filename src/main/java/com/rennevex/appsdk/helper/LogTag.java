package com.rennevex.appsdk.helper;

import android.util.Log;

public class LogTag {
    /** Set by LDConstant.initLoad from the configuration's logType; off by default. */
    public static boolean logType;

    public static void d(String tag, String msg) {
        if (logType) {
            Log.d(tag, "" + msg);
        }
    }
}
