/*
 * Loads reward and full-screen video ads through LdApiProcesser, shows them, and advances the main
 * looper past the 3000 ms length that every media source gets. Each test then checks the callback
 * order in calls and which view the latest dialog shows. The reward path ends on
 * LDRewardLadingViewGroup and then an LdCustomDialog. The full-screen path ends on
 * LDFullSceenLadingViewGroup whether the video is played out or skipped. Further tests cover the
 * downloaded file name, a second reward on one processor, and a confirm listener set before the
 * dialog shows.
 */
package com.rennevex.ssp.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennevex.appsdk.helper.listener.LdDownLoadListener;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.appsdk.util.LdCustomDialog;
import com.rennevex.appsdk.util.LdDownLoadUtil;
import com.rennevex.appsdk.util.ResourceUtils;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.ssp.AdServerTestBase;
import com.rennevex.ssp.fullscreen.LDFullSceenLadingViewGroup;
import com.rennevex.ssp.fullscreen.LDFullScreenViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/** Reward and full-screen video through LdApiProcesser against the ad-server stand-in (the shell's activities are absent: dialogs). */
@RunWith(RobolectricTestRunner.class)
public class RewardFullScreenTest extends AdServerTestBase {

    @Before
    public void setUp() {
        // Every data source gets 3000 ms of length and no preparation delay, so 3500 ms of idle
        // time plays a video to its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Returns the view shown in the latest dialog, the first child of its content frame. It throws
     * if no dialog has been shown yet.
     */
    private View shown() {
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clicks the label of the view that contains the text. */
    private static void click(ViewGroup v, String text) {
        // Only direct children are searched, and every match is clicked, so a text shared by two
        // labels clicks both.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof TextView && ((TextView) v.getChildAt(i)).getText().toString().contains(text)) {
                v.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void rewardLoadsThePlayerEndsWithRewardThenCompletionAndTheEndCard() throws Exception {
        LDRewardViewHelper helper = new LdApiProcesser(activity).rewardApi("demo-token,sign", "reward", "req1", record(SelfApiListener.class), "NO", record(IAdRewardVideoListener.class));
        await("onAdLoad");
        assertTrue(calls.contains("successAd"));
        // VIDEOS maps the video URL to a local file. A non-empty file after onAdLoad shows the
        // download finished before the ad reported loaded.
        assertTrue(new File(LDRewardViewGroup.VIDEOS.get(base + "media/ad.mp4")).length() > 0);

        helper.showAd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        await("onVideoComplete");
        // onVideoComplete must come directly after onRewarded, with no callback in between.
        assertEquals(calls.indexOf("onRewarded") + 1, calls.indexOf("onVideoComplete"));
        assertTrue(shown() instanceof LDRewardLadingViewGroup);

        // The × label on the end card closes it. The award dialog may only appear after further
        // looper work, hence the await.
        click((ViewGroup) shown(), "×");
        await(() -> ShadowDialog.getLatestDialog() instanceof LdCustomDialog);
        assertTrue(calls.contains("onAdClose"));
        assertEquals("Reward granted", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(activity, "ld_title"))).getText().toString());
    }

    @Test
    public void aSecondRewardOnTheSameProcessorShowsToo() throws Exception {
        LdApiProcesser processer = new LdApiProcesser(activity);
        // Two rewards in a row on one LdApiProcesser. calls is cleared each round, so the exposure
        // check sees only that round's callbacks.
        for (String req : new String[]{"req6", "req7"}) {
            calls.clear();
            LDRewardViewHelper helper = processer.rewardApi("demo-token,sign", "reward", req, record(SelfApiListener.class), "NO", record(IAdRewardVideoListener.class));
            await("onAdLoad");
            helper.showAd(activity);
            assertTrue(calls.contains("onExposure"));
        }
    }

    @Test
    public void videoFileIsNamedByThePathAlone() throws Exception {
        // The constructor starts the download. The ?v=2 query must not end up in the file name,
        // which must still end in .mp4.
        new LdDownLoadUtil(activity, 2, base + "media/ad.mp4?v=2", record(LdDownLoadListener.class));
        await("successLoad");
        assertTrue(((String) args.get(calls.indexOf("successLoad"))[0]).endsWith(".mp4"));
    }

    @Test
    public void awardDialogTakesItsConfirmListenerBeforeShow() {
        // The confirm listener is set before show. Clicking ld_confirm must run it exactly once,
        // since calls must end up as [confirm] alone.
        LdCustomDialog dialog = new LdCustomDialog(activity).setConfirmButtonOnClickListener(v -> calls.add("confirm"));
        dialog.show();
        dialog.findViewById(ResourceUtils.getId(activity, "ld_confirm")).performClick();
        assertEquals("[confirm]", calls.toString());
    }

    @Test
    public void fullScreenCompletionLeadsToTheEndCard() throws Exception {
        LDFullScreenViewGroup view = new LdApiProcesser(activity).fullScreenApi("demo-token,sign", "fullscreen", "req2", record(SelfApiListener.class), "NO", record(IADFullVideoListener.class));
        await("onAdLoad");
        view.showAd(activity);
        // One idle runs the work showAd posts. The dialog must then show the very view object
        // returned by fullScreenApi.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() == view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        await("onVideoComplete");
        assertTrue(shown() instanceof LDFullSceenLadingViewGroup);
    }

    @Test
    public void fullScreenSkip() throws Exception {
        LDFullScreenViewGroup view = new LdApiProcesser(activity).fullScreenApi("demo-token,sign", "fullscreen", "req3", record(SelfApiListener.class), "NO", record(IADFullVideoListener.class));
        await("onAdLoad");
        view.showAd(activity);
        // 600 ms of play is well short of the 3000 ms length, so the skip lands before the video
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(view, "跳过");
        await("onSkippedVideo");
        // A skip reports onSkippedVideo and never onVideoComplete, yet it still leads to the end
        // card.
        assertTrue(!calls.contains("onVideoComplete") && shown() instanceof LDFullSceenLadingViewGroup);
    }

    @Test
    public void noFillAsksForTheNextSource() throws Exception {
        // Slot "no-such-slot" gets no fill for the reward and full-screen paths alike. calls is
        // cleared in between, so the second nextAd comes from the full-screen request.
        new LdApiProcesser(activity).rewardApi("demo-token,sign", "no-such-slot", "req4", record(SelfApiListener.class), "NO", record(IAdRewardVideoListener.class));
        await("nextAd");
        calls.clear();
        new LdApiProcesser(activity).fullScreenApi("demo-token,sign", "no-such-slot", "req5", record(SelfApiListener.class), "NO", record(IADFullVideoListener.class));
        await("nextAd");
        assertTrue(!calls.contains("onAdLoad"));
    }
}
