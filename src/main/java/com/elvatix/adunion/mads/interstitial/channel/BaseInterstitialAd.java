/*
 * Shared load path for channel interstitials: loadInterstitial puts the caller's listener and
 * position into a stat-reporting wrapper, stores the activity and position, refuses a load still
 * inside the position's cooling time, and otherwise hands off to the subclass loadAd, which reads
 * the stored fields.
 */
package com.elvatix.adunion.mads.interstitial.channel;

import android.app.Activity;

import com.elvatix.adunion.core.base.BaseAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.interstitial.api.AuInterstitialAdApi;

/**
 * Base for one channel's interstitial; stores the load arguments so the subclass loadAd can use
 * them.
 */
public abstract class BaseInterstitialAd extends BaseAd implements AuInterstitialAdApi {
    protected Activity activity;
    protected AdPosition adPosition;
    protected InterstitialListenerWrapper listenerWrapper;

    public BaseInterstitialAd() {
        // Built with stats on, so channel-level clicks are reported.
        listenerWrapper = new InterstitialListenerWrapper(true);
    }

    @Override
    public void loadInterstitial(Activity activity, AdPosition adPosition, OnAuInterstitialAdListener listener) {
        // The wrapper and fields are set before the cooling check, so even a refused load leaves
        // this call's listener and position in place for the next one.
        listenerWrapper.setListener(listener);
        listenerWrapper.setAdPosition(adPosition);
        this.adPosition = adPosition;
        this.activity = activity;

        if (isInCoolingTime(adPosition.coolingTime)) {
            // Reported on the caller's listener directly, so the wrapper records no stat for it;
            // coolingTime 30000 ms passes 30 seconds to the error text.
            listener.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadTooFrequent(adPosition.coolingTime / 1000));
            return;
        }

        loadAd();
    }

    protected abstract void loadAd();

    @Override
    public void onDestroy() {
        // Detaches the caller's listener from the wrapper; the stored activity and position stay.
        listenerWrapper.setListener(null);
    }
}
