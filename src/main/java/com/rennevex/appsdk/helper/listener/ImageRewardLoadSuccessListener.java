/*
 * onAdLoad receives the parsed ApiBean; onAdShow gets a Context and an int orientation.
 */
package com.rennevex.appsdk.helper.listener;

import android.content.Context;

import com.rennevex.appsdk.bean.ApiBean;

public interface ImageRewardLoadSuccessListener {
    void onAdLoad(ApiBean bean);
    void onAdShow(Context context, int orientation);
    void requestNext();
}
