/*
 * One placeholder item per load; an empty posId calls errorUpload.
 */
package com.rennevex.ks;

import android.content.Context;

import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the KS self-render native adapter: one placeholder item, see NetStandIn. */
public class KsLDNativeSDKFactory {
    private final Context context;

    public KsLDNativeSDKFactory(Context context) {
        this.context = context;
    }

    public void nativeAd(String appId, String posId, IAdNativePotListener listener, NativeUpLoad nativeUpLoad) {
        NetStandIn.natives(context, posId, "KS native", listener, nativeUpLoad::errorUpload);
    }

    public void destroy() {
    }
}
