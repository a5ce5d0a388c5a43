/*
 * Shows one native ad in a full-screen overlay on top of the current activity, through a singleton
 * created on first use. initNative inflates the overlay layout, adds it hidden to the activity's
 * content, finds its inner container, then starts a load. loadNativeAd builds the ad on the main
 * thread, and its listener puts the loaded view into the container and sets the ready flag.
 * showNativeAd reveals the overlay only once that flag is set. Closing the ad hides the overlay,
 * reports result code 101 and starts a fresh load.
 */
package com.torlavio.sdk.gg.m4399ly.nv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.elvatix.adunion.AdUnionNative;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;

public class NativeMore {
    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static NativeMore instance;
    private Activity _activity;

    private String native_id;

    private View nativeMoreView;

    private ViewGroup nativeContainerView;
    private AdUnionNative mNativeMoreAd;

    /**
     * Set true by a successful load callback and cleared by a load error or by the ad being
     * closed; showNativeAd checks it.
     */
    private boolean isLoadReady=false;

    public static NativeMore getInstance() {
        if (null == instance) {
            instance = new NativeMore();
        }
        return instance;
    }

    /**
     * The id and activity are stored before they are checked, so later loadNativeAd calls reuse
     * them. With an empty id or a null activity it logs and returns without building the overlay.
     */
    public void initNative(Activity activity, String nativeMoreID) {
        native_id = nativeMoreID;
        _activity = activity;

        if (TextUtils.isEmpty(native_id) || _activity == null) {
            Log.e("MARSDK", "m4399 load native more error param");
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(_activity);
        // The layout and the container id are looked up by resource name at runtime, so the host
        // app must provide mar_m4399ly_ad_native_more and mar_m4399ly_native_more_container.
        nativeMoreView = inflater.inflate(_activity.getResources().getIdentifier("mar_m4399ly_ad_native_more", "layout",_activity.getPackageName()), null);
        _activity.addContentView(nativeMoreView, layoutParams);

        nativeContainerView = nativeMoreView.findViewById(_activity.getResources().getIdentifier("mar_m4399ly_native_more_container", "id",_activity.getPackageName()));
        // The overlay starts hidden, and being clickable lets it take touches so they do not reach
        // the views beneath it while it is shown.
        nativeMoreView.setVisibility(View.GONE);
        nativeMoreView.setClickable(true);

        loadNativeAd(native_id);

    }

    public void loadNativeAd(final String nativeMoreId) {
        // Lazy init path: initNative calls back into this method once the container exists, so
        // this returns here. If the id is empty, initNative stops before loading and no container
        // is created.
        if (nativeContainerView == null) {
            initNative(MARSDK.getInstance().getContext(), nativeMoreId);
            return;
        }


        // Each call builds a new ad object on the main thread from the stored native_id and
        // replaces mNativeMoreAd.
        MARSDK.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mNativeMoreAd = new AdUnionNative(_activity, native_id, new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), new AuNativeAdListener() {
                            public void onNativeAdLoaded(View view) {
                                Log.d("MARSDK","m4399ly native more load success ");
                                isLoadReady=true;
                                if (view != null) {
                                    // Clearing the container first keeps only the newest ad view,
                                    // for example after a close-and-reload cycle.
                                    if (nativeContainerView.getChildCount() > 0) {
                                        nativeContainerView.removeAllViews();
                                    }
                                    nativeContainerView.addView(view);
                                }
                            }

                            @Override
                            public void onNativeAdError(String err) {
                                isLoadReady=false;
                                Log.e("MARSDK","m4399ly native more load success ");
                            }

                            @Override
                            public void onNativeAdExposure() {
                                Log.d("MARSDK","m4399ly native more onNativeAdExposure ");
                            }

                            @Override
                            public void onNativeAdClicked() {
                                Log.d("MARSDK","m4399ly native more onNativeAdClicked ");
                            }

                            @Override
                            public void onNativeAdClosed() {
                                Log.d("MARSDK","m4399ly native more onNativeAdClosed ");
                                // Hiding and then reloading readies a fresh ad for the next
                                // showNativeAd; isLoadReady stays false until the new load
                                // callback arrives.
                                hideNativeAd();
                                isLoadReady=false;
                                loadNativeAd(native_id);
                            }
                        });
                    }
                });
    }

    /**
     * Does nothing if there is no overlay or no loaded ad; the visibility change is posted to the
     * main thread.
     */
    public void showNativeAd() {
        if(nativeMoreView!=null && isLoadReady){
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeMoreView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    public void hideNativeAd() {
        // Result 101 with "0" is reported on every call, even when no overlay exists. Unlike
        // showNativeAd, this method changes visibility on the calling thread.
        MARSDK.getInstance().onResult(101, "0");
        if(nativeMoreView!=null){
            nativeMoreView.setVisibility(View.GONE);
        }

    }


    /**
     * Logs the ready flag and returns it, so callers can check it before calling showNativeAd.
     */
    public boolean getNativeFlag() {
        Log.d("MARSDK","native more  getNativeFlag ================= "+isLoadReady);

        return isLoadReady;
    }
}
