package com.rennevex.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.common.IAdNativeListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ native express (template) adapter: a placeholder in the container, see NetStandIn. */
public class CSJExpress {
    private final Context context;

    public CSJExpress(Context context) {
        this.context = context;
    }

    public void nativeExpressAd(ViewGroup container, String appId, String posId, IAdNativeListener listener) {
        NetStandIn.express(context, container, posId, "CSJ native express", listener);
    }
}
