package com.rennevex.ssp.splash;

import android.view.ViewGroup;

public interface AfterGetSplashIBiz {

    void setListener(SplashParentIBiz listener);

    /**
     * Takes the container the ad is shown in and starts the request.
     */
    void addParentGroup(ViewGroup vgParent);
}
