/*
 * Relays interstitial events from channel implementations to the app's OnAuInterstitialAdListener.
 * Each event is logged, then posted to the main thread so the app receives it there whatever
 * thread raised it. The target listener is optional, and every event is dropped while it is null.
 * Click events are also counted when the needStat flag from BaseListenerWrapper is true.
 */
package com.elvatix.adunion.mads.interstitial.channel;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

public class InterstitialListenerWrapper extends BaseListenerWrapper implements OnAuInterstitialAdListener {
    private static final String TAG = "au4399-interstitial";
    /**
     * Read inside each posted Runnable, so the listener set at delivery time, not at event time,
     * receives the call.
     */
    private OnAuInterstitialAdListener listener;

    public InterstitialListenerWrapper(boolean needStat) {
        super(needStat);
    }

    public InterstitialListenerWrapper(){

    }

    public void setListener(OnAuInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoaded() {
        LogUtils.i(TAG, "Interstitial ad loaded");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoaded();
                }
            }
        });
    }

    @Override
    public void onInterstitialLoadFailed(final String message) {
        LogUtils.i(TAG, message);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(message);
                }
            }
        });
    }

    @Override
    public void onInterstitialClicked() {
        LogUtils.i(TAG, "Interstitial ad clicked");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialClicked();
                    // A click is counted only when a listener exists and needStat is true, so
                    // clicks arriving with no listener go uncounted.
                    if (needStat) {
                        StatUtils.statAdClickEvent(adPosition, AdTypes.INTERSTITIAL);
                    }
                }
            }
        });
    }

    @Override
    public void onInterstitialClosed() {
        LogUtils.i(TAG, "Interstitial ad closed");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialClosed();
                }
            }
        });
    }
}
