/*
 * Loads and shows a full-screen video ad through the ByteDance open ad SDK, and passes its
 * callbacks on to the listener wrapper from the base class. loadAd first confirms that the SDK
 * classes are on the classpath. It then builds a request slot for the position and asks the SDK
 * for an ad. The loaded ad is held in a field until show uses it up. Closing a shown ad starts a
 * fresh load on the main thread, so a new ad is requested after each display.
 */
package com.elvatix.adunion.mads.fullscreen.channel;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

public class ToutiaoFullScreenVideoAd extends BaseFullScreenVideoAd {
    private static final String TAG = ToutiaoFullScreenVideoAd.class.getSimpleName();

    /**
     * Checked by name before any SDK call, so an app built without the SDK gets a failure callback
     * rather than a class-loading crash.
     */
    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad between the load callback and show; show clears it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(
                    AdUnionErrorCode.getAdLoadFailedMessage(
                            AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME)));
            return;
        }

        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(
                    AdUnionErrorCode.getAdLoadFailedMessage(
                            AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            return;
        }

        // A new native loader is created from the current activity on every load, including the
        // reload after close.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(activity);

        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        // The slot carries the position id as the code id and the orientation from the base class,
        // with deep links enabled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Builds one message from the SDK's error code and text, logs it, and reports it
                // as a load failure.
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, code, message);
                LogUtils.flog(TAG, log);
                listenerWrapper.onVideoAdFailed(log);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Storing the ad here lets show display it, but readiness is only reported once
                // the video is cached below.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        listenerWrapper.onVideoAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listenerWrapper.onAdVideoBarClick();
                    }

                    @Override
                    public void onAdClose() {
                        listenerWrapper.onVideoAdClosed();
                        // The reload is posted to the main thread after the close is reported, and
                        // a request event is recorded for the new load.
                        HandlerUtils.runOnMainThread(new Runnable() {

                            @Override
                            public void run() {
                                //关闭后再次获取
                                loadAd();
                                StatUtils.statAdRequestEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        // The flag is false for a completed video and true for a skipped one, so
                        // listeners can tell the two apart.
                        listenerWrapper.onVideoAdComplete(false);
                    }

                    @Override
                    public void onSkippedVideo() {
                        listenerWrapper.onVideoAdComplete(true);
                    }

                });
            }

            // Left empty; readiness is signalled only by the overload that receives the ad.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                listenerWrapper.onVideoAdLoaded();
            }
        });
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        // Without a loaded ad, show fails through the listener instead of throwing. A shown ad is
        // dropped, so it is never shown twice.
        if (mttFullVideoAd != null) {
            // Shown with the gift-bonus scene constant and no custom scene name.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.AD_NOT_READY));
        }
    }
}
