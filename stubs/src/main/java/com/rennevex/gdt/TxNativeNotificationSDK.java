package com.rennevex.gdt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.stubs.NetStandIn;

/**
 * Stand-in for the GDT notification ad adapter: on a fill it hands the placeholder item over,
 * then posts a notification titled with its label (exposure); tapping it reports the click through a
 * receiver of its own. See NetStandIn.
 */
public class TxNativeNotificationSDK<T> extends TxNativeSDK<T> {
    private static final String CHANNEL = "gdt_stand_in";
    private static final int ID = 0x6d7;
    private final Context app;
    private final String action;
    private BroadcastReceiver receiver;

    public TxNativeNotificationSDK(Context context) {
        super(context);
        app = context.getApplicationContext();
        action = app.getPackageName() + ".gdt_notification_click";
    }

    @Override
    public void nativeAd(String appId, String posId, IAdNativePotListener listener, NativeUpLoad nativeUpLoad) {
        String label = "GDT notification";
        NetStandIn.natives(context, posId, label, listener, () -> listener.onNoAD(NetStandIn.NO_AD));
        // Runs after the fill above: same looper, posted in order.
        NetStandIn.load(posId, () -> post(label + " " + posId, listener), () -> { });
    }

    private void post(String title, IAdNativePotListener listener) {
        destroy();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onAdClick();
            }
        };
        app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "GDT stand-in", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(ID, new Notification.Builder(app, CHANNEL).setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title).setAutoCancel(true).setContentIntent(PendingIntent.getBroadcast(app, 0,
                        new Intent(action).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE)).build());
        listener.onAdExposure();
    }

    @Override
    public void destroy() {
        if (receiver == null) return;
        app.unregisterReceiver(receiver);
        receiver = null;
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
    }
}
