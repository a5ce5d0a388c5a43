/*
 * Common base for channel splash implementations. loadSplash puts the listener and position into a
 * wrapper that records statistics, and keeps the activity, container and position in fields for
 * the subclass. It then applies the position's cooling-time check and calls the subclass loadAd.
 * Subclasses report every outcome through listenerWrapper. The lifecycle hooks do nothing here.
 */
package com.elvatix.adunion.mads.splash.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.base.BaseAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.splash.SplashAdListenerWrapper;
import com.elvatix.adunion.mads.splash.api.AuSplashAdApi;

public abstract class BaseSplash extends BaseAd implements AuSplashAdApi{
    protected Activity activity;
    protected ViewGroup container;
    protected AdPosition adPosition;
    protected SplashAdListenerWrapper listenerWrapper;

    public BaseSplash() {
        listenerWrapper = new SplashAdListenerWrapper(true);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container,
                           AdPosition position, OnAuSplashAdListener listener) {

        // These are set before the cooling check because loadAd takes no parameters and reads
        // activity, container and adPosition from these fields.
        listenerWrapper.setListener(listener);
        listenerWrapper.setAdPosition(position);
        this.adPosition = position;
        this.activity = activity;
        this.container = container;

        if (isInCoolingTime(position.coolingTime)) {
            // This failure goes straight to the given listener, skipping the wrapper's logging.
            // The number in the message is coolingTime divided by 1000, so 30000 gives 30.
            listener.onSplashLoadFailed(AdUnionErrorCode.getAdLoadTooFrequent(position.coolingTime / 1000));
            return;
        }

        loadAd();
    }

    protected abstract void loadAd();

    @Override
    public void onRestart() {
        // empty implements
    }

    @Override
    public void onResume() {
        // empty implements
    }

    @Override
    public void onPause() {
        // empty implements
    }

    @Override
    public void onStop() {
        // empty implements
    }

    @Override
    public void onDestroy() {
        // empty implements
    }
}
