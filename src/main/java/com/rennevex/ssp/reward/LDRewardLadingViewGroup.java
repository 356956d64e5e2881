/*
 * Builds the end card shown after the reward video. It shows the first image of the ad's list,
 * fitted on black, puts the title in the hint label and puts "×" in the skip slot. A touch
 * elsewhere runs SplashRelative's click tracking and opening, then onClick. A tap on "×" reports
 * onClose and then loadListener.onAdCloseDismess.
 */
package com.rennevex.ssp.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.ImageRewardLoadListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.BitmapCallback;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.ssp.splash.SplashRelative;

import java.util.List;

import okhttp3.Call;

/**
 * The end card after the video: the ad's image with its title; a touch opens the ad's target, the
 * "×" closes it. The fields come from LDRewardViewGroup.finish in this order: landing page, deep link,
 * brand name, title, description, (unused), interaction type, image, then the click, download,
 * downloaded, install, installed and deep link tracking lists, (unused).
 */
public class LDRewardLadingViewGroup extends SplashRelative {

    private static final String TAG = "LDRewardLading";
    private IAdRewardVideoListener listener;

    public LDRewardLadingViewGroup(Context context, final String landingPage, final String deepLink, final String brandName, String title, String description, String showDownloadStart, final int interactionType, String imageUrl, final List<String> clickUrls, final List<String> downloadUrls, final List<String> downloadedUrls, final List<String> installUrls, final List<String> installedUrls, final List<String> deeplinkUrls, List<String> videoCompleteImgList, IAdRewardVideoListener listener, final ImageRewardLoadListener loadListener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.BLACK);
        // Overrides the parent's CENTER_CROP so the whole image stays visible.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Replaces the parent's skip text; a tap on it still reaches skipEvent.
        setTextView("×");
        if (!TextUtils.isEmpty(title)) {
            setImageShake(title);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // Only the first URL of a semicolon list is loaded: "a.png;b.png" loads a.png.
            OkHttpUtils.get().url(imageUrl.split(";")[0]).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed image is only logged; the card stays black and keeps its title.
                    LogTag.d(TAG, "image onError " + e);
                }

                @Override
                public void onResponse(Bitmap bitmap, int id) {
                    setImageView(bitmap);
                }
            });
        }
        setListener(new TouchListener() {
            @Override
            public void touchEvent() {
                // Uses the touch coordinates SplashRelative recorded for this gesture.
                trackClick(brandName, deepLink, landingPage, interactionType, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls);
                onClick();
            }

            @Override
            public void skipEvent() {
                onClose();
                // loadListener is optional, while listener must be non-null.
                if (loadListener != null) {
                    loadListener.onAdCloseDismess();
                }
            }
        });
    }

    /**
     * Protected so a subclass can change what a click or a close reports.
     */
    protected void onClick() {
        listener.onClick();
    }

    protected void onClose() {
        listener.onAdClose();
    }
}
