package com.rennevex.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT native express (template) processor: a placeholder in the container, see NetStandIn. */
public class TxExpressSDK extends AbsLDExpressSDKProcessor {
    public TxExpressSDK(Context context) {
        super(context);
    }

    @Override
    public void nativeExpressAd(ViewGroup container, String appId, String posId, IAdNativeListener listener) {
        NetStandIn.express(context, container, posId, "GDT native express", listener);
    }
}
