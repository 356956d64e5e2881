package com.rennevex.appsdk.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.rennevex.common.IAdRewardVideoListener;

/**
 * Hosts a reward view full screen; closed by back or an outside touch (when cancelable), it reports
 * onAdClose.
 */
public class RewardDialog extends InterstialDialog {

    private final IAdRewardVideoListener listener;

    public RewardDialog(Context context, int theme, View view, boolean cancelable, IAdRewardVideoListener listener) {
        super(context, theme, view);
        this.listener = listener;
        setCancelable(cancelable);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onClose();
            }
        });
    }

    protected void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
