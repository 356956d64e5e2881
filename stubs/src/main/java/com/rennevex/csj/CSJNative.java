package com.rennevex.csj;

import android.content.Context;

import com.rennevex.common.IAdNativePotListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ self-render native adapter: one placeholder item, see NetStandIn. */
public class CSJNative {
    private final Context context;

    public CSJNative(Context context) {
        this.context = context;
    }

    public void nativeAd(String appId, String posId, IAdNativePotListener listener) {
        NetStandIn.natives(context, posId, "CSJ native", listener, () -> listener.onNoAD(NetStandIn.NO_AD));
    }

    public void destroy() {
    }
}
