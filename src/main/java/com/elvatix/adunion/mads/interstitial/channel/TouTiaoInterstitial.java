/*
 * Loads and shows a full-screen video ad from the com.bytedance openadsdk SDK for the interstitial
 * slot. loadAd checks that both SDK classes are present, creates a TTAdNative for the current
 * activity and sends the request. When the ad arrives it is stored in mTTAd and given an
 * interaction listener that forwards show, click and close events. The loaded event reaches
 * listenerWrapper only once the video is cached. show() uses mTTAd once and clears it, so each
 * load allows one display.
 */
package com.elvatix.adunion.mads.interstitial.channel;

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
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

public class TouTiaoInterstitial extends BaseInterstitialAd {
    private static final String TAG = TouTiaoInterstitial.class.getSimpleName();
    private TTAdNative mTTAdNative = null;
    /**
     * Set by the load callback and cleared by show() or onDestroy; show() decides readiness from
     * this field alone.
     */
    private TTFullScreenVideoAd mTTAd;//广告缓存对象
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";
    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";


    @Override
    protected void loadAd() {
        // Both the manager class and the native class are checked because each is used below; the
        // failure message names whichever one is missing, the manager being checked first.
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME)));
            return;
        }
        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            return;
        }

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // A new TTAdNative is created on every load and bound to the current activity.
        mTTAdNative = ttAdManager.createAdNative(activity);
        loadInteractionAd(adPosition);
    }

    /**
     * 加载插屏广告
     */
    private void loadInteractionAd(AdPosition adPosition) {
        // The request event is counted before the request is sent, so a request that fails still
        // counts.
        StatUtils.statAdRequestEvent(adPosition, AdTypes.INTERSTITIAL);
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        //加载插屏广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, code, message);
                LogUtils.flog(TAG, log);
                listenerWrapper.onInterstitialLoadFailed(log);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Because show() checks only mTTAd, the ad counts as ready from this point on.
                mTTAd = ad;
                bindAdListener(ad);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                listenerWrapper.onInterstitialLoaded();
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindAdListener(TTFullScreenVideoAd ad) {
        // Binds to mTTAd, which was just set to ad, so the parameter and the field refer to the
        // same object here.
        mTTAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                StatUtils.statAdShowEvent(adPosition, AdTypes.INTERSTITIAL);
            }

            @Override
            public void onAdVideoBarClick() {
                listenerWrapper.onInterstitialClicked();
            }

            @Override
            public void onAdClose() {
                listenerWrapper.onInterstitialClosed();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    @Override
    public void show() {
        if (mTTAd != null && activity != null) {
            mTTAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared right after showing, so a second show() without a new load reports
            // AD_NOT_READY.
            mTTAd = null;
        } else {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.AD_NOT_READY));
        }
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then drops the cached ad so a later show() reports not
        // ready.
        super.onDestroy();
        if (null != mTTAd) {
            mTTAd = null;
        }
    }
}
