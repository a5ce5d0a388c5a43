/*
 * Adapts the Gdt reward video SDK to the shared reward-video callbacks. loadAd checks that the SDK
 * class exists, builds a RewardVideoAD with this object as its listener and starts a load, and the
 * SDK callbacks below are turned into listenerWrapper events. Readiness is reported once the video
 * is cached, and a reward counts as completion. Each close reports closed and then reloads the
 * same ad object on the main thread, so a later show can follow without another loadAd call.
 */
package com.elvatix.adunion.mads.reward.channel;

import android.app.Activity;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * <pre>
 *     desc   : 广点通激励视频广告
 * </pre>
 */
public class GdtRewardVideoAd extends BaseRewardVideoAd implements RewardVideoADListener {
    private final static String TAG = GdtRewardVideoAd.class.getSimpleName();

    /**
     * Checked by reflection before construction, so an app built without this SDK gets a failure
     * callback instead of reaching the RewardVideoAD constructor.
     */
    private static final String CLASS_NAME = "com.qq.e.ads.rewardvideo.RewardVideoAD";
    // 激励视频广告
    private RewardVideoAD rewardVideoAD;

    @Override
    public void show(Activity activity, AdPosition adPosition) {
        // Still null when loadAd has not run or stopped at the class check.
        if (rewardVideoAD == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, AdUnionErrorCode.AD_NOT_READY));
            return;
        }

        if (!rewardVideoAD.isValid()) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, "广告素材未缓存成功！"));
            return;
        }

        // An ad that has already been shown is skipped without any callback, so the caller hears
        // nothing back from this show.
        if (!rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }

        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        // Passing this registers the callbacks below; the object is kept so show and the reload
        // after close reuse it.
        rewardVideoAD = new RewardVideoAD(activity, adPosition.positionId, this);
        rewardVideoAD.loadAD();
    }

    /**
     * Loaded is not reported here but at onVideoCached, so callers are told only after the
     * material is cached.
     */
    @Override
    public void onADLoad() {
        /* no_op */
    }

    @Override
    public void onVideoCached() {
        listenerWrapper.onVideoAdLoaded();
    }

    @Override
    public void onADShow() {
        /* no_op */
    }

    /**
     * Exposure, not onADShow, drives the show event and therefore the wrapper's show statistic.
     */
    @Override
    public void onADExpose() {
        listenerWrapper.onVideoAdShow();
    }

    /**
     * Mapping the reward to complete sets the wrapper's completion flag, which decides the
     * not-complete statistic at close.
     */
    @Override
    public void onReward(Map<String, Object> map) {
        listenerWrapper.onVideoAdComplete();
    }

    @Override
    public void onADClick() {
        listenerWrapper.onVideoAdClicked();
    }

    /**
     * Reaching the end of the video without onReward does not count as completion.
     */
    @Override
    public void onVideoComplete() {
        /* no_op */
    }

    @Override
    public void onADClose() {
        // Closed is reported before the reload is posted, so the wrapper checks and resets its
        // completion flag for this play first.
        listenerWrapper.onVideoAdClosed();
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAD != null) {
                    rewardVideoAD.loadAD();
                    StatUtils.statAdRequestEvent(adPosition, AdTypes.REWARD_VIDEO);
                }
            }
        });
    }

    @Override
    public void onError(AdError adError) {
        // A null error still reports a failure, using POSITION_NO_AD as the message.
        if (adError != null) {
            String errorMsg = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_REWARD_VIDEO, adError.getErrorCode(), adError.getErrorMsg());
            LogUtils.flog(TAG, errorMsg);
            listenerWrapper.onVideoAdFailed(errorMsg);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.POSITION_NO_AD);
        }
    }
}
