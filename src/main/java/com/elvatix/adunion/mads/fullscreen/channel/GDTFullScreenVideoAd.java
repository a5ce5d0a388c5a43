/*
 * Implements the full-screen video channel on the com.qq.e UnifiedInterstitialAD SDK, acting as
 * both its ad listener and its media listener. loadAd builds the SDK ad for the position and
 * starts a full-screen load; success is reported only when the video is cached, and errors from
 * loading or playback become failure messages for listenerWrapper. show plays the ad only if the
 * SDK says it is still valid. After each close the class reports the close and immediately starts
 * a new load, counting it as a request.
 */
package com.elvatix.adunion.mads.fullscreen.channel;

import android.app.Activity;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 功能描述：全屏广告渠道
 *
 */
public class GDTFullScreenVideoAd extends BaseFullScreenVideoAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Checked by reflection before any use, so a host app built without this SDK gets a failure
     * message instead of a class-loading error.
     */
    private static final String CLASS_NAME = "com.qq.e.ads.interstitial2.UnifiedInterstitialAD";
    private static final String TAG = "GDTFullScreenVideoAd";
    private UnifiedInterstitialAD expressInterstitialAD;

    /**
     * activity, adPosition and listenerWrapper are inherited and must already be set when this
     * runs.
     */
    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }

        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);

        expressInterstitialAD = new UnifiedInterstitialAD(activity, adPosition.positionId, GDTFullScreenVideoAd.this);

        // Options are applied between construction and the load call so they govern the video that
        // is fetched.
        setVideoOption();

        expressInterstitialAD.loadFullScreenAD();
    }

    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(0)
                .build();
        expressInterstitialAD.setVideoOption(videoOption);
        //自动播放的最长时长
        expressInterstitialAD.setMaxVideoDuration(30);
    }

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }
        if (expressInterstitialAD != null) {
            // isValid gates playback; an ad that is no longer valid gives a failure with a fixed
            // message instead of being shown.
            if (expressInterstitialAD.isValid()) {
                expressInterstitialAD.showFullScreenAD(activity);
            } else {
                listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, "广告素材未缓存成功！"));
            }
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, AdUnionErrorCode.AD_NOT_READY));
        }
    }

    /**
     * Render callbacks are ignored; readiness is reported from onVideoCached.
     */
    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    public GDTFullScreenVideoAd() {
    }

    /**
     * The media listener is attached only once the ad is received, so playback callbacks such as
     * onVideoComplete arrive only after this.
     */
    @Override
    public void onADReceive() {
        expressInterstitialAD.setMediaListener(GDTFullScreenVideoAd.this);
    }

    /**
     * Load success is reported when the video is cached rather than when the ad is received, so
     * show should not run before this callback.
     */
    @Override
    public void onVideoCached() {
        listenerWrapper.onVideoAdLoaded();
    }

    /**
     * The SDK error code and message go into the failure text; with no error object the generic
     * POSITION_NO_AD message is used.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            String message = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, adError.getErrorCode(), adError.getErrorMsg());
            LogUtils.flog(TAG, message);
            listenerWrapper.onVideoAdFailed(message);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.POSITION_NO_AD);
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        listenerWrapper.onVideoAdShow();
    }

    @Override
    public void onADClicked() {
        listenerWrapper.onAdVideoBarClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    /**
     * After the close is reported a new ad is loaded at once and counted as a request, so the next
     * show can use it without another preload.
     */
    @Override
    public void onADClosed() {
        listenerWrapper.onVideoAdClosed();
        loadAd();
        StatUtils.statAdRequestEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    /**
     * Always passes false, so this channel never triggers the wrapper's not-completed statistic.
     */
    @Override
    public void onVideoComplete() {
        listenerWrapper.onVideoAdComplete(false);
    }

    /**
     * Playback errors are reported the same way as load errors in onNoAD, and so reach the
     * strategy's fallback handling as a failure.
     */
    @Override
    public void onVideoError(AdError adError) {
        if (adError != null) {
            String message = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_FULL_SCREEN_VIDEO, adError.getErrorCode(), adError.getErrorMsg());
            LogUtils.flog(TAG, message);
            listenerWrapper.onVideoAdFailed(message);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.POSITION_NO_AD);
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
