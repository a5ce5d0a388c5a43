/*
 * Loads an interstitial for one ad position by trying its configured platforms in turn.
 * loadInterstitial keeps the activity through a weak reference, wraps the listener, then starts at
 * the current index. For each position, loadAdImpl gets a platform api from the factory and loads
 * through it. Each failure counts toward the total and moves on to the next position. Once every
 * position has failed, a single failure reaches the caller.
 */
package com.elvatix.adunion.mads.interstitial;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.adunion.mads.interstitial.api.AuInterstitialAdApi;
import com.elvatix.adunion.mads.interstitial.channel.InterstitialListenerWrapper;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

/**
 * description : 插屏广告策略
 */
public class InterstitialAdStrategy extends BaseStrategy {
    private static final String TAG = InterstitialAdStrategy.class.getSimpleName();

    private InterstitialListenerWrapper listenerWrapper;

    /**
     * Weak, so a pending load does not keep the activity alive; if the activity is collected
     * before a position loads, that attempt fails with a missing-parameter error.
     */
    private WeakReference<Activity> activityWeakRef;

    /**
     * The api of the latest position tried; show displays through it.
     */
    AuInterstitialAdApi api;

    public InterstitialAdStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    public void loadInterstitial(Activity activity, OnAuInterstitialAdListener listener) {
        activityWeakRef = new WeakReference<>(activity);
        // Replaced on each load; the callbacks read this field, so they report to the wrapper of
        // the latest load.
        listenerWrapper = new InterstitialListenerWrapper();
        listenerWrapper.setListener(listener);

        if (adPositionMeta == null) {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.NO_AD);
            return;
        }
        if (hasAdPositionData()) {
            loadAd(index);
        } else {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }

    @Override
    protected void loadAdImpl(AdPosition adPosition) {
        listenerWrapper.setAdPosition(adPosition);
        api = InterstitialFactory.getInstance().createApi(adPosition);
        if (api == null) {
            // This failure goes straight to the caller without moving on to another position.
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }
        Activity activity = null;
        if (activityWeakRef != null) {
            activity = activityWeakRef.get();
        }
        if (activity == null) {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.NO_PARAMETER);
            return;
        }

        api.loadInterstitial(activity, adPosition, new OnAuInterstitialAdListener() {

            @Override
            public void onInterstitialLoaded() {
                // Success marks the strategy ready and resets the retry count, so a later load
                // starts fresh.
                setReady();
                listenerWrapper.onInterstitialLoaded();
                retryNumber = 0;
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onInterstitialLoadFailed(String message) {
                resetAdStatus();
                // Example: with total 3, the first and second failures move on to the next
                // position; the third brings the count to 3, is reported with its own message and
                // resets the count to 0.
                retryNumber++;
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition,  message);
                if (retryNumber >= total) {
                    listenerWrapper.onInterstitialLoadFailed(message);
                    retryNumber = 0;
                    return;
                }
                loadNextAdPosition();
            }

            @Override
            public void onInterstitialClicked() {
                listenerWrapper.onInterstitialClicked();
            }

            @Override
            public void onInterstitialClosed() {
                // Closing resets the ready status before the caller is told.
                resetAdStatus();
                listenerWrapper.onInterstitialClosed();
            }
        });
    }

    public void show() {
        if (api != null) {
            api.show();
        } else {
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.AD_NOT_READY);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is detached first, so late callbacks from the platform reach no caller.
        listenerWrapper.setListener(null);
        if (api != null) {
            api.onDestroy();
        }
    }
}
