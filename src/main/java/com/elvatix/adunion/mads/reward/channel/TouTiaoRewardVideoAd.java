/*
 * Adapts the TouTiao reward video SDK to the shared reward-video callbacks. loadAd checks both SDK
 * classes, creates a TTAdNative from the activity and calls loadVideoAd. loadVideoAd builds the
 * request and, in its load callback, stores the ad and attaches the interaction listener that
 * turns playback events into listenerWrapper calls. Loaded is reported on caching, and completion
 * only on a valid reward. show plays the stored ad and clears it, and each close issues a fresh
 * loadVideoAd on the main thread for the same position.
 */
package com.elvatix.adunion.mads.reward.channel;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

/**
 * <pre>
 *     desc   : 头条激励视频广告
 * </pre>
 */

public class TouTiaoRewardVideoAd extends BaseRewardVideoAd {
    private final static String TAG = TouTiaoRewardVideoAd.class.getSimpleName();
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";
    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";

    /**
     * Created in loadAd and reused by every later loadVideoAd, so loadAd must run before any
     * reload.
     */
    private TTAdNative mTTAdNative = null;
    /**
     * Set by the load callback, replacing any earlier ad, and cleared by show.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    protected void loadAd() {
        // The manager class is checked first, then the native class; the first missing one names
        // the failure and stops the load.
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME)));
            return;
        }

        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            return;
        }

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // 创建TTAdNative对象，传入Activity
        mTTAdNative = ttAdManager.createAdNative(activity);

        // The inherited position goes in as a final parameter, so the close listener captures it
        // and every reload asks for the same position.
        loadVideoAd(adPosition);
    }


    /**
     * Needs mTTAdNative to be non-null. Each call registers a new callback object, so a reload
     * does not share listener state with the previous ad.
     */
    private void loadVideoAd(final AdPosition adPosition) {
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")                //用户id
                .build();
        // 请求广告，结果在回调中处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMsg = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, code, message);
                LogUtils.flog(TAG, errorMsg);
                listenerWrapper.onVideoAdFailed(errorMsg);
            }

            // This overload does nothing; loaded is reported by the overload that receives the ad.
            @Override
            public void onRewardVideoCached() {
                /* no_op */
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // show only checks that rewardVideoAd is non-null, and that is set at load, so it
                // does not wait for this callback.
                listenerWrapper.onVideoAdLoaded();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored before its listener is attached, and this replaces the ad from
                // an earlier load.
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        listenerWrapper.onVideoAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listenerWrapper.onVideoAdClicked();
                    }

                    // After close a fresh request sets rewardVideoAd on success; show dropped the
                    // old ad object, so a show in between reports not ready.
                    @Override
                    public void onAdClose() {
                        // Closed goes first so the wrapper judges completion for this play before
                        // the reload starts.
                        listenerWrapper.onVideoAdClosed();
                        HandlerUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                loadVideoAd(adPosition);
                                // The request statistic is recorded right after each reload is
                                // issued.
                                StatUtils.statAdRequestEvent(adPosition, AdTypes.REWARD_VIDEO);
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        /* no_op */
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error is reported through the failure path with a fixed
                        // message, so the wrapper counts it as a video error.
                        String errorMsg = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, "Video Error");
                        LogUtils.flog(TAG, errorMsg);
                        listenerWrapper.onVideoAdFailed(errorMsg);
                    }

                    // Reward verification is ignored; completion comes only from onRewardArrived.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName, int errorCode, String errorMsg) {
                        /* no_op */
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Completion is reported only for a valid reward.
                        if (isRewardValid) {
                            listenerWrapper.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        /* no_op */
                    }
                });
            }
        });
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        // Unlike the other channel, no validity check is made here; the stored ad is shown once
        // and dropped, so a later show reports not ready until another load.
        if (rewardVideoAd != null) {
            // 在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(activity);
            rewardVideoAd = null;
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, AdUnionErrorCode.AD_NOT_READY));
        }
    }

}
