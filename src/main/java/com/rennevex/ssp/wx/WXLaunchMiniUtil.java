/*
 * Asks another installed app to open a mini program by querying its content provider, with the
 * request carried in the selection arguments rather than read back as rows. The query runs on the
 * main thread and every failure is only logged, so callers get neither a result nor an error.
 */
package com.rennevex.ssp.wx;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rennevex.appsdk.helper.LogTag;

public class WXLaunchMiniUtil {
    /**
     * Ready-made value a caller can pass as the miniprogramType argument of sendReq.
     */
    public static final String MINIPTOGRAM_TYPE_RELEASE = "0";
    private static final String TAG = "WXLaunchMiniU";
    private final Activity mActivity;

    public WXLaunchMiniUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns as soon as the work is posted, so mActivity must still be usable when the runnable
     * later runs.
     */
    public void sendReq(final String appId, final String userName, final String path, final String miniprogramType) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                public void run() {
                    try {
                        LogTag.d(TAG, "sendReq---" + appId + "---" + userName + "---" + path + "---" + miniprogramType);
                        ContentResolver resolver = mActivity.getContentResolver();
                        // Projection, selection and sort order are null, so the five selection
                        // arguments (appId, userName, path, miniprogramType and an empty fifth
                        // slot) make up the whole request.
                        Cursor cursor = resolver.query(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), null, null, new String[]{appId, userName, path, miniprogramType, ""}, null);
                        // The query may return null when nothing answers the URI; a returned
                        // cursor is closed at once because its contents are not used.
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        LogTag.d(TAG, "Throwable---" + throwable.toString());
                    }
                }
            });
        } catch (Throwable throwable) {
            LogTag.d(TAG, "Throwable---" + throwable.toString());
        }
    }
}
