/*
 * Shared load path for channel native ads: preload puts the listener and position into a
 * stat-reporting wrapper and keeps activity, position and size in fields, then either reports a
 * cooling-time error or calls the subclass loadAd, which reads those fields.
 */
package com.elvatix.adunion.mads.nativead.channel;

import android.app.Activity;

import com.elvatix.adunion.core.base.BaseAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.mads.nativead.api.AuNativeAdApi;
import com.elvatix.adunion.model.NativeAdSize;

/**
 * Base for one channel's native ad; stores the load arguments so the subclass loadAd can use them.
 */
public abstract class BaseNativeAd extends BaseAd implements AuNativeAdApi {
    protected Activity activity;
    protected AdPosition adPosition;
    protected NativeAdSize nativeAdSize;
    protected NativeListenerWrapper listenerWrapper;

    public BaseNativeAd() {
        // Built with stats on, so channel-level exposures and clicks are reported.
        listenerWrapper = new NativeListenerWrapper(true);
    }

    @Override
    public void preload(Activity activity, AdPosition adPosition, NativeAdSize nativeAdSize,
                        AuNativeAdListener listener) {
        listenerWrapper.setListener(listener);
        listenerWrapper.setAdPosition(adPosition);
        this.adPosition = adPosition;
        this.activity = activity;
        // All fields are set before the cooling check, so loadAd sees this call's arguments and a
        // refused load still replaces the previous ones.
        this.nativeAdSize = nativeAdSize;

        if (isInCoolingTime(adPosition.coolingTime)) {
            // Reported on the caller's listener, not the wrapper, so no stat is sent; coolingTime
            // 60000 ms becomes 60 seconds in the message.
            listener.onNativeAdError(AdUnionErrorCode.getAdLoadTooFrequent(adPosition.coolingTime / 1000));
            return;
        }

        loadAd();
    }

    protected abstract void loadAd();
}
