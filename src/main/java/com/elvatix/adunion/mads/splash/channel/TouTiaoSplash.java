/*
 * Loads a splash through the com.bytedance.sdk.openadsdk SDK. After checking by name that
 * TTAdManager and TTAdNative exist, it gets a TTAdNative for the activity from TTAdSdk's manager
 * and requests a splash for the position ID through an AdSlot. Unlike GdtSplash, the SDK returns a
 * TTSplashAd, and this code places its view into the container itself. It then attaches an
 * interaction listener that maps click, show, skip and time-over onto the shared wrapper. Load
 * errors become wrapper failures, while onTimeout is reported as a dismissal, so SplashAdStrategy
 * does not try another platform after a timeout.
 */
package com.elvatix.adunion.mads.splash.channel;

import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

public class TouTiaoSplash extends BaseSplash {
    private static final String TAG = TouTiaoSplash.class.getSimpleName();

    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";

    /**
     * Created again on every loadAd from the current activity, so it is tied to the latest
     * request's activity.
     */
    private TTAdNative mTTAdNative = null;

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_SPLASH,
                    AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME)));
            return;
        }

        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_SPLASH,
                    AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            return;
        }

        TTAdManager adManager = TTAdSdk.getAdManager();
        mTTAdNative = adManager.createAdNative(activity);

        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        loadSplashAd(container, adPosition);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(final ViewGroup container, AdPosition adPosition) {
        // setCodeId carries the position ID that names the slot. setImageAcceptedSize asks for a
        // 1080 by 1920 creative.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The request passes the slot, this listener and 3000 to the SDK's loadSplashAd. Results
        // come back only through the callbacks below.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_SPLASH, code, message);
                LogUtils.flog(TAG, log);
                listenerWrapper.onSplashLoadFailed(log);
            }

            @Override
            @MainThread
            public void onTimeout() {
                listenerWrapper.onSplashDismissed();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns silently. Neither the wrapper nor SplashAdStrategy is told, so
                // no next platform is tried.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clearing first leaves only the new splash view in the container. Any earlier
                // children, including a view from a previous request, are removed.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                container.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listenerWrapper.onSplashClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listenerWrapper.onSplashExposure();
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both end in onSplashDismissed, so the caller cannot
                        // tell them apart.
                        listenerWrapper.onSplashDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        listenerWrapper.onSplashDismissed();
                    }
                });
            }
        }, 3000);
    }
}
