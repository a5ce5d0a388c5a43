/*
 * Application lifecycle hook that, on proxy create, gives WebView a per-process data directory
 * suffix on Android P and later; the other hooks do nothing.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.torlavio.sdk.IApplicationListener;
import com.torlavio.sdk.MARSDK;

public class M4399LYProxyApplication implements IApplicationListener {

    public void onProxyAttachBaseContext(Context context) {}

    public void onProxyCreate() { handleWebView(); }

    public void onProxyConfigurationChanged(Configuration newConfig) {}

    public void onProxyTerminate() {}

    // On Android P+ each non-main process needs its own WebView data directory
    private void handleWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            Application application = MARSDK.getInstance().getApplication();
            // The main process, whose name equals the package name, keeps the default directory; a
            // null application skips the suffix.
            if (application != null && !application.getPackageName().equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }
    }
}
