package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK class of this name: a plain placeholder ad, see NetStandIn. */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
