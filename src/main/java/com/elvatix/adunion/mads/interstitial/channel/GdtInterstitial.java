/*
 * Connects the com.qq.e UnifiedInterstitialAD SDK to the union's interstitial flow. loadAd checks
 * that the SDK class is present and builds one UnifiedInterstitialAD on first use. That object's
 * listener forwards SDK events to listenerWrapper; loadAd then applies video options and requests
 * an ad. The isLoaded flag is the state shared between the SDK callbacks and show(). It is set
 * only after a successful render, and show() refuses to display anything until it is set.
 * onDestroy releases the SDK object.
 */
package com.elvatix.adunion.mads.interstitial.channel;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInterstitial extends BaseInterstitialAd {
    private static final String TAG = GdtInterstitial.class.getSimpleName();
    /**
     * Created lazily on the first load and reused by later loads, so its listener is bound only
     * once.
     */
    private UnifiedInterstitialAD iad;
    private static final String CLASS_NAME = "com.qq.e.ads.interstitial2.UnifiedInterstitialAD";
    /**
     * Written from the SDK callbacks and from show(), and read in show() to decide whether a
     * display attempt may be made.
     */
    private AtomicBoolean isLoaded = new AtomicBoolean(false);

    @Override
    protected void loadAd() {
        // Without this check, touching UnifiedInterstitialAD in a build that lacks the SDK would
        // fail at runtime with a class-loading error; instead, the missing class is reported as a
        // load failure.
        if(ReflectionUtils.isClassNotExists(CLASS_NAME)){
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }
        // Cleared before each request so that a success from an earlier load cannot let show() run
        // while the new request is still pending.
        isLoaded.set(false);
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        if (null == iad) {
            iad = new UnifiedInterstitialAD(activity, adPosition.positionId, new UnifiedInterstitialADListener() {
                @Override
                public void onRenderSuccess() {
                    listenerWrapper.onInterstitialLoaded();
                    isLoaded.set(true);
                }

                @Override
                public void onRenderFail() {
                    String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, "Render Fail");
                    LogUtils.flog(TAG, log);
                    listenerWrapper.onInterstitialLoadFailed(log);
                    isLoaded.set(false);
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    // With a null error no failure callback is sent, but the flag is still
                    // cleared.
                    if (adError != null) {
                        String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, adError.getErrorCode(), adError.getErrorMsg());
                        LogUtils.flog(TAG, log);
                        listenerWrapper.onInterstitialLoadFailed(log);
                    }
                    isLoaded.set(false);
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    StatUtils.statAdShowEvent(adPosition, AdTypes.INTERSTITIAL);
                }

                @Override
                public void onADClicked() {
                    listenerWrapper.onInterstitialClicked();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    listenerWrapper.onInterstitialClosed();
                }
            });
        }
        // Options are reapplied before every load, including loads that reuse an existing iad.
        setVideoOption();
        iad.loadAD();
        StatUtils.statAdRequestEvent(adPosition, AdTypes.INTERSTITIAL);
    }

    private void setVideoOption() {
        // Builds options so that autoplaying video plays with sound, not muted.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(0).build();//广告参数设置
        iad.setVideoOption(option);
        iad.setMaxVideoDuration(30);
    }

    @Override
    public void show() {
        if(ReflectionUtils.isClassNotExists(CLASS_NAME)){
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }
        // A loaded ad is shown at most once; the flag is reset after each attempt
        if (null != iad && isLoaded.get()) {
            // The loaded flag alone is not enough; the SDK's own validity check must also pass,
            // otherwise a failure is sent through the load-failed callback.
            if (null != iad && iad.isValid()) {
                iad.show();
            } else {
                String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, "广告素材未缓存成功！");
                LogUtils.flog(TAG, log);
                listenerWrapper.onInterstitialLoadFailed(log);
            }
            isLoaded.set(false);
        } else {
            // Calling show before a successful render, or again after the loaded ad was already
            // used, reports AD_NOT_READY.
            listenerWrapper.onInterstitialLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_INTERSTITIAL, AdUnionErrorCode.AD_NOT_READY));
        }
    }

    @Override
    public void onDestroy() {
        // Does nothing if no load ever created the SDK object.
        if (null != iad) {
            iad.destroy();
        }
    }
}
