/*
 * Loads an express banner through the TTAdSdk ad manager and relays load, render, click and
 * dislike events to the caller's banner listener. loadBanner checks for a live activity and for
 * both SDK classes, creates a TTAdNative bound to the activity and calls loadBannerAd, which
 * requests one ad for the position. The first ad returned gets a slide interval and is wired by
 * bindAdListener with interaction and dislike listeners, plus a download listener for interaction
 * type 4. Then it is rendered. The banner counts as loaded only on render success, with the
 * rendered view. The ad stays in mTTAd so onDestroy can release it.
 */
package com.elvatix.adunion.mads.banner.channel;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.Preconditions;
import com.elvatix.library.util.ReflectionUtils;

import java.util.List;

/**
 * ttsdk : Banner
 * package com.bytedance.sdk.openadsdk;
 */

public class TouTiaoBanner extends BaseBanner {
    private static final String TAG = TouTiaoBanner.class.getSimpleName();
    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";
    /**
     * Recreated on every load from the current activity, so it never outlives the request that
     * made it.
     */
    private TTAdNative mTTAdNative = null;
    /**
     * Every anonymous SDK callback below reads this field, so callbacks from an earlier request
     * report to the listener of the latest load.
     */
    private OnAuBannerAdListener listener;
    /**
     * Only the first ad of the latest successful load; onDestroy destroys just this one.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    protected void loadBanner(OnAuBannerAdListener listener) {
        this.listener = listener;
        Activity activity = getValidActivity();
        // Stops when the activity is collected or finishing, since both the native loader and the
        // dislike dialog are bound to it.
        if (null == activity) {
            listener.onBannerFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.ACTIVITY_IS_NULL));
            return;
        }

        // Two separate class checks, the manager and then the native loader; either missing class
        // ends the load with a no-ad failure, and only this first one is also logged.
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            String errorMessage = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME));
            LogUtils.flog(TAG, errorMessage);
            if (Preconditions.checkObjectNotNull(listener)) {
                listener.onBannerFailed(errorMessage);
            }
            return;
        }

        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            if (Preconditions.checkObjectNotNull(listener)) {
                listener.onBannerFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            }
            return;
        }

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(activity);
        // The activity is passed on explicitly so the SDK callbacks can bind the dislike dialog to
        // the same activity used to create the loader.
        loadBannerAd(adPosition, activity);

    }

    private void loadBannerAd(AdPosition adPosition, final Activity activity) {
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        // Both requested sizes share one shape: 320/50 and 640/100 are each 6.4, so the image size
        // is the express size doubled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 50)
                // 代码位所需图片规格，单位为像素
                .setImageAcceptedSize(640, 100)
                .build();

        // Results arrive later in this listener; the activity parameter is final so these
        // callbacks can hand it to bindAdListener.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, code, message);
                LogUtils.flog(TAG, errorMessage);
                if (Preconditions.checkObjectNotNull(listener)) {
                    listener.onBannerFailed(errorMessage);
                }
            }

            // A load result is not yet a shown banner; success is only reported after rendering,
            // in onRenderSuccess.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is reported as a failure, like an error.
                if (ads == null || ads.size() == 0) {
                    if (Preconditions.checkObjectNotNull(listener)) {
                        listener.onBannerFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, AdUnionErrorCode.POSITION_NO_AD));
                    }
                    return;
                }
                // Only the first ad is used, matching setAdCount(1); any extra ads are ignored.
                mTTAd = ads.get(0);
                // The interval is passed as 30 * 1000, i.e. 30000.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render() is called, so the render result has
                // somewhere to go.
                bindAdListener(activity, mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(final Activity activity, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (Preconditions.checkObjectNotNull(listener)) {
                    listener.onBannerClicked();
                    StatUtils.statAdClickEvent(adPosition, AdTypes.BANNER);
                }
            }

            // Left empty because the show is reported and counted in onRenderSuccess.
            @Override
            public void onAdShow(View view, int type) {
            }

            // A render failure reaches the caller exactly like a load error, through
            // onBannerFailed with the SDK's code and message.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                String errorMessage = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_BANNER, code, msg);
                LogUtils.flog(TAG, errorMessage);
                if (Preconditions.checkObjectNotNull(listener)) {
                    listener.onBannerFailed(errorMessage);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (Preconditions.checkObjectNotNull(listener)) {
                    // The view handed over is the SDK's rendered express view, not a view this
                    // class builds or keeps.
                    listener.onBannerLoaded(view);
                    StatUtils.statAdShowEvent(adPosition, AdTypes.BANNER);
                }
            }
        });
        //dislike设置
        bindDislike(activity, ad);
        // 4: download interaction type
        if (ad.getInteractionType() != 4) {
            // Other interaction types skip the download listener. For type 4 every download
            // callback below is empty, so download progress never reaches the caller.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Ties the SDK dislike dialog to the activity. Picking a reason is reported as a close, while
     * showing or cancelling the dialog reports nothing.
     */
    private void bindDislike(Activity activity, TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                if (Preconditions.checkObjectNotNull(listener)) {
                    listener.onBannerClosed();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Releases only the most recently loaded ad; ads from earlier loads are no longer referenced
     * here.
     */
    @Override
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
