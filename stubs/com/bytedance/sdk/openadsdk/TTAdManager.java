// Stand-in for the ByteDance open ad SDK class TTAdManager: plain, makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    static final TTAdManager INSTANCE = new TTAdManager();

    private TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
