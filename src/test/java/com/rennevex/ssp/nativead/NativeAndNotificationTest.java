/*
 * Covers the native template, native self-render and notification paths. Each test calls one
 * LdApiProcesser method with a slot name and waits for a callback recorded in calls. It then
 * checks the views, the returned ad object or the posted notification, and the tracking requests
 * the test server received. The slot "none" yields nextAd in place of a ready callback. One test
 * drives LDNativeTempleteView directly with a local video file, to check that its progress checker
 * thread stops after destroyPlayer.
 */
package com.rennevex.ssp.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rennevex.appsdk.helper.listener.AdTouchListener;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.appsdk.util.PathUtil;
import com.rennevex.appsdk.util.ResourceUtils;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.IAdNotificationListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.ssp.AdServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Native template, native self-render and notification ads of the own ad path against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeAndNotificationTest extends AdServerTestBase {

    /**
     * Views are looked up by resource name, resolved at run time through ResourceUtils.getId. The
     * generic return type lets callers cast by assignment.
     */
    private <T extends View> T find(View v, String id) {
        return v.findViewById(ResourceUtils.getId(activity, id));
    }

    @Test
    public void templateShowsTitleAndImageReportsReadyExposureAndClick() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new LdApiProcesser((Context) activity).nativeExpressApi(container, "demo-token,sign", "native_tpl", "req1", record(SelfApiListener.class), record(IAdNativeListener.class), "NO");
        await("onExposure");
        // calls must hold exactly these three names in this order, so any extra, missing or
        // repeated callback fails the test.
        assertEquals(Arrays.asList("successAd", "onAdReady", "onExposure"), calls);
        View view = container.getChildAt(0);
        assertEquals("Native template", ((TextView) find(view, "ld_nativetemplet_title")).getText().toString());
        // The image drawable may arrive after the title is set, so the test polls for it instead
        // of checking once.
        await(() -> ((ImageView) find(view, "ld_nativetemplet_iv")).getDrawable() != null);
        awaitRequest("track/show.*");

        // A click on the ld_native_video_bg view must count as a click on the ad and send the
        // click tracking.
        find(view, "ld_native_video_bg").performClick();
        assertTrue(calls.contains("onClick"));
        awaitRequest("track/click.*");
    }

    /**
     * Scans every live thread in the process for an AdMediaPlayerProgressChecker. It would also
     * see a checker left running by another template view.
     */
    private static boolean checkerRuns() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof LDNativeTempleteView.AdMediaPlayerProgressChecker);
    }

    @Test
    public void templateVideoStopsCheckingItsProgressOnDestroy() throws Exception {
        // initDirs sets up the SDK's directories so that getVideoPath resolves. The real mp4 under
        // stubs/media is copied there, because setVedio takes a file path.
        PathUtil.getInstance().initDirs(null, "downloaded", activity);
        File video = new File(PathUtil.getInstance().getVideoPath(), "v.mp4");
        video.getParentFile().mkdirs();
        Files.copy(new File("stubs/media/ad.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LDNativeTempleteView view = new LDNativeTempleteView(activity, null);
        view.setListener(record(AdTouchListener.class));
        view.setVedio(video.getAbsolutePath(), null, 0);
        // Robolectric's media player needs media info for each data source. This provider gives
        // every source 3000 ms of length and no preparation delay, so prepare() returns at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getAbsolutePath());
        player.prepare();
        // Fires the VideoView's prepared listener by hand with the prepared player, which must
        // start the checker thread asserted next.
        shadowOf((VideoView) find(view, "ld_native_video")).getOnPreparedListener().onPrepared(player);
        assertTrue(checkerRuns());
        view.destroyPlayer();
        // The thread may end some time after destroyPlayer returns, so its end is awaited rather
        // than asserted at once.
        await(() -> !checkerRuns());
    }

    @Test
    public void templateWithoutFillAsksForTheNextSource() throws Exception {
        new LdApiProcesser((Context) activity).nativeExpressApi(new FrameLayout(activity), "demo-token,sign", "none", "req2", record(SelfApiListener.class), record(IAdNativeListener.class), "NO");
        await("nextAd");
        assertFalse(calls.contains("onAdReady"));
    }

    @Test
    public void selfRenderHandsBackTheAdReportsExposureAndClickOnTheView() throws Exception {
        // nativeAdApi hands the ads back through onNativepresent. args is indexed like calls, so
        // the first argument of that call is the list of ads.
        new LdApiProcesser((Context) activity).nativeAdApi("demo-token,sign", "native_self", "req3", record(SelfApiListener.class), record(IAdNativePotListener.class), "NO");
        await("onNativepresent");
        assertTrue(calls.contains("successAd"));
        @SuppressWarnings("unchecked")
        NativeLdResponse ad = ((List<NativeLdResponse>) args.get(calls.indexOf("onNativepresent"))[0]).get(0);
        assertEquals("Native self-render", ad.getTitle());
        assertEquals("Native self-render description", ad.getDesc());
        assertEquals(base + "media/ad.png", ad.getImgUrl());
        // In the returned ad the win URL still carries its __WIDTH__ and __HEIGHT__ placeholders.
        assertEquals(base + "track/show?w=__WIDTH__&h=__HEIGHT__", ad.getWinUrls().get(0));
        assertEquals(1, ad.getClickUrls().size());
        assertFalse(ad.isVideoAd());

        View view = new View(activity);
        // onExposured binds the ad to view: it must send the show tracking, report onAdExposure,
        // and make a later click on view report onAdClick.
        ad.onExposured(new FrameLayout(activity), view);
        awaitRequest("track/show.*");
        assertTrue(calls.contains("onAdExposure"));
        view.performClick();
        assertTrue(calls.contains("onAdClick"));
        awaitRequest("track/click.*");
    }

    @Test
    public void selfRenderWithoutFillAsksForTheNextSource() throws Exception {
        new LdApiProcesser((Context) activity).nativeAdApi("demo-token,sign", "none", "req4", record(SelfApiListener.class), record(IAdNativePotListener.class), "NO");
        await("nextAd");
        assertFalse(calls.contains("onNativepresent"));
    }

    @Test
    public void notificationPostsAfterTheDelayAndReportsATap() throws Exception {
        // The delay argument is 2, and loadAd starts the request. The checks below require no
        // notification after 1500 ms of looper time but one after 2100 ms, which fits a two-second
        // delay.
        new LdApiProcesser(activity).notificationApi("demo-token,sign", "notify", "req5", 2, record(SelfApiListener.class), record(IAdNotificationListener.class), "NO").loadAd();
        await("onAdReady");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Notification", n.extras.getString(Notification.EXTRA_TITLE));
        // A channel id is set because Android 8 and later require one to post a notification.
        assertNotNull(n.getChannelId());
        assertTrue(calls.contains("onExposure"));
        awaitRequest("track/show.*");

        // Sending the content intent, as the system does on a tap, must report onClick and send
        // the click tracking.
        n.contentIntent.send();
        await("onClick");
        awaitRequest("track/click.*");
    }

    @Test
    public void notificationWithoutFillAsksForTheNextSource() throws Exception {
        // With no fill the delay plays no part, so 0 is passed.
        new LdApiProcesser(activity).notificationApi("demo-token,sign", "none", "req6", 0, record(SelfApiListener.class), record(IAdNotificationListener.class), "NO").loadAd();
        await("nextAd");
        assertFalse(calls.contains("onAdReady"));
    }
}
