/*
 * Loads one native express ad through the openadsdk SDK for a TOUTIAO position and reports its
 * events through the shared NativeListenerWrapper. loadAd checks that the SDK's manager and native
 * classes exist, creates a TTAdNative for the activity and requests one ad sized from
 * NativeAdSize. The first returned ad gets interaction and dislike listeners and is then rendered.
 * onRenderSuccess reports the rendered view as loaded, while a failed request, an empty result and
 * a failed render all go to onNativeAdError. The current ad is kept in mTTAd and destroyed by
 * onAdDestroy.
 */
package com.elvatix.adunion.mads.nativead.channel;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

import java.util.List;

public class ToutiaoNativeAd extends BaseNativeAd {

    private static final String TAG = ToutiaoNativeAd.class.getSimpleName();
    /**
     * Both class names are checked in this order before any SDK call. The first one found missing
     * ends the load with a platform-no-ad error.
     */
    private static final String MANAGER_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdManager";
    private static final String AD_CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdNative";
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * Set just before render so that onRenderSuccess can log how long rendering took.
     */
    private long startTime = 0;

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(MANAGER_CLASS_NAME)) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE,
                    AdUnionErrorCode.getPlatformNoAd(MANAGER_CLASS_NAME)));
            return;
        }
        if (ReflectionUtils.isClassNotExists(AD_CLASS_NAME)) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE,
                    AdUnionErrorCode.getPlatformNoAd(AD_CLASS_NAME)));
            return;
        }
        //获取TTAdManager
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity);
        // mTTAdNative must be created above first, because the overload below sends its request
        // through it.
        loadAd(adPosition, nativeAdSize);
    }

    //创建广告请求参数AdSlot并请求广告
    private void loadAd(AdPosition adPosition, NativeAdSize nativeAdSize) {

        // The defaults are width 350 and height 0. A positive width from NativeAdSize replaces
        // 350, and any negative height becomes 0. So (-1, -2) gives 350 by 0, and (300, 200) gives
        // 300 by 200.
        float width = 350;
        float height = 0;
        if (nativeAdSize != null) {
            width = nativeAdSize.getWidth() > 0 ? nativeAdSize.getWidth() : width;
            height = Math.max(nativeAdSize.getHeight(), 0);
        }
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .build();

        //请求广告，结果通过NativeExpressAdListener回调
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE, code, message);
                LogUtils.flog(TAG, log);
                listenerWrapper.onNativeAdError(log);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported as an error, so the strategy moves on to another
                // platform.
                if (ads == null || ads.size() == 0) {
                    listenerWrapper.onNativeAdError(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE, AdUnionErrorCode.POSITION_NO_AD));
                    return;
                }
                // Only the first ad is used. It must be stored before bindAdListener is called,
                // because bindDislike reads mTTAd rather than its argument.
                mTTAd = ads.get(0);
                // The listeners are attached before render so that the render result reaches the
                // wrapper.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listenerWrapper.onNativeAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                listenerWrapper.onNativeAdExposure();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE, code, msg);
                LogUtils.flog(TAG, log);
                listenerWrapper.onNativeAdError(log);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                listenerWrapper.onNativeAdLoaded(view);
            }
        });
        //dislike设置
        bindDislike();
        // The download listener is attached only for interaction type 4, and all of its callbacks
        // are empty.
        if (ad.getInteractionType() != 4) {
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private void bindDislike() {
        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Only choosing a reason reaches the wrapper; showing or cancelling the dislike dialog
            // reports nothing.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，通知广告关闭
                listenerWrapper.onNativeAdClosed();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onAdDestroy() {
        // Only the ad from the latest load is destroyed; mTTAdNative is kept.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

}
