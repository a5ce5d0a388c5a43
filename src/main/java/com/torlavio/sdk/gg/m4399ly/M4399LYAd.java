/*
 * Adapts the generic ad interface onto the M4399LY ad singleton, so the host SDK can drive this ad
 * network through one object. Construction reads MARSDK's parameters and starts the singleton's
 * setup. Banner, interstitial, interstitial video, splash, reward video and native interstitial
 * calls are forwarded to the singleton, passing the stored Activity where one is needed. All other
 * ad formats report false or do nothing.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Activity;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;

/**
 * 4399联运广告类
 *
 */
public class M4399LYAd implements IMgg {

    /**
     * Activity passed to every forwarded call that needs one; the native interstitial calls take
     * none.
     */
    private Activity context;
    /**
     * MARSDK's parameters must already be loaded when this runs, and each new instance re-runs
     * initSDK on the shared singleton.
     */
    public M4399LYAd(Activity context) {
        this.context = context;
        M4399LYAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
    }

    /**
     * Returns true for every method name, including the formats below whose methods do nothing.
     */
    @Override
    public boolean isSupportMethod(String methodName) { return true; }

    @Override
    public void setListener(final IAdListener listener) {
        M4399LYAdSDK.getInstance().setListener(listener);
    }

    @Override
    public void reportNavigatePasterClick() {

    }

    @Override
    public void showBanner(int pos){
        M4399LYAdSDK.getInstance().showBanner(context,pos);
    }

    @Override
    public void hideBanner(){
        M4399LYAdSDK.getInstance().hideBanner();
    }

    @Override
    public boolean getIntersFlag() {
        return M4399LYAdSDK.getInstance().getIntersFlag(context);
    }

    @Override
    public void showInters() {
        M4399LYAdSDK.getInstance().showInters(context);
    }

    @Override
    public boolean getIntersVideoFlag() {
        return M4399LYAdSDK.getInstance().getIntersVideoFlag(context);
    }

    @Override
    public void showIntersVideo() {
        M4399LYAdSDK.getInstance().showIntersVideo(context);
    }

    @Override
    public void showSplash(){
        M4399LYAdSDK.getInstance().showSplash(context);
    }

    @Override
    public boolean getVideoFlag() {
        return M4399LYAdSDK.getInstance().getVideoFlag(context);
    }

    @Override
    public void showVideo() {
        M4399LYAdSDK.getInstance().showVideo(context);
    }

    @Override
    public boolean getNativeIntersFlag() {
        return M4399LYAdSDK.getInstance().getNativeIntersFlag();
    }
    @Override
    public void showNativeInters() {
        M4399LYAdSDK.getInstance().showNativeInters();
    }

    /**
     * Big native, native banner, float icon, navigate paster, lucency and native splash are not
     * backed here: their flags return false and their show and hide calls are empty.
     */
    @Override
    public boolean getBigNativeFlag() {
        return false;
    }

    @Override
    public void showBigNative() {

    }

    @Override
    public void hideBigNative() {

    }

    @Override
    public void checkBigNative() {
    }

    @Override
    public void showNativeBanner(){

    }

    @Override
    public void hideNativeBanner(){

    }

    @Override
    public boolean getFloatIconFlag() {
        return false;
    }

    @Override
    public void showFloatIcon(double x, double y) {

    }

    @Override
    public void hideFloatIcon() {

    }

    @Override
    public void checkBannerNative(){
    }

    @Override
    public boolean getNavigatePasterFlag() {
        return false;
    }

    @Override
    public void showNavigatePaster(){

    }

    @Override
    public void hideNavigatePaster(){

    }

    @Override
    public void showNativeLucency(double x, double y){

    }

    @Override
    public void hideNativeLucency(){

    }

    @Override
    public boolean getNativeSplashFlag() {
        return false;
    }

    @Override
    public void showNativeSplash(){

    }
}
