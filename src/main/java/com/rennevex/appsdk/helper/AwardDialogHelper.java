/*
 * Sends a GET to LDConstant.getAward with LDConstant.appToken appended and treats the response
 * body as the title text. A non-empty title opens an LdCustomDialog whose confirm button closes
 * it. A request error is only written through LogTag.d, so the user sees nothing.
 */
package com.rennevex.appsdk.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.LdCustomDialog;

import okhttp3.Call;

/**
 * After a watched video: GETs the award title for the app and shows it in LdCustomDialog.
 */
public class AwardDialogHelper {

    private static final String TAG = "AwardDialogHelper";
    private final Activity activity;

    public AwardDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void fetchAwardWeb() {
        OkHttpUtils.get().url(LDConstant.getAward + LDConstant.appToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
            }

            @Override
            public void onResponse(String title, int id) {
                // A null or empty body shows no dialog at all.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                final LdCustomDialog dialog = new LdCustomDialog(activity);
                dialog.show();
                // The title and the confirm listener are set after show, on the dialog already on
                // screen.
                dialog.setCustomTitle(title).setConfirmButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
