/*
 * Lists what an ad plug-in can do: ready flags, show and hide calls for each ad kind, and a
 * listener. MARGgPlatform asks isSupportMethod before each call.
 */
package com.torlavio.sdk.gg;

/**
 * 广告插件接口，由各渠道实现（本渠道为 M4399LYAd）
 */
public interface IMgg {

    /**
     * Asked with the exact method name, for example "showVideo". A false answer makes
     * MARGgPlatform skip the call, or treat the matching flag as false.
     */
    boolean isSupportMethod(String methodName);

    void setListener(IAdListener listener);

    void reportNavigatePasterClick();

    void showBanner(int pos);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    void showSplash();

    boolean getVideoFlag();

    void showVideo();

    boolean getNativeIntersFlag();

    void showNativeInters();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    void checkBigNative();

    void showNativeBanner();

    void hideNativeBanner();

    boolean getFloatIconFlag();

    void showFloatIcon(double x, double y);

    void hideFloatIcon();

    void checkBannerNative();

    boolean getNavigatePasterFlag();

    void showNavigatePaster();

    void hideNavigatePaster();

    void showNativeLucency(double x, double y);

    void hideNativeLucency();

    boolean getNativeSplashFlag();

    void showNativeSplash();
}
