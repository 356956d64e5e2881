/*
 * One placeholder item fills each load; an empty posId gives onNoAD.
 */
package com.rennevex.gdt;

import android.content.Context;

import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT self-render native processor: one placeholder item, see NetStandIn. */
public class TxNativeSDK<T> extends AbstracLDNativeSDKProcessor {
    public TxNativeSDK(Context context) {
        super(context);
    }

    @Override
    public void nativeAd(String appId, String posId, IAdNativePotListener listener, NativeUpLoad nativeUpLoad) {
        NetStandIn.natives(context, posId, "GDT native", listener, () -> listener.onNoAD(NetStandIn.NO_AD));
    }

    @Override
    public void destroy() {
    }
}
