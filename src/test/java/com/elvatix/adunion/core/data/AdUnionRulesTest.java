package com.elvatix.adunion.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.AdUnionBase;
import com.elvatix.adunion.AdUnionInterstitial;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatHeartManager;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.banner.channel.GdtBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import support.Idle;

/** The rules the ad jobs rest on: fallback, cooling time, disk cache, log files, heartbeat, banner teardown and clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdUnionRulesTest extends AdUnionBase {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final List<String> ev = new ArrayList<>();

    @Test
    public void firstChannelFailingFallsBackToTheNext() {
        init(APP_ID);
        new AdUnionInterstitial(activity(), "3002", record(OnAuInterstitialAdListener.class, ev));
        await(ev, "onInterstitialLoaded");
        // Exactly one event means the first channel's failure was never passed to the listener.
        assertEquals(Collections.singletonList("onInterstitialLoaded"), ev);
        // Both req stats arrive: first channel 5, with an empty channel position, and then channel
        // 1, which served the ad.
        awaitStat("adType=3&channel=5&posId=3002&cPosId=&", "&source=req&");
        awaitStat("adType=3&channel=1&posId=3002&cPosId=gdt-inters-3002&", "&source=req&");
    }

    @Test
    public void allChannelsFailingReportsOneFailure() {
        init(APP_ID);
        new AdUnionInterstitial(activity(), "3003", record(OnAuInterstitialAdListener.class, ev));
        // Waiting for the first event and then draining the main looper gives any second, posted
        // failure the chance to show up before the count is checked.
        assertTrue(Idle.until(() -> !ev.isEmpty()));
        ShadowLooper.idleMainLooper();
        assertEquals(ev.toString(), 1, ev.size());
        // Only the prefix is compared; the text after the error code may vary.
        assertTrue(ev.get(0), ev.get(0).startsWith("onInterstitialLoadFailed:Interstitial ad load failed, error code = 6000"));
    }

    @Test
    public void secondLoadInsideTimeLimitIsTooFrequent() {
        init(APP_ID);
        AdUnionBanner banner = new AdUnionBanner(activity(), "1002", record(OnAuBannerAdListener.class, ev));
        banner.loadAd();
        await(ev, "onBannerLoaded:view");
        // Called again on the same banner right after a successful load, inside its time limit.
        banner.loadAd();
        await(ev, "onBannerFailed:" + AdUnionErrorCode.getAdLoadTooFrequent(60));
    }

    @Test
    public void positionMetaComesFromDiskCacheWhenMemoryHasNone() {
        init(APP_ID);
        // The channel position gdt-inters-3001 differs from the requested 3999, so the stat below
        // can only match if this cached entry was used.
        List<AdPosition> channels = Collections.singletonList(new AdPosition("1", "gdt-inters-3001", "3999", "", 0));
        // The key joins the ad type, 3 for interstitial, and the position id with an underscore.
        AdPosCacheUtil.putAdPositionMeta("3_3999", new AdPositionMeta("3999", channels));
        new AdUnionInterstitial(activity(), "3999", record(OnAuInterstitialAdListener.class, ev));
        await(ev, "onInterstitialLoaded");
        awaitStat("adType=3&channel=1&posId=3999&cPosId=gdt-inters-3001&", "&source=req&");
    }

    @Test
    public void logWritesDayFileAndClearExpiredRemovesOldFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("logs");
        String prefix = RuntimeEnvironment.getApplication().getPackageName() + "_mob4399_";
        File old = new File(dir, prefix + "20000101.txt");
        File recent = new File(dir, prefix + "20000102.txt");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // At 21 days old this file must go while the 19-day one stays, so the expiry cut-off lies
        // between 19 and 21 days.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 21 * DAY));
        assertTrue(recent.setLastModified(System.currentTimeMillis() - 19 * DAY));
        init(APP_ID);
        assertTrue(Idle.until(() -> !old.exists()));
        assertTrue(recent.exists());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The init itself must have written to today's log file, named by the same prefix and a
        // yyyyMMdd date.
        assertTrue(new File(dir, prefix + today + ".txt").length() > 0);
    }

    @Test
    public void heartbeatSendsHeartStatAfterItsInterval() throws Exception {
        // env 3 marks this init's stats apart from those of earlier tests
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.m4399.gamecenter.free").createNewFile());
        // Stops any heartbeat left from an earlier test, so the count starts at zero with this
        // init.
        StatHeartManager.getInstance().stopHeart();
        init(APP_ID);
        // One heart stat is sent right at init.
        assertTrue(Idle.until(() -> heartCount() == 1));
        // back from the background within a second: still one tick a second
        StatHeartManager.getInstance().setPause(true);
        StatHeartManager.getInstance().setPause(false);
        // Moving the main looper's clock 15 minutes forward makes the next heartbeat due.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        assertTrue(Idle.until(() -> heartCount() == 2));
        // Half a second of real time lets any extra, wrongly timed tick reach the server before
        // the count is checked again.
        Thread.sleep(500);
        assertEquals(2, heartCount());
    }

    @Test
    public void bannerDestroyedWhileLoadingDeliversNothingAndATapCountsOnce() {
        init(APP_ID);
        GdtBanner banner = new GdtBanner();
        // The channel class is used directly, so no facade stands between its callbacks and the
        // listener.
        banner.loadBanner(activity(), new AdPosition("1", "gdt-banner-1002", "1002", "", 0),
                record(OnAuBannerAdListener.class, ev));
        // Destroyed before the looper runs, so no load result may be delivered afterwards.
        banner.onDestroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), ev);
        // a tap that opens another app
        banner.onADClicked();
        banner.onADLeftApplication();
        // Leaving the app after a click must not count as a second click.
        assertEquals(Collections.singletonList("onBannerClicked"), ev);
    }

    /**
     * Counts only type=2 stats carrying env=3, the marker this class's heartbeat test sets up
     * before its init.
     */
    private static long heartCount() {
        return server.statQueries().stream()
                .filter(q -> q.startsWith("/mobile-union/device.log?type=2&appId=mar4399demo&env=3&")).count();
    }
}
