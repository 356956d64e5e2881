/*
 * Drives AdDispatcherManager over three strategy items A, B and C, with a fetcher that records
 * each fetch as the slot id plus its index, each timeout, and the final result. Each fetch hands
 * over a dispatcher, and the dispatchers are kept in fetch order. The tests then play the network
 * by calling fetchNext or onAdReady on those dispatchers. The fetcher's onError and timeout both
 * move the walk on, so a throwing fetch or an expired wait behaves like a failure. Timing tests
 * advance the Robolectric main looper to fire the timeout.
 */
package com.rennevex.appsdk.animations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennevex.appsdk.bean.GetHeadVData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherManagerTest {
    private final List<String> log = new ArrayList<>();
    /**
     * Index i holds the dispatcher handed to the i-th fetch, so index 0 is A, 1 is B and 2 is C.
     */
    private final List<AdDispatcherManager.AdDispatcher> dispatchers = new ArrayList<>();
    /**
     * A fetch whose slot id equals this value throws after it has been logged, which sends the
     * walk through onError.
     */
    private String throwOn = "";

    /** Walks the items A, B, C; like LDInterAdDex, a timeout moves on with fetchNext. */
    private AdDispatcherManager manager(int timeout) {
        List<GetHeadVData.SdkBean> items = new ArrayList<>();
        for (String id : new String[]{"A", "B", "C"}) {
            GetHeadVData.SdkBean bean = new GetHeadVData.SdkBean();
            bean.setAdslotId(id);
            items.add(bean);
        }
        GetHeadVData head = new GetHeadVData();
        head.setStrategyItems(items);
        return new AdDispatcherManager(RuntimeEnvironment.getApplication(), head, timeout, new AdDispatcherManager.IAdFetcher() {
            public void fetch(AdDispatcherManager.AdDispatcher d, GetHeadVData.SdkBean bean, int indexAd) {
                dispatchers.add(d);
                log.add(bean.getAdslotId() + indexAd);
                // The id and index are logged before the throw, so a throwing item still shows in
                // the log.
                if (bean.getAdslotId().equals(throwOn)) throw new IllegalStateException();
            }

            public void onError(AdDispatcherManager.AdDispatcher d, GetHeadVData.SdkBean bean, Throwable t) {
                d.fetchNext();
            }

            public void timeout(AdDispatcherManager.AdDispatcher d, GetHeadVData.SdkBean bean) {
                log.add("timeout " + bean.getAdslotId());
                d.fetchNext();
            }

            public void finished(boolean hasAd) {
                log.add("finished " + hasAd);
            }
        });
    }

    @Test
    public void walksEachItemOnceInOrderThenFinishesWithoutAd() {
        manager(60000).fetchAd();
        // The second fetchNext on the same dispatcher adds nothing, and the log gains B2 only
        // once, so each dispatcher can advance the walk at most once.
        dispatchers.get(0).fetchNext();
        dispatchers.get(0).fetchNext();
        dispatchers.get(1).fetchNext();
        dispatchers.get(2).fetchNext();
        // C's repeated call is likewise ignored, and "finished false" appears once after the last
        // item fails.
        dispatchers.get(2).fetchNext();
        assertEquals(Arrays.asList("A1", "B2", "C3", "finished false"), log);
    }

    @Test
    public void fetchThatThrowsMovesOnAsAnError() {
        throwOn = "B";
        manager(60000).fetchAd();
        // B's throw already moved the walk to C through onError, so only A and C are failed here;
        // dispatcher index 1 is B and index 2 is C.
        dispatchers.get(0).fetchNext();
        dispatchers.get(2).fetchNext();
        assertEquals(Arrays.asList("A1", "B2", "C3", "finished false"), log);
    }

    @Test
    public void readyItemStopsTheWalk() {
        manager(60000).fetchAd();
        dispatchers.get(0).onAdReady();
        // After A is ready, its later fetchNext starts no second item.
        dispatchers.get(0).fetchNext();
        assertEquals(Arrays.asList("A1"), log);
    }

    @Test
    public void timeoutMovesOnAndLateAdCountsAtTheEnd() {
        manager(1000).fetchAd();
        // At 999 ms of a 1000 ms timeout nothing has fired yet. The next millisecond fires A's
        // timeout, which fetches B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList("A1"), log);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("A1", "timeout A", "B2"), log);
        dispatchers.get(0).onAdReady();        // A answers late
        dispatchers.get(1).fetchNext();        // B fails before its timeout
        // Once C is ready, idling for 5000 ms adds neither a timeout nor a finished entry. The
        // late ready from A did not stop the walk by itself, since B's failure still fetched C.
        dispatchers.get(2).onAdReady();        // C fills: no timeout for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(Arrays.asList("A1", "timeout A", "B2", "C3"), log);
    }

    @Test
    public void finishedReportsAnAdThatCameAfterItsItemMovedOn() {
        manager(1000).fetchAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A's ad arrives after its timeout. When B and C then fail, finished reports true,
        // counting A's late ad.
        dispatchers.get(0).onAdReady();
        dispatchers.get(1).fetchNext();
        dispatchers.get(2).fetchNext();
        assertEquals(Arrays.asList("A1", "timeout A", "B2", "C3", "finished true"), log);
    }
}
