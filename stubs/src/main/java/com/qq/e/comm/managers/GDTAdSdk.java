package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK's init call: the stand-ins need no setup, so it does nothing. */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
