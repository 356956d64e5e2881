/*
 * A RewardDialog that reports its close to an IADFullVideoListener. The reward listener passed up
 * is null and onClose is overridden, so a cancel reaches only the full-screen listener.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.view.View;

import com.rennevex.common.IADFullVideoListener;

/**
 * RewardDialog reporting to the full-screen host listener.
 */
public class FullScreenDialog extends RewardDialog {

    private final IADFullVideoListener listener;

    public FullScreenDialog(Context context, int theme, View view, boolean cancelable, IADFullVideoListener listener) {
        super(context, theme, view, cancelable, null);
        this.listener = listener;
    }

    @Override
    protected void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
