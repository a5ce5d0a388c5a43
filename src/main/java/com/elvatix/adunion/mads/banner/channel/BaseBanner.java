/*
 * Gives every channel banner loader one public entry point. The public loadBanner keeps the
 * activity in a weak reference and stores the ad position. It rejects the request through the
 * listener while isInCoolingTime holds for the position's coolingTime, and otherwise hands off to
 * the channel's own loadBanner. Subclasses read the stored adPosition and call getValidActivity to
 * get a usable activity.
 */
package com.elvatix.adunion.mads.banner.channel;

import android.app.Activity;

import com.elvatix.adunion.core.base.BaseAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.mads.banner.api.AuBannerApi;

import java.lang.ref.WeakReference;

public abstract class BaseBanner extends BaseAd implements AuBannerApi {
    protected WeakReference<Activity> activityWeakRef;
    protected AdPosition adPosition;

    @Override
    public void loadBanner(Activity activity, AdPosition adPosition, OnAuBannerAdListener auBannerAdListener) {
        // The activity is held weakly so this loader does not keep a finished screen alive;
        // getValidActivity later reads it back.
        activityWeakRef = new WeakReference<>(activity);
        // Stored before the cooling check, so channel code and its later callbacks always see the
        // latest requested position.
        this.adPosition = adPosition;
        if (isInCoolingTime(adPosition.coolingTime)) {
            // coolingTime is divided by 1000 for the message, e.g. 30000 gives 30; integer
            // division drops any remainder.
            auBannerAdListener.onBannerFailed(AdUnionErrorCode.getAdLoadTooFrequent(adPosition.coolingTime / 1000));
        } else {
            loadBanner(auBannerAdListener);
        }

    }

    /**
     * specific implement by channel
     */
    abstract protected void loadBanner(OnAuBannerAdListener listener);

    /**
     * returns the held activity, or null if it is gone or finishing
     */
    public Activity getValidActivity() {
        if (null != activityWeakRef) {
            Activity activity = activityWeakRef.get();
            if (null != activity) {
                return activity.isFinishing() ? null : activity;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
