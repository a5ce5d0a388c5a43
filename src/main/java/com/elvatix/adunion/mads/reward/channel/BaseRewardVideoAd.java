package com.elvatix.adunion.mads.reward.channel;

import android.app.Activity;

import com.elvatix.adunion.core.base.BaseAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.mads.reward.api.AuRewardVideoAdApi;

/**
 * Base for one channel's reward video; stores the load arguments so the subclass loadAd can use
 * them.
 */
public abstract class BaseRewardVideoAd extends BaseAd implements AuRewardVideoAdApi {
    protected Activity activity;
    protected AdPosition adPosition;
    protected RewardVideoListenerWrapper listenerWrapper;

    public BaseRewardVideoAd() {
        // Built with stats on, so channel-level shows, clicks, errors and early closes are
        // reported.
        listenerWrapper = new RewardVideoListenerWrapper(true);
    }

    @Override
    public void preloadVideoAd(Activity activity, AdPosition adPosition, OnAuRewardVideoAdListener listener) {
        // These fields are set before the cooling check. A rejected load still replaces the
        // previous listener and position.
        listenerWrapper.setListener(listener);
        listenerWrapper.setAdPosition(adPosition);
        this.adPosition = adPosition;
        this.activity = activity;

        // A load inside coolingTime fails at once and loadAd is skipped. The failure goes straight
        // to the listener, not through the wrapper. Its message gives seconds: 30000 ms gives 30.
        if (isInCoolingTime(adPosition.coolingTime)) {
            listener.onVideoAdFailed(AdUnionErrorCode.getAdLoadTooFrequent(adPosition.coolingTime / 1000));
            return;
        }

        loadAd();
    }

    protected abstract void loadAd();

    @Override
    public void release() {
        // Clears only the wrapper's listener; the activity and position stay stored.
        listenerWrapper.setListener(null);
    }
}
