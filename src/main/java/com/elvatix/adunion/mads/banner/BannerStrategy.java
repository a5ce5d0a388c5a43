/*
 * Runs the platform fallback for one banner position. loadBanner keeps the activity weakly and
 * wraps the listener, then starts at the current index through BaseStrategy.loadAd. loadAdImpl
 * creates that platform's API through BannerFactory, sends a request stat and starts the load.
 * Each platform failure raises retryNumber and moves to the next position until total attempts
 * have failed; a success resets the count.
 */
package com.elvatix.adunion.mads.banner;

import android.app.Activity;
import android.view.View;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.mads.banner.api.AuBannerApi;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

class BannerStrategy extends BaseStrategy {
    private static final String TAG = BannerStrategy.class.getSimpleName();
    private AuBannerApi bannerApi;

    /**
     * Held weakly so the strategy, which the controller keeps per position, does not keep the
     * activity alive; once it is collected, attempts stop after the request stat.
     */
    private WeakReference<Activity> activityWeakReference;
    private BannerListenerWrapper listenerWrapper;

    public BannerStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }


    public void loadBanner(Activity activity, OnAuBannerAdListener listener) {
        activityWeakReference = new WeakReference<>(activity);
        // A new wrapper on each load makes later callbacks go to the listener passed with this
        // call.
        listenerWrapper = new BannerListenerWrapper(listener);

        if (adPositionMeta == null) {
            listenerWrapper.onBannerFailed(AdUnionErrorCode.NO_AD);
            return;
        }
        if (hasAdPositionData()) {
            loadAd(index);
        } else {
            listenerWrapper.onBannerFailed(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }

    @Override
    protected void loadAdImpl(final AdPosition adPosition) {
        // Each attempt replaces bannerApi, so onDestroy reaches only the most recently created
        // API.
        this.bannerApi = BannerFactory.getInstance().createApi(adPosition);
        if (bannerApi == null) {
            // A factory failure goes straight to the listener: the next position is not tried and
            // retryNumber is unchanged.
            listenerWrapper.onBannerFailed(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }
        // The request stat is sent before the activity check, so an attempt is counted even when
        // no load starts.
        StatUtils.statAdRequestEvent(adPosition, AdTypes.BANNER);
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }

        bannerApi.loadBanner(activityWeakReference.get(), adPosition, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                listenerWrapper.onBannerLoaded(bannerView);
                // Resetting after a success gives the next load a full round of fallbacks.
                retryNumber = 0;
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onBannerFailed(String message) {
                // With total 3: the first failure makes 1 and tries the next position, the second
                // makes 2 and tries again, the third makes 3 and reports the last message.
                retryNumber++;
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition, message);
                // Report failure only after every configured position has been tried
                if (retryNumber >= total) {
                    listenerWrapper.onBannerFailed(message);
                    retryNumber = 0;
                } else {
                    loadNextAdPosition();
                }
            }

            @Override
            public void onBannerClicked() {
                listenerWrapper.onBannerClicked();
            }

            @Override
            public void onBannerClosed() {
                listenerWrapper.onBannerClosed();
            }
        });

    }


    @Override
    public void onDestroy() {
        // Null until a load attempt has created an API.
        if (bannerApi != null) {
            bannerApi.onDestroy();
        }
    }

}
