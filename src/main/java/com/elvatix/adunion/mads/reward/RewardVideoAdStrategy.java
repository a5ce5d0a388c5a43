/*
 * Loads and shows a rewarded video for one ad position and falls through its configured platform
 * slots on failure. loadVideo stores the activity weakly and a new listener wrapper, then asks the
 * base class to load the slot at the current index, which leads to loadAdImpl. Channel callbacks
 * drive retry counting and are forwarded to the wrapper. show and onDestroy use the API from the
 * latest load.
 */
package com.elvatix.adunion.mads.reward;

import android.app.Activity;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.adunion.mads.reward.api.AuRewardVideoAdApi;
import com.elvatix.adunion.mads.reward.channel.RewardVideoListenerWrapper;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告策略类
 */
public class RewardVideoAdStrategy extends BaseStrategy {

    private static final String TAG = RewardVideoAdStrategy.class.getSimpleName();

    /** Activity 弱引用 */
    private WeakReference<Activity> activityWeakReference;
    /**
     * 封装好的统一接口，接收回调
     */
    private RewardVideoListenerWrapper listenerWrapper;
    /**
     * Replaced on every load attempt, so it always belongs to the slot in currentAdPosition.
     */
    protected AuRewardVideoAdApi api;
    /** 当前播放的广告位 */
    private AdPosition currentAdPosition;

    public RewardVideoAdStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    public void loadVideo(Activity activity, OnAuRewardVideoAdListener listener) {
        activityWeakReference = new WeakReference<>(activity);
        // The callback in loadAdImpl reads this field when it fires, so even callbacks from an
        // earlier request reach the latest wrapper.
        listenerWrapper = new RewardVideoListenerWrapper();
        // 更新广告回调监听器
        listenerWrapper.setListener(listener);
        if (adPositionMeta == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_AD);
            return;
        }
        // index is not reset here, so loading starts at whatever slot the base class currently
        // points to.
        if (hasAdPositionData()) {
            loadAd(index);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }

    @Override
    protected void loadAdImpl(final AdPosition adPosition) {
        // Set first so every failure reported below is attributed to this slot.
        listenerWrapper.setAdPosition(adPosition);
        currentAdPosition = adPosition;
        api = RewardVideoAdFactory.getInstance().createApi(adPosition);
        if (api == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }
        // 上报 - 开始请求广告
        StatUtils.statAdRequestEvent(adPosition, AdTypes.REWARD_VIDEO);
        // The request statistic is sent before this check, so a collected activity still counts as
        // a request.
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_PARAMETER);
            return;
        }
        Activity activity = activityWeakReference.get();
        api.preloadVideoAd(activity, adPosition, new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                setReady();
                listenerWrapper.onVideoAdLoaded();

                // A success clears the retry count so the next run of failures starts from zero.
                retryNumber = 0;
                // log
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onVideoAdShow() {
                listenerWrapper.onVideoAdShow();
            }

            @Override
            public void onVideoAdFailed(String msg) {
                resetAdStatus();
                retryNumber++;//自增重试次数
                // failed_log
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition, msg);

                // With total 3, the first two failures raise retryNumber to 1 and 2 and each loads
                // the next slot. The third raises it to 3, reports that last message to the
                // listener and resets the count to 0.
                if (retryNumber >= total) {
                    listenerWrapper.onVideoAdFailed(msg);
                    retryNumber = 0;
                } else {
                    // try the next ad position instead of reporting the error to the listener
                    loadNextAdPosition();
                }
            }

            @Override
            public void onVideoAdClicked() {
                listenerWrapper.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed() {
                resetAdStatus();
                listenerWrapper.onVideoAdClosed();
            }

            @Override
            public void onVideoAdComplete() {
                listenerWrapper.onVideoAdComplete();
            }
        });
    }

    /**
     * 展示广告
     */
    public void show(Activity activity) {
        // No readiness check is made here; the API and slot from the last loadAdImpl are used as
        // they are.
        if (api != null) {
            api.show(activity, currentAdPosition);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.AD_NOT_READY);
        }
    }

    @Override
    protected void onDestroy() {
        listenerWrapper.setListener(null);
        if (api != null) {
            api.release();
        }
    }
}
