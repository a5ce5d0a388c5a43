// Stand-in for the ByteDance open ad SDK class TTAdSdk: plain, no network; keeps the init config
// and the last updated config, and serves local ads once inited with an app id.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTAdSdk {
    /** The stand-in's no-ad, render-fail and init-fail codes. */
    public static final int NO_AD = 20001;
    public static final int RENDER_FAIL = 20002;
    public static final int INIT_FAIL = 40000;
    /** Interaction type of the served ads: a landing page (4 would be a download). */
    static final int INTERACTION_TYPE = 2;

    private static TTAdConfig initConfig;
    private static TTAdConfig updatedAdConfig;

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        final boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        initConfig = ok ? config : null;
        post(() -> {
            if (ok) {
                callback.success();
            } else {
                callback.fail(INIT_FAIL, "app id is empty");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }

    public static void updateAdConfig(TTAdConfig config) {
        updatedAdConfig = config;
    }

    public static TTAdConfig getUpdatedAdConfig() {
        return updatedAdConfig;
    }

    /** Null when a request for the slot can be filled, else why not. */
    static String noAdReason(AdSlot slot) {
        // Only these two checks here; the SDK also fails on network errors and unknown code ids.
        if (initConfig == null) {
            return "no ad: SDK not initialised with an app id";
        }
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            return "no ad: empty code id";
        }
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Covers the activity with a plain view of the colour; null without activity. */
    static View cover(Activity activity, int color) {
        if (activity == null) {
            return null;
        }
        View view = new View(activity);
        view.setBackgroundColor(color);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void uncover(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
