/*
 * Sits between the channel ads and the app's OnAuRewardVideoAdListener. Each event is logged, some
 * also record a statistic when needStat is set, and the app callback is then posted to the main
 * thread and dropped if no listener is set. isVideoCompleted ties complete to close for one play:
 * onVideoAdComplete sets it, and onVideoAdClosed reads it and clears it, so completion must arrive
 * before close to count. Loaded and complete record no statistic here.
 */
package com.elvatix.adunion.mads.reward.channel;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 *     desc   : 激励视频的监听器的包装类。
 * </pre>
 */

public class RewardVideoListenerWrapper extends BaseListenerWrapper implements OnAuRewardVideoAdListener {
    private final static String TAG = "au4399-reward-video";
    private OnAuRewardVideoAdListener listener;
    /**
     * Per-play completion flag; it starts false and is cleared again on every close, so each play
     * is judged on its own.
     */
    protected AtomicBoolean isVideoCompleted = new AtomicBoolean(false);

    public RewardVideoListenerWrapper() {
        super();
    }

    public RewardVideoListenerWrapper(boolean statEnable) {
        super(statEnable);
    }

    /**
     * The listener is read inside each posted task, so a listener set after an event fires but
     * before its task runs still receives it.
     */
    public void setListener(OnAuRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoAdLoaded() {
        LogUtils.i(TAG, "video ad loaded");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no listener set, the event is logged but nothing reaches the app.
                if (listener != null) {
                    listener.onVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public void onVideoAdShow() {
        LogUtils.i(TAG, "video ad show");
        // The statistic is recorded on the calling thread right away; only the app callback is
        // deferred to the main thread.
        if (needStat) {
            StatUtils.statAdShowEvent(adPosition, AdTypes.REWARD_VIDEO);
        }

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdShow();
                }
            }
        });
    }

    @Override
    public void onVideoAdFailed(final String message) {
        // The failure message is logged and forwarded unchanged, and with needStat a video-error
        // statistic is recorded for every failure, whether from loading or playback.
        LogUtils.i(TAG, message);
        if (needStat) {
            StatUtils.statAdVideoErrorEvent(adPosition, AdTypes.REWARD_VIDEO);
        }

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdFailed(message);
                }
            }
        });
    }

    @Override
    public void onVideoAdClicked() {
        LogUtils.i(TAG, "video ad clicked");
        if (needStat) {
            StatUtils.statAdClickEvent(adPosition, AdTypes.REWARD_VIDEO);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClicked();
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed() {
        LogUtils.i(TAG, "video ad closed");

        // Example: complete then close records nothing extra; close with no complete before it
        // records a not-complete statistic when stats are enabled.
        if (!isVideoCompleted.get() && needStat) {
            StatUtils.statAdVideoNotCompleteEvent(adPosition, AdTypes.REWARD_VIDEO);
        }
        // Reset without condition, so a completion from one play can't carry over to the next
        // close.
        isVideoCompleted.set(false);

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClosed();
                }
            }
        });
    }

    @Override
    public void onVideoAdComplete() {
        LogUtils.i(TAG, "video ad complete");

        // Only the flag is set here; the app callback follows on the main thread.
        isVideoCompleted.set(true);

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdComplete();
                }
            }
        });
    }
}
