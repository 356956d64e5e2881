/*
 * Shows an own-path ad as a system notification. loadAd first clears earlier state through
 * destroy, fetches the ad, then loads the first image of its semicolon list. On success it keeps
 * the ad and the image, reports onAdReady and schedules show on the main-thread handler after
 * delaySeconds. show posts the notification with click and delete PendingIntents and registers one
 * receiver for both actions; the receiver calls destroy before it reports a click or a dismissal.
 * Each failure along the way reports onNext, so the caller can move to its next source.
 */
package com.rennevex.ssp.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.NotificationAdListener;
import com.rennevex.appsdk.nativead.LdNativeSAlf;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.BitmapCallback;
import com.rennevex.appsdk.okhttp.callback.GenericsCallback;
import com.rennevex.appsdk.util.LDConstant;

import okhttp3.Call;

/**
 * Notification ad of the own ad path: loadAd fetches the ad and its image, then after delaySeconds
 * posts a notification on its own channel. A tap or a swipe comes back through a receiver this
 * class registers itself.
 */
public class NativeNotificationAd {

    private static final String TAG = "NativeNotificationAd";
    private static final String CHANNEL = "ld_notification";
    /**
     * Fixed id, so a later notify replaces the previous notification and destroy can cancel it
     * without keeping a handle.
     */
    private static final int NOTIFY_ID = 0x1d0;
    private final Context context;
    private final String appToken, sign, adslotId, requestId, keep;
    private final long delaySeconds;
    /**
     * Both actions are prefixed with the package name, so they are unique to the host app; the
     * PendingIntents send them and the receiver's filter matches them.
     */
    private final String clickAction, deleteAction;
    /**
     * Main-looper handler: the delayed show runs on the UI thread, and destroy removes it with
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called without null checks on every path, so it must be set before loadAd.
     */
    private NotificationAdListener listener;
    private ApiBean.WxadBean ad;
    private Bitmap image;
    /**
     * Non-null only between show and destroy; destroy uses it to tell that a notification is up.
     */
    private BroadcastReceiver receiver;

    public NativeNotificationAd(Activity activity, String appToken, String sign, String adslotId, String requestId, long delaySeconds, String keep) {
        // Keeps the application context, so the registered receiver and the delayed show do not
        // hold the activity.
        context = activity.getApplicationContext();
        this.appToken = appToken;
        this.sign = sign;
        this.adslotId = adslotId;
        this.requestId = requestId;
        this.delaySeconds = delaySeconds;
        this.keep = keep;
        clickAction = context.getPackageName() + ".ld_notification_click";
        deleteAction = context.getPackageName() + ".ld_notification_delete";
    }

    public void setNotificationAdListener(NotificationAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Clears a pending show, an earlier notification and its receiver, so each instance has at
        // most one live ad.
        destroy();
        LdNativeSAlf.fetch(context, appToken, sign, adslotId, requestId, keep, new GenericsCallback<ApiBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
                listener.onNext();
            }

            @Override
            public void onResponse(ApiBean data, int id) {
                // No ad, a nonzero error code or no image URL all count as no fill, because the
                // notification needs the image as its large icon.
                if (data == null || data.getErrorCode() != 0 || data.getAd() == null || TextUtils.isEmpty(data.getAd().getImageSrc())) {
                    listener.onNext();
                } else {
                    loadImage(data.getAd());
                }
            }
        });
    }

    private void loadImage(final ApiBean.WxadBean data) {
        // Only the first entry of a semicolon-separated list is loaded: "a.jpg;b.jpg" loads a.jpg.
        OkHttpUtils.get().url(data.getImageSrc().split(";")[0]).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onNext();
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                if (bitmap == null) {
                    listener.onNext();
                    return;
                }
                ad = data;
                image = bitmap;
                listener.onAdReady();
                // delaySeconds is in seconds: a value of 5 posts show 5000 ms after onAdReady.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                }, delaySeconds * 1000);
            }
        });
    }

    private void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are needed from API 26; creating a channel whose id already
            // exists does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "通知广告", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a system icon when the app declares none, which gives icon id 0.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more).setContentTitle(ad.getTitle())
                .setContentText(ad.getDescription()).setLargeIcon(image).setAutoCancel(true)
                .setContentIntent(broadcast(clickAction)).setDeleteIntent(broadcast(deleteAction));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Copied first because destroy sets ad to null, and the click call below still
                // needs the ad.
                ApiBean.WxadBean clicked = ad;
                // Unregisters this receiver and clears state before reporting, so one tap or one
                // swipe is reported only once.
                destroy();
                if (clickAction.equals(intent.getAction())) {
                    try {
                        LdNativeSAlf.click(context, clicked, new long[10], 0, 0);
                    } catch (Throwable e) {
                        LogTag.d(TAG, "click " + e);
                    }
                    listener.onAdClick();
                } else {
                    listener.onAdDismissed();
                }
            }
        };
        IntentFilter filter = new IntentFilter(clickAction);
        filter.addAction(deleteAction);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Posted only after registration, so a tap cannot arrive before the receiver listens.
        manager.notify(NOTIFY_ID, builder.build());
        LDConstant.fetchWinNoticeTrackingUrl(ad.getDisplayTrackingUrl(), 0, 0);
        listener.onAdShow();
    }

    private PendingIntent broadcast(String action) {
        // Both calls use request code 0, but their actions differ, so they yield two distinct
        // PendingIntents. setPackage keeps the broadcast inside this app, and Android 12 (API 31)
        // requires a mutability flag.
        return PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Drops a pending post, removes the notification and the receiver. */
    public void destroy() {
        // A null token removes every pending post on this handler, which here is the scheduled
        // show.
        handler.removeCallbacksAndMessages(null);
        // The notification is cancelled only when show has run, which is exactly when receiver is
        // set.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
        ad = null;
    }
}
