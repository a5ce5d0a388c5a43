package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.personalize.SDKPersonalizeManager;
import com.elvatix.adunion.model.NativeAdSize;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1-8 of the ad union through its facades against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdUnionJobsTest extends AdUnionBase {
    /**
     * JUnit makes a fresh test instance for each test, so every test starts with an empty event
     * list.
     */
    private final List<String> ev = new ArrayList<>();

    @Test
    public void initAppliesEnvRuleSendsStartStatsAndReportsFailures() throws Exception {
        // The backend's rejection text reaches the listener unchanged as the failure message.
        assertEquals("unknown app_id: nope", init("nope"));
        // An empty file with this name in the app's files dir changes the env the init reports;
        // both stats below carry env=2 as a result.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.diskplay.app").createNewFile());
        assertEquals("ok", init(APP_ID));
        awaitStat("/mobile-union/device.log?type=1&appId=mar4399demo&env=2&device=");
        // type=1 and type=2 are two separate start stats, and both must arrive; this test waits
        // for each.
        awaitStat("/mobile-union/device.log?type=2&appId=mar4399demo&env=2&device=");
    }

    @Test
    public void bannerLoadsAndReportsRequestAndShow() {
        init(APP_ID);
        new AdUnionBanner(activity(), "1001", record(OnAuBannerAdListener.class, ev)).loadAd();
        await(ev, "onBannerLoaded:view");
        // The banner was served by channel 5 with the mapped position tt-banner-1001. The req and
        // show stats share this prefix and differ only in source.
        String pos = "/mobile_union/media.log?appId=mar4399demo&adType=1&channel=5&posId=1001&cPosId=tt-banner-1001&";
        awaitStat(pos, "&source=req&");
        awaitStat(pos, "&source=show&");
    }

    @Test
    public void splashShowsInContainerThenDismisses() {
        init(APP_ID);
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new AdUnionSplash().loadSplashAd(activity, container, "2001", record(OnAuSplashAdListener.class, ev));
        await(ev, "onSplashDismissed");
        // indexOf gives -1 for a missing event, so the >= 0 check stops an absent exposure from
        // passing the order test.
        assertTrue(ev.toString(), ev.indexOf("onSplashExposure") >= 0
                && ev.indexOf("onSplashExposure") < ev.indexOf("onSplashDismissed"));
    }

    @Test
    public void interstitialLoadsShowsClosesThenIsNotReady() {
        init(APP_ID);
        AdUnionInterstitial ad = new AdUnionInterstitial(activity(), "3004", record(OnAuInterstitialAdListener.class, ev));
        await(ev, "onInterstitialLoaded");
        ad.show();
        await(ev, "onInterstitialClosed");
        // A second show after the close must fail, since the loaded ad was used up.
        ad.show();
        // Only the newest event is checked, so the earlier loaded and closed events cannot satisfy
        // it.
        assertTrue(ev.toString(), support.Idle.until(() -> ev.get(ev.size() - 1).contains("AD not ready now!")));
        awaitStat("adType=3&channel=1&posId=3004&cPosId=gdt-inters-3004&", "&source=show&");
    }

    @Test
    public void fullScreenVideoShowsCompletesAndClosesNotReady() {
        init(APP_ID);
        // A one-element array lets the anonymous list below reach the ad before the constructor
        // has returned and assigned it.
        AdUnionFullScreenVideo[] ad = new AdUnionFullScreenVideo[1];
        List<String> events = new ArrayList<String>() {
            @Override public boolean add(String e) {
                // isReady is read at the moment of the close callback, so "ready=false" proves the
                // ad was already spent when its close was reported.
                return super.add(e.equals("onVideoAdClosed") ? e + ":ready=" + ad[0].isReady() : e);
            }
        };
        ad[0] = new AdUnionFullScreenVideo(activity(), "6001", 1, record(OnAuFullScreenVideoAdListener.class, events));
        await(events, "onVideoAdLoaded");
        assertTrue(ad[0].isReady());
        // Clearing here drops the load event, so subList(0, 3) begins at the show.
        events.clear();
        ad[0].show();
        await(events, "onVideoAdClosed:ready=false");
        // The complete callback of this video type carries one argument, recorded here as false.
        assertEquals(Arrays.asList("onVideoAdShow", "onVideoAdComplete:false", "onVideoAdClosed:ready=false"),
                events.subList(0, 3));
    }

    @Test
    public void rewardVideoShowsCompletesAndCloses() {
        init(APP_ID);
        AdUnionRewardVideo ad = new AdUnionRewardVideo(activity(), "5001", record(OnAuRewardVideoAdListener.class, ev));
        await(ev, "onVideoAdLoaded");
        assertTrue(ad.isReady());
        ev.clear();
        ad.show();
        await(ev, "onVideoAdClosed");
        assertEquals(Arrays.asList("onVideoAdShow", "onVideoAdComplete", "onVideoAdClosed"), ev.subList(0, 3));
    }

    @Test
    public void nativeAdLoadsAView() {
        init(APP_ID);
        new AdUnionNative(activity(), "4001", new NativeAdSize(-1, -2), record(AuNativeAdListener.class, ev));
        await(ev, "onNativeAdLoaded:view");
    }

    @Test
    public void personalizeReachesBothChannelsWithTheirMappings() {
        // No init is needed here; the setting is pushed straight into both channel SDKs. Their
        // mappings run opposite ways: enabled gives GDT state 0 and a TT value of "1".
        SDKPersonalizeManager.setPersonalizeEnabled(true);
        assertEquals(0, GlobalSetting.getPersonalizedState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getUpdatedAdConfig().getData());
        SDKPersonalizeManager.setPersonalizeEnabled(false);
        assertEquals(1, GlobalSetting.getPersonalizedState());
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getUpdatedAdConfig().getData());
    }
}
