/*
 * Runs a native-ad load for one position across its platform entries and moves on to another entry
 * when one fails. loadNativeAd saves the size and a weak reference to the activity, wraps the
 * caller's listener in a fresh NativeListenerWrapper, and starts loading at the inherited index.
 * loadAdImpl handles one AdPosition: it builds the channel api through NativeAdFactory, calls its
 * preload, and relays every channel callback through the wrapper. The inherited retryNumber, total
 * and index fields carry the retry state between attempts.
 */
package com.elvatix.adunion.mads.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.adunion.mads.nativead.api.AuNativeAdApi;
import com.elvatix.adunion.mads.nativead.channel.NativeListenerWrapper;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

public class NativeStrategy extends BaseStrategy {

    private static final String TAG = NativeStrategy.class.getSimpleName();
    /**
     * Held weakly so that a pending load does not keep the activity alive. If the reference has
     * been cleared by the time loadAdImpl runs, the load fails with NO_PARAMETER.
     */
    private WeakReference<Activity> activityWeakReference;
    private NativeAdSize nativeAdSize;
    private NativeListenerWrapper listenerWrapper;
    private AuNativeAdApi api;

    public NativeStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    public void loadNativeAd(final Activity activity, final NativeAdSize nativeAdSize, AuNativeAdListener listener) {
        this.nativeAdSize = nativeAdSize;
        this.activityWeakReference = new WeakReference<>(activity);
        // A new wrapper is made on each call. The callbacks below read this field only when they
        // fire, so late events from an earlier load also go to the newest wrapper and its
        // listener.
        listenerWrapper = new NativeListenerWrapper();
        listenerWrapper.setListener(listener);
        if (adPositionMeta == null) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.NO_AD);
            return;
        }
        if (hasAdPositionData()) {
            loadAd(index);
        } else {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }


    @Override
    protected void loadAdImpl(final AdPosition adPosition) {
        listenerWrapper.setAdPosition(adPosition);

        // Replaces any earlier api, so onDestroy only reaches the api created last.
        api = NativeAdFactory.getInstance().createApi(adPosition);
        Log.i(TAG, "load ad className =" + adPosition + ", api =" + api);
        if (api == null) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }

        // The request is counted before the activity check, so it is recorded even when the load
        // then fails with NO_PARAMETER.
        StatUtils.statAdRequestEvent(adPosition, AdTypes.NATIVE);
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.NO_PARAMETER);
            return;
        }

        final Activity activity = activityWeakReference.get();
        api.preload(activity, adPosition, nativeAdSize, new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View ad) {
                listenerWrapper.onNativeAdLoaded(ad);
                retryNumber = 0;
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onNativeAdError(String errorMsg) {

                // retryNumber counts failures against total. With total 2, the first failure
                // raises it to 1 and moves to the next position. The second raises it to 2,
                // reports this last error and resets it to 0. A success also resets it to 0.
                retryNumber++;
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition, errorMsg);
                if (retryNumber >= total) {
                    listenerWrapper.onNativeAdError(errorMsg);
                    retryNumber = 0;
                } else {
                    loadNextAdPosition();
                }
            }

            @Override
            public void onNativeAdExposure() {
                listenerWrapper.onNativeAdExposure();
            }

            @Override
            public void onNativeAdClicked() {
                listenerWrapper.onNativeAdClicked();
            }

            @Override
            public void onNativeAdClosed() {
                listenerWrapper.onNativeAdClosed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener also silences callbacks the wrapper has already posted but not yet
        // run, because each posted task checks the listener when it runs.
        listenerWrapper.setListener(null);
        if (api != null) {
            api.onAdDestroy();
        }
    }

}
