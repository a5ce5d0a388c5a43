// Stand-in for the Tencent GDT ad SDK class GDTAdSdk: plain, no network; keeps the app id and
// serves local ads once it is set.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    /** The stand-in's one no-ad error code. */
    public static final int NO_AD = 6000;

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Stand-in helper: null when a request for posId can be filled, else the no-ad error. */
    public static AdError checkFill(String posId) {
        if (appId == null || appId.isEmpty()) {
            return new AdError(NO_AD, "no ad: SDK not initialised with an app id");
        }
        if (posId == null || posId.isEmpty()) {
            return new AdError(NO_AD, "no ad: empty position id");
        }
        return null;
    }

    /** Stand-in helper: runs a callback on the main looper. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Stand-in helper: covers the activity with a plain view of the colour; null without activity. */
    public static View cover(Activity activity, int color) {
        if (activity == null) {
            return null;
        }
        View view = new View(activity);
        view.setBackgroundColor(color);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Stand-in helper: removes a view made by cover. */
    public static void uncover(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
