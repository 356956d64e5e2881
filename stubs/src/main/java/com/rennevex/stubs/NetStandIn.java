package com.rennevex.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.common.NativeADListener;
import com.rennevex.common.NativeADVideoListener;
import com.rennevex.common.NativeLdResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared by the stand-ins for the third-party ad networks (GDT, CSJ, KS, UM, Mob), which can't be had
 * here: a load answers on the main looper, a fill for a non-empty position id and no fill for an
 * empty one; an ad is a labelled placeholder view (click on it = click, its "×" = close).
 */
public final class NetStandIn {
    public static final String NO_AD = "stand-in: empty position id, no ad";
    /** How long a stand-in video "plays" before its end (and reward). */
    public static final long PLAY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String posId, Runnable fill, Runnable noFill) {
        MAIN.post(TextUtils.isEmpty(posId) ? noFill : fill);
    }

    public static AdError noAd() {
        return new AdError(5004, NO_AD);
    }

    /** The placeholder, added to container when there is one; close removes it first. */
    public static View show(Context context, ViewGroup container, String label, Runnable click, Runnable close) {
        FrameLayout ad = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        text.setOnClickListener(v -> click.run());
        ad.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (close != null) {
            TextView x = new TextView(context);
            x.setText("  ×  ");
            x.setTextSize(22);
            x.setOnClickListener(v -> {
                if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
                close.run();
            });
            ad.addView(x, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (container != null) container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return ad;
    }

    /** The placeholder full screen in a dialog; its dismissal is the close. */
    public static Dialog dialog(Activity activity, String label, Runnable click, Runnable close) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(show(activity, null, label, click, dialog::dismiss));
        dialog.setOnDismissListener(d -> close.run());
        dialog.show();
        return dialog;
    }

    /** A video stand-in: the dialog, and end after PLAY_MS unless closed before. */
    public static Dialog play(Activity activity, String label, Runnable click, Runnable close, Runnable end) {
        Dialog dialog = dialog(activity, label, click, close);
        MAIN.postDelayed(() -> {
            if (dialog.isShowing()) end.run();
        }, PLAY_MS);
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** A splash: placeholder in the container, onAdRequest then onExposure; close = dismissed. */
    public static void splash(Activity activity, ViewGroup container, String posId, String label, IAdSplashListener listener) {
        load(posId, () -> {
            listener.onAdRequest();
            show(activity, container, label + " " + posId, listener::onClick, listener::onAdDismissed);
            listener.onExposure();
        }, () -> listener.onNoAd(NO_AD));
    }

    /** A native express (template) load: placeholder in the container, ready, then exposure. */
    public static void express(Context context, ViewGroup container, String posId, String label, IAdNativeListener listener) {
        load(posId, () -> {
            listener.onAdRequest();
            show(context, container, label + " " + posId, listener::onClick, listener::onAdClose);
            listener.onADIsVideo(false);
            listener.onAdReady();
            listener.onExposure();
        }, () -> listener.onNoAd(NO_AD));
    }

    /** A self-render native load: one placeholder item to onNativepresent, or noFill. */
    public static void natives(Context context, String posId, String label, IAdNativePotListener listener, Runnable noFill) {
        load(posId, () -> {
            listener.onAdRequest();
            listener.onNativepresent(Collections.singletonList(new Item(context, label + " " + posId, listener)));
        }, noFill);
    }

    /** A native item whose view is the placeholder; exposure reported by onExposured, a click by its view. */
    static final class Item implements NativeLdResponse {
        private final String title;
        private final IAdNativePotListener listener;
        private final View view;
        private NativeADListener adListener;

        Item(Context context, String title, IAdNativePotListener listener) {
            this.title = title;
            this.listener = listener;
            this.view = show(context, null, title, this::click, null);
        }

        private void click() {
            listener.onAdClick();
            if (adListener != null) adListener.onADClicked();
        }

        public String getTitle() { return title; }
        public String getDesc() { return title; }
        public View getView() { return view; }
        public List<String> getImageList() { return new ArrayList<>(); }
        public String getImgUrl() { return null; }
        public String getIconUrl() { return null; }
        public String getVideoUrl() { return null; }
        public String getVideoPreImgurl() { return null; }
        public String getVideoEndImgurl() { return null; }
        public List<String> getClickUrls() { return new ArrayList<>(); }
        public List<String> getWinUrls() { return new ArrayList<>(); }
        public boolean isVideoAd() { return false; }

        public void onExposured(View container, View adView) {
            if (adView != null && adView != view) adView.setOnClickListener(v -> click());
            listener.onAdExposure();
        }

        public void onExposuredVideo(View container, View adView, View mediaView) { onExposured(container, adView); }
        public void pauseVideo() { }
        public void startVideo() { }
        public void onVideoAdResume() { }
        public void setNativeAdEventListener(NativeADListener nativeADListener) { adListener = nativeADListener; }
        public void setNativeAdViedeoListener(NativeADVideoListener nativeADVideoListener) { }
    }
}
