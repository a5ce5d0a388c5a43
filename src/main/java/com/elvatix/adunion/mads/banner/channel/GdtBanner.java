/*
 * Loads a banner through the GDT UnifiedBannerView and relays its callbacks to the caller's banner
 * listener. loadBanner checks for a live activity and for the SDK class, then getBanner builds a
 * fresh view with this object as its SDK listener and starts the load. Results come back through
 * the UnifiedBannerADListener methods, which read the listener, view and position stored in
 * fields. A received ad is handed over on the main thread and counted as a show, a click is
 * counted as a click, and onDestroy releases the latest view.
 */
package com.elvatix.adunion.mads.banner.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.Preconditions;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * gdt sdk : Banner
 */
public class GdtBanner extends BaseBanner implements UnifiedBannerADListener {
    private static final String TAG = GdtBanner.class.getSimpleName();
    private static final String CLASS_NAME = "com.qq.e.ads.banner2.UnifiedBannerView";
    private Activity activity;
    private UnifiedBannerView bannerView = null;
    /**
     * Replaced on every load; the SDK callbacks read this field, so after a new load they report
     * to the newest listener.
     */
    private OnAuBannerAdListener listener;

    @Override
    protected void loadBanner(OnAuBannerAdListener listener) {
        activity = getValidActivity();
        this.listener = listener;
        // getValidActivity gives null for a collected or finishing activity, and the SDK view is
        // built on the activity, so the load stops here.
        if (null == activity) {
            listener.onBannerFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.ACTIVITY_IS_NULL));
            return;
        }
        // The SDK class is looked up by name first, so an app built without the GDT library gets a
        // no-ad failure instead of a load attempt.
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            if (Preconditions.checkObjectNotNull(listener)) {
                listener.onBannerFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            }
            return;
        }
        getBanner().loadAD();
    }

    private UnifiedBannerView getBanner() {
        // A previous view that is still attached is detached and destroyed before being replaced;
        // a detached old view is simply overwritten.
        if (null != bannerView && null != bannerView.getParent()) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            bannerView.destroy();
        }
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        bannerView = new UnifiedBannerView(activity, adPosition.positionId, this);
        bannerView.setRefresh(0);
        return bannerView;

    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error is dropped, so the caller gets no failure callback in that case.
        if (adError == null) {
            return;
        }
        String errorMsg = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, adError.getErrorCode(), adError.getErrorMsg());
        LogUtils.flog(TAG, errorMsg);
        if (Preconditions.checkObjectNotNull(listener)) {
            listener.onBannerFailed(errorMsg);
        }
    }

    @Override
    public void onADReceive() {
        // Posted to the main thread because the caller receives the view itself, a UI object, in
        // onBannerLoaded.
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (Preconditions.checkObjectNotNull(listener)) {
                    listener.onBannerLoaded(bannerView);
                    StatUtils.statAdShowEvent(adPosition, AdTypes.BANNER);
                }

            }
        });
    }

    /**
     * Only logged; shows are counted once, in onADReceive.
     */
    @Override
    public void onADExposure() {
        LogUtils.flog(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        if (Preconditions.checkObjectNotNull(listener)) {
            listener.onBannerClosed();
        }
    }

    @Override
    public void onADClicked() {
        if (Preconditions.checkObjectNotNull(listener)) {
            listener.onBannerClicked();
            StatUtils.statAdClickEvent(adPosition, AdTypes.BANNER);
        }
    }

    /**
     * Leaving the app follows the tap's onADClicked, which already reported and counted the click.
     */
    @Override
    public void onADLeftApplication() {
    }

    /**
     * Destroys only the most recent view; the base onDestroy does nothing, so this is the
     * channel's whole cleanup.
     */
    @Override
    public void onDestroy() {
        if (null != bannerView) {
            bannerView.destroy();
        }
    }
}
