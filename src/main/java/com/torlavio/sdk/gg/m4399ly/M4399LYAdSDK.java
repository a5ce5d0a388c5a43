/*
 * Holds all state for the M4399LY ad integration in one lazily created singleton. initSDK reads
 * the IDs and options and starts the ad union SDK. It also defers real-name setup to the host
 * activity's onCreate. Once the SDK reports success, the interstitial and reward video are
 * preloaded and the splash activity is opened. Each full-screen format follows the same cycle: a
 * get-flag call starts a load when nothing is ready, a load callback sets the flag, and show
 * clears it. On close, the next load is scheduled one second later and a result code goes to
 * MARSDK.onResult.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.m4399.operate.AdGame;
import cn.m4399.operate.OpeInitedListener;
import cn.m4399.operate.OperateConfig;

import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.m4399ly.nv.NativeMore;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.MARGgUtils;
import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.AdUnionFullScreenVideo;
import com.elvatix.adunion.AdUnionInterstitial;
import com.elvatix.adunion.AdUnionRewardVideo;
import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;

public class M4399LYAdSDK {

    //基本参数
    private boolean isInit = false;
    /**
     * Passed both to the ad union init and to the real-name OperateConfig; false unless
     * M4399LY_DEBUG_MODE is present.
     */
    private boolean debugMode = false;
    /**
     * Orientation code given to OperateConfig: 1 for portrait, 0 otherwise.
     */
    private int sdkOrientation = 1;
    /**
     * Orientation code given to AdUnionFullScreenVideo: 1 for portrait, 2 otherwise.
     */
    private int videoOrientation = 1;
    private String appId;
    private String appKey;
    private String splashAdID;
    private String bannerAdID;
    private String interVideoID;
    private String rewardVideoAdID;
    private String popupAdID;
    /**
     * Empty string when its key is absent, and still passed to NativeMore.loadNativeAd in that
     * case.
     */
    private String nativeMoreAdId;

    //监听
    private IAdListener allListener;

    //实例化
    private static M4399LYAdSDK instance;

    private M4399LYAdSDK() {}

    /**
     * Every adapter and the splash activity read IDs and load flags from the instance created
     * here.
     */
    public static M4399LYAdSDK getInstance()
    {
        if(instance == null)
        {
            instance = new M4399LYAdSDK();
        }
        return instance;
    }

    public String getSplashAdID(){
        return  splashAdID;
    }

    public boolean isInited() {
        return isInit;
    }

    //SDK初始化
    public void initSDK(SDKParams params)
    {
        // Any exception thrown in this block is only printed, and the steps after it are left
        // undone.
        try {
            //参数
            appId = params.getString("M4399LY_APP_ID");
            appKey = params.getString("M4399LY_APP_KEY");
            splashAdID = params.getString("M4399LY_SPLASH_ID");
            bannerAdID = params.getString("M4399LY_BANNER_ID");
            popupAdID = params.getString("M4399LY_POPUP_ID");
            interVideoID = params.getString("M4399LY_POPUP_VIDEO_ID");
            rewardVideoAdID = params.getString("M4399LY_VIDEO_ID");
            nativeMoreAdId = params.contains("M4399LY_NAITVE_MORE_ID") ? params.getString("M4399LY_NAITVE_MORE_ID"):"";
            // Defaults to portrait when the key is absent. Only the exact text portrait counts as
            // portrait, so Portrait or landscape both give sdkOrientation 0 and videoOrientation
            // 2.
            String videoOrientation = "portrait";
            if (params.contains("M4399LY_INTERVIDEO_ORIENTATION")) {
                videoOrientation = params.getString("M4399LY_INTERVIDEO_ORIENTATION");
            }
            Log.w("MARSDK", "initSDK: " + videoOrientation);
            if (videoOrientation.equals("portrait")) {
                sdkOrientation = 1;
                this.videoOrientation = 1;
                Log.w("MARSDK", "initSDK: " + videoOrientation);
            } else {
                sdkOrientation = 0;
                this.videoOrientation = 2;
            }
            debugMode = params.contains("M4399LY_DEBUG_MODE") ? params.getBoolean("M4399LY_DEBUG_MODE"):false;
            // Runs before the callback below is registered; preloading and the splash screen
            // follow later, from the SDK's success callback.
            initM4399LYSdk();

            //Activity生命周期
            MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                    // Real-name setup runs only when MARSDK forwards the host activity's onCreate.
                    initM4399LYRealNameSDK();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initM4399LYRealNameSDK(){
        // Compares the channel text after its first four characters, e.g. 50001006 gives 1006 and
        // real-name init is skipped.
        if (("" + MARSDK.getInstance().getCurrChannel()).substring(4).equals("1006")){
            Log.d("MARSDK", "skip real name init");
            return;
        }

        // Needs both an application and a non-empty app key; otherwise only an error is logged.
        if(MARSDK.getInstance().getApplication() != null && !TextUtils.isEmpty(appKey)) {
            Log.d("MARSDK", "m4399ly initM4399LYRealNameSDK============="+sdkOrientation);
            OperateConfig config = new OperateConfig.Builder(MARSDK.getInstance().getContext())
                    .setDebugEnabled(debugMode)
                    .setGameKey(appKey)
                    .setOrientation(sdkOrientation)
                    .build();
            AdGame.init(MARSDK.getInstance().getContext(), config, new OpeInitedListener() {
                @Override
                public void onInitFinished() {
                    Log.d("MARSDK", "4399 real name suc");
                }
            });
        } else {
            Log.e("MARSDK", "m4399ly ad sdk init appKey param error");
        }
    }

    private void initM4399LYSdk(){
        // Needs both an application and a non-empty appId; otherwise isInit stays false and no ads
        // are preloaded.
        if(MARSDK.getInstance().getApplication() != null && !TextUtils.isEmpty(appId)) {
            //接口
            AdUnionSDK.init(MARSDK.getInstance().getApplication(), appId, debugMode, new OnAuInitListener() {
                @Override
                public void onSucceed() {
                    Log.d("MARSDK", "m4399ly ad sdk init success");
                    isInit = true;
                    // Ad preloading and the splash screen start only on success. The interstitial
                    // video is not preloaded here; its first load starts from getIntersVideoFlag.
                    M4399LYAdSDK.getInstance().initAd(MARSDK.getInstance().getContext());
                    M4399LYAdSDK.this.showSplash(MARSDK.getInstance().getContext());
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("MARSDK", "t4399 ad sdk init fail msg：" + msg);
                    isInit = false;
                }
            });
        } else {
            Log.e("MARSDK", "m4399ly ad sdk init appId param error");
        }
    }

    /**
     * With a null Activity nothing is preloaded.
     */
    public void initAd(Activity context){
        if(context != null) {
            //预加载广告数据，做缓存处理
            fetchInters(context);
            fetchVideo(context);
        }
    }

    public void setListener(IAdListener listener) {
        allListener = listener;
    }

    /**
     * SplashAdActivity reads splashAdID back from this singleton and closes itself when that ID is
     * empty.
     */
    public void showSplash(Activity context) {
        Log.d("MARSDK", "M4399LYAdSDK => showSplash");
        //此处进入闪屏页面
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
    }

    public void showBanner(Activity context,int pos){
        // Every call adds a new full-width wrapper to the content view. In portrait the wrapper
        // matches the parent width; in landscape it is two thirds of the screen, e.g. 1920 px
        // gives 1280.
        FrameLayout contentParent = context.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = context.getResources().getDisplayMetrics().widthPixels / 3 * 2;
            params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);  // 这里可以更改参数
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  // 这里可以更改参数
        }
        // addView converts the LinearLayout params into FrameLayout params, which the casts below
        // rely on, so this call must come first.
        contentParent.addView(layout, params);
        // pos 1 pins the wrapper to the top; any other value pins it to the bottom.
        if(pos == 1) {
            ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        layout.requestLayout();
        showBannerAd(context, layout);
    }

    /**
     * Container that currently receives banners. The listener reads this field when its callback
     * fires, so a banner loaded after a later showBanner goes into the newest container.
     */
    private ViewGroup bannerAdContainer;
    /**
     * Created on the first call and reused afterwards, keeping the first Activity and listener it
     * was built with.
     */
    private AdUnionBanner mBannerView;

    public void showBannerAd(Activity context,
                                    ViewGroup containerView) {

        if (TextUtils.isEmpty(bannerAdID)) {
            Log.e("MARSDK", " banner param is error");
            return;
        }

        // The previous wrapper is passed to MARGgUtils.destroySelf before the new one takes its
        // place.
        if (bannerAdContainer != null) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = containerView;
        bannerAdContainer.setVisibility(View.VISIBLE);

        if (mBannerView == null) {
            mBannerView = new AdUnionBanner(context, bannerAdID, new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View bannerView) {
                    // A view that still has a parent, such as the previous container, is detached
                    // first, because addView refuses a view that already has a parent.
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    bannerAdContainer.addView(bannerView, layoutParams);
                }

                @Override
                public void onBannerFailed(String msg) {
                    Log.e("MARSDK", "m4399ly ad banner load fail msg：" + msg);
                }

                @Override
                public void onBannerClicked() {

                }

                @Override
                public void onBannerClosed() {
                    Log.d("MARSDK", "onBannerClosed");
                    if (bannerAdContainer != null) {
                        bannerAdContainer.removeAllViews();
                    }
                }
            });
        }
        if(mBannerView!=null) {
            // Starts a load on every call, including when the existing banner object is reused.
            mBannerView.loadAd();
        }
    }

    /**
     * Only hides the wrapper. It stays in the view tree and the banner object is kept.
     */
    public void hideBanner(){
        if(bannerAdContainer != null) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    private AdUnionInterstitial mInterstitialAd;
    /**
     * True only between onInterstitialLoaded and the next show or fetch.
     */
    private boolean isLoadInters = false;
    public void showInters(final Activity context) {
        Log.d("MARSDK", "showPopupAd called.");

        try {
            // The flag is cleared before show is posted, so a second call before the next load
            // shows nothing.
            if (isLoadInters && mInterstitialAd != null && context != null) {
                isLoadInters = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        mInterstitialAd.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh load when nothing is ready and returns the current flag. The first call
     * therefore returns false, and the caller must ask again later.
     */
    public boolean getIntersFlag(final Activity context){

        Log.d("MARSDK", "getIntersFlag ================= " + isLoadInters);
        if (!isLoadInters) {
            fetchInters(context);
        }
        return isLoadInters;

    }

    public void fetchInters(final Activity context){
        if (context != null && !TextUtils.isEmpty(popupAdID)) {

            isLoadInters =false;

            // Each fetch replaces the previous interstitial object; the flag becomes true only
            // through onInterstitialLoaded.
            mInterstitialAd = new AdUnionInterstitial(context, popupAdID, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    Log.d("MARSDK", "m4399ly inter ad loaded");
                    isLoadInters = true;

                }

                @Override
                public void onInterstitialLoadFailed(String msg) {
                    Log.e("MARSDK", "m4399ly inter ad load failed. msg：" + msg);
                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                    // Handler() binds to the looper of the calling thread; the refetch one second
                    // later prepares the next ad.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            M4399LYAdSDK.this.fetchInters(context);
                        }
                    }, 1000);
                    // A plain interstitial close reports code 101 with value 0, while an
                    // interstitial video close reports 101 with value 1.
                    MARSDK.getInstance().onResult(101,"0");

                }
            });
        } else {
            Log.d("MARSDK", " inter param is error");
        }

    }

    private AdUnionFullScreenVideo mInterstitialVideoAd;
    private boolean isLoadIntersVideo = false;
    /**
     * Same poll-and-load pattern as getIntersFlag, applied to the interstitial video.
     */
    public boolean getIntersVideoFlag(final  Activity context){

        Log.d("MARSDK", "getIntersVideoFlag ================= "+isLoadIntersVideo);
        if (!isLoadIntersVideo) {
            fetchInterVideo(context);
        }
        return isLoadIntersVideo;
    }
    public void showIntersVideo(final Activity context) {// 插屏广告
        try {
            // Besides the load flag, the video object must also report isReady().
            if (isLoadIntersVideo && mInterstitialVideoAd != null && context != null&& mInterstitialVideoAd.isReady()) {
                isLoadIntersVideo = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        mInterstitialVideoAd.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void fetchInterVideo(final Activity context){
        if (context != null && !TextUtils.isEmpty(interVideoID)) {
            isLoadIntersVideo = false;
            // videoOrientation is 1 or 2, as chosen in initSDK.
            mInterstitialVideoAd = new AdUnionFullScreenVideo(context, interVideoID, videoOrientation,new OnAuFullScreenVideoAdListener() {
                @Override
                public void onVideoAdLoaded() {
                    Log.d("MARSDK", "m4399ly  ad inter video loaded success");
                    isLoadIntersVideo = true;
                }


                @Override
                public void onVideoAdShow() {

                }

                @Override
                public void onVideoAdFailed(String msg) {
                    Log.e("MARSDK", "m4399ly  ad inter video load failed. msg：" + msg);
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onVideoAdClosed() {
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            M4399LYAdSDK.this.fetchInterVideo(context);
                        }
                    }, 1000);
                    // Reports success (101, 1) on every close, whether or not the video finished.
                    callBackIntersVideo(true);
                }

                @Override
                public void onVideoAdComplete(boolean complete) {

                }


            });
        }
    }

    private AdUnionRewardVideo mRewardVideoAd;
    private boolean isLoadVideo = false;
    /**
     * Set by onVideoAdComplete and read when the video closes; cleared by a load failure and by
     * callBackPlayVideo.
     */
    private  boolean isReward = false;
    public void showVideo(final Activity context) {
        Log.d("MARSDK", "showRewardVideoAd called.");
        try {
            // 上次加载成功的缓存激励视频，在此展示
            if (mRewardVideoAd != null && isLoadVideo && context != null&& mRewardVideoAd.isReady()) {
                isLoadVideo = false;
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        mRewardVideoAd.show();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getVideoFlag(final Activity context){
        Log.d("MARSDK", "getVideoFlag ================= " + isLoadVideo);
        if (!isLoadVideo) {
            fetchVideo(context);
        }
        return isLoadVideo;
    }

    public void fetchVideo(final Activity context){
        if (context != null && !TextUtils.isEmpty(rewardVideoAdID)) {
            isLoadVideo = false;
            mRewardVideoAd = new AdUnionRewardVideo(context, rewardVideoAdID, new OnAuRewardVideoAdListener() {
                @Override
                public void onVideoAdLoaded() {
                    Log.d("MARSDK", "m4399ly  reward video on loaded.");
                    isLoadVideo = true;
                }

                @Override
                public void onVideoAdShow() {

                }

                @Override
                public void onVideoAdFailed(String msg) {
                    isReward = false;
                    Log.d("MARSDK", "m4399ly  reward video load error msg：" + msg);
                }

                @Override
                public void onVideoAdClicked() {

                }

                @Override
                public void onVideoAdClosed() {
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            M4399LYAdSDK.this.fetchVideo(context);
                        }
                    }, 1000);
                    // If the video completed, isReward is already true and the result is (100, 1);
                    // closing without completion gives (100, 0).
                    callBackPlayVideo(isReward);
                }

                @Override
                public void onVideoAdComplete() {
                    isReward = true;
                }
            });
        }
    }

    /**
     * When no native ad is ready, a load is posted to the main thread and false is returned, so
     * the caller polls as with the other flags.
     */
    public boolean getNativeIntersFlag(){
        Log.d("MARSDK", "getNativeIntersFlag ================= ");
        if (NativeMore.getInstance().getNativeFlag()){
            return true;
        }else{
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // nativeMoreAdId may be empty when its key was missing.
                    NativeMore.getInstance().loadNativeAd(nativeMoreAdId);
                }
            });
            return false;
        }
    }

    public void showNativeInters() {
        Log.d("MARSDK", "showNative ================= ");
        NativeMore.getInstance().showNativeAd();
    }

    /**
     * Maps true to 1 and false to 0 under code 101, and clears the interstitial video load flag.
     */
    public void callBackIntersVideo(boolean resultCode) {
        Log.d("MARSDK", "showVideoFlag ================= " );
        String value = "0";
        isLoadIntersVideo = false;
        if (resultCode) {
            value = "1";
        }

        MARSDK.getInstance().onResult(101, value);
    }

    /**
     * Reports the reward result under code 100 and resets both the load and reward flags, so the
     * next video starts unrewarded.
     */
    public void callBackPlayVideo(boolean resultCode) {
        Log.d("MARSDK", "showVideoFlag ================= " );
        String value = "0";
        isLoadVideo = false;
        isReward = false;
        if (resultCode) {
            value = "1";
        }

        MARSDK.getInstance().onResult(100, value);
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. density 2.75
     * and 10 dp gives 27.5 + 0.5 = 28.0, so 28.
     */
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
