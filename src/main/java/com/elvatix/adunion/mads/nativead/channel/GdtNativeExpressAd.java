/*
 * Loads one native express ad through the com.qq.e SDK for a GDT position and turns that SDK's
 * callbacks into calls on the shared NativeListenerWrapper. loadAd checks that the SDK class is
 * present, resolves the size, creates a NativeExpressAD with this object as its listener and
 * requests one ad. onADLoaded renders the first view, and onRenderSuccess reports it as loaded.
 * The current view is kept in nativeExpressADView and destroyed before it is replaced or when
 * onAdDestroy runs. A missing SDK, no ad or a failed render each goes to onNativeAdError, which
 * lets the strategy try another platform.
 */
package com.elvatix.adunion.mads.nativead.channel;

import android.view.ViewGroup;

import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeExpressAd extends BaseNativeAd implements NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {

    private static final String TAG = "GdtNativeExpressAd";
    /**
     * Checked by name before the SDK is used. When the class is absent, loadAd reports a
     * platform-no-ad error and stops.
     */
    private static final String CLASS_NAME = "com.qq.e.ads.nativ.NativeExpressAD";

    /**
     * Used when no size is given or when the requested width is MATCH_PARENT.
     */
    private static final int DEFAULT_NATIVE_WIDTH = 340;
    /**
     * WRAP_CONTENT, the value parseNativeSize treats as "not set".
     */
    private static final int DEFAULT_NATIVE_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;

    /**
     * Both fields start at the defaults. parseNativeSize overwrites each one only for a
     * non-sentinel value, so a sentinel leaves whatever value the field already holds.
     */
    private int nativeWidth = DEFAULT_NATIVE_WIDTH;
    private int nativeHeight = DEFAULT_NATIVE_HEIGHT;

    @Override
    protected void loadAd() {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE,
                    AdUnionErrorCode.getPlatformNoAd(CLASS_NAME)));
            return;
        }
        // The size must be resolved here because the ADSize on the next call is built from these
        // fields.
        parseNativeSize(nativeAdSize);
        LogUtils.flog(TAG, "load unityId = " + adPosition.positionId);

        nativeExpressAD = new NativeExpressAD(activity, new ADSize(nativeWidth, nativeHeight), adPosition.positionId, this);
        setVideoOption();
        // Requests a single ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
        destroyAd();
    }

    private void parseNativeSize(NativeAdSize nativeAdSize) {

        if (nativeAdSize == null) {
            return;
        }
        // MATCH_PARENT (-1) keeps the current width, and WRAP_CONTENT (-2) keeps the current
        // height. On a fresh instance, a size of (-1, 200) gives 340 by 200, and (300, -2) gives
        // 300 by WRAP_CONTENT.
        if (nativeAdSize.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT) {
            nativeWidth = nativeAdSize.getWidth();
        }
        if (nativeAdSize.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            nativeHeight = nativeAdSize.getHeight();
        }
    }

    private void setVideoOption() {

        // The video option is set on the NativeExpressAD before loadAD is called.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error still reports a failure, with a generic message, so the strategy still
        // learns that this attempt failed.
        if (adError != null) {
            String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE,
                    adError.getErrorCode(), adError.getErrorMsg());
            LogUtils.flog(TAG, log);
            listenerWrapper.onNativeAdError(log);
        } else {
            listenerWrapper.onNativeAdError(AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE, "未知错误"));
        }
    }

    @Override
    public void onAdDestroy() {
        destroyAd();
    }

    private void destroyAd() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    //--------------------------------------------
    //-------------- NativeExpressADListener -----
    //--------------------------------------------
    private void renderAd(List<NativeExpressADView> adDataList) {
        // An empty list leads to no callback here. Otherwise the previous view is destroyed before
        // the first new view takes its place.
        if (adDataList.size() > 0) {
            if (nativeExpressADView != null) { // 如果存在数据，则直接删除
                nativeExpressADView.destroy();
            }
            nativeExpressADView = adDataList.get(0);
            // Only views whose bound data has pattern type 2 get this object as their media
            // listener, and every media callback below is empty.
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(this);
            }
            nativeExpressADView.render();
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        renderAd(list);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

        String log = AdUnionErrorCode.getAdLoadFailedMessage(AdUnionErrorCode.AD_NATIVE, "native ad render fail");
        LogUtils.flog(TAG, log);
        listenerWrapper.onNativeAdError(log);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Reports the view the SDK passed in, not the stored field.
        if (nativeExpressADView != null) {
            listenerWrapper.onNativeAdLoaded(nativeExpressADView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        listenerWrapper.onNativeAdExposure();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        listenerWrapper.onNativeAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        listenerWrapper.onNativeAdClosed();
        // The wrapper is notified first, then the closed view that the SDK passed in is destroyed.
        nativeExpressADView.destroy();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    //--------------------------------------------
    //------------ NativeExpressMediaListener ---
    //--------------------------------------------

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }
}
