/*
 * Loads a splash through the GDT SDK's SplashAD. It first confirms that the SDK class can be found
 * by name. It then builds a SplashAD for the position ID with a listener that maps dismissal,
 * no-fill, present and click onto the shared wrapper. Finally it calls fetchAndShowIn so the SDK
 * fetches and renders the ad into the container. The load, exposure and tick callbacks are
 * ignored, so an exposure reported upward comes only from onADPresent.
 */
package com.elvatix.adunion.mads.splash.channel;

import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Func : Splash ad of gdt
 */

public class GdtSplash extends BaseSplash {
    private static final String TAG = GdtSplash.class.getSimpleName();

    // check the target channel SDK is exists
    private static final String CLASS_NAME = "com.qq.e.ads.splash.SplashAD";

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_SPLASH,
                    AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);
        SplashAD splashAD = new SplashAD(activity, adPosition.positionId,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        listenerWrapper.onSplashDismissed();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The SDK's error code and message are combined into one string. It is
                        // logged and also becomes the failure message that makes SplashAdStrategy
                        // try the next platform.
                        String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_SPLASH, adError.getErrorCode(),
                                adError.getErrorMsg());
                        LogUtils.flog(TAG, log);
                        listenerWrapper.onSplashLoadFailed(log);
                    }

                    @Override
                    public void onADPresent() {
                        listenerWrapper.onSplashExposure();
                    }

                    @Override
                    public void onADClicked() {
                        listenerWrapper.onSplashClicked();
                    }

                    // 这些点没有接入
                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        // empty implements
                    }

                    @Override
                    public void onADExposure() {
                        // empty implements
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        // empty implements
                    }
                });
        // fetchAndShowIn both requests and shows the ad. Every outcome arrives only through the
        // listener above.
        splashAD.fetchAndShowIn(container);
    }
}
