// Stand-in for the Tencent GDT ad SDK interface SplashADListener: plain, no network.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADTick(long millisUntilFinished);
}
