/*
 * Downloads a URL into app storage, reports the outcome to a listener, and for APKs then opens the
 * package installer on the saved file. All the work starts in the constructor, which picks a
 * directory from type. startDownload then names the file and sends an OkHttp GET, whose callback
 * reports failure or success. On success installApk builds the view intent. Nothing happens when
 * the listener is null.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.LdDownLoadListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.FileCallBack;
import com.rennevex.appsdk.okhttp.request.RequestCall;
import com.rennevex.common.LDFileProviderListener;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Call;

public class LdDownLoadUtil {

    private static final String TAG = "LDDownLoadUtil";
    private boolean openIntent;
    private String filePath;
    private LdDownLoadListener downLoadListener;
    private Context context;
    /**
     * 1 means an APK saved in the file directory and installed on success; any other value means a
     * file in the video directory that keeps the URL's extension.
     */
    private int type;
    private Context applicationContext;
    private String fileName;
    /**
     * Weak handle to the same listener that downLoadListener holds strongly; startLoad, failedLoad
     * and successLoad all go through it.
     */
    private WeakReference<LdDownLoadListener> weakReference;

    public LdDownLoadUtil(Context applicationContext, int type, String url, LdDownLoadListener downLoadListener) {
        if (downLoadListener != null) {
            this.downLoadListener = downLoadListener;
            weakReference = new WeakReference<>(this.downLoadListener);
            this.applicationContext = applicationContext;
            this.type = type;
            context = applicationContext;
            openIntent = true;
            PathUtil pathUtil = PathUtil.getInstance();
            pathUtil.initDirs(null, "downloaded",applicationContext);
            if (type == 1) {
                filePath = pathUtil.getFilePath().getAbsolutePath();
            } else {
                filePath = pathUtil.getVideoPath().getAbsolutePath();
            }
            startDownload(url);
        }
    }

    public LdDownLoadUtil(Context applicationContext, int type, String url, boolean openIntent, LdDownLoadListener downLoadListener) {
        this(applicationContext, type, url, downLoadListener);
        // This is set after the delegated constructor has already started the download; installApk
        // reads it only inside the response callback.
        this.openIntent = openIntent;
    }

    private void installApk() throws Exception {
        if (openIntent) {
            String path = filePath + "/" + fileName;
            LogTag.d(TAG, "startDownload --installApk--" + path + "---" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity的Context启动需要新的任务栈
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Class<?> cls = Class.forName("com.rennevex.appsdkdex.LDFileProvider");
                LDFileProviderListener ldFileProviderListener = (LDFileProviderListener) cls.newInstance();
                Uri contentUri = ldFileProviderListener.getUriFile(context, context.getPackageName() + ".fileprovider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            }
            applicationContext.startActivity(intent);
        }
    }

    private void startDownload(String url) {
        // File names are built from the current time in milliseconds, so a URL ending in /clip.mp4
        // saves as <millis>.mp4. A last segment with no dot gives no extension, and lastIndexOf
        // keeps only the final suffix of a name like a.tar.gz.
        if (type == 1) {
            fileName = System.currentTimeMillis() + ".apk";
        } else {
            String name = Uri.parse(url).getLastPathSegment();
            fileName = System.currentTimeMillis() + (name != null && name.contains(".") ? name.substring(name.lastIndexOf(".")) : "");
        }
        LogTag.d(TAG, "startDownload --start--" + fileName + "--" + url);
        final RequestCall requestCall = OkHttpUtils.get().url(url).build();
        // startLoad is sent only while the reference still returns the listener; otherwise the
        // reference is rebuilt from downLoadListener and no start is reported.
        if (weakReference.get() != null) {
            LogTag.d(TAG, "startDownload --weakReference--!=null");
            weakReference.get().startLoad();
        } else {
            LogTag.d(TAG, "startDownload --weakReference--null");
            weakReference = new WeakReference<>(downLoadListener);
        }
        requestCall.execute(new FileCallBack(filePath, fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "startDownload --onError--" + e.toString() + "--" + id);
                if (weakReference.get() != null) {
                    weakReference.get().failedLoad();
                }
                requestCall.cancel();
            }

            @Override
            public void onResponse(final File response, int id) {
                LogTag.d(TAG, "startDownload --onResponse--");
                if (weakReference.get() != null) {
                    weakReference.get().successLoad(response.getAbsolutePath());
                }
                // Only type 1 installs; any Throwable from installApk, such as a missing provider
                // class, is swallowed after success has already been reported.
                if (type == 1) {
                    try {
                        installApk();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }
}
