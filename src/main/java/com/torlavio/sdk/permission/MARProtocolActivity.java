/*
 * Shows one local HTML page from assets in a full-screen WebView. The two static helpers start
 * this activity with the page's file address as an intent extra, and onCreate loads whatever
 * address that extra holds.
 */
package com.torlavio.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 用户协议 / 隐私政策页面，显示 assets 中的 html
 */
public class MARProtocolActivity extends Activity {
    /**
     * Key of the intent extra that carries the page address from open() to onCreate.
     */
    public static final String EXTRA_URL = "url";
    private static final String USER_AGREEMENT_URL = "file:///android_asset/mar_user_agreement.html";
    private static final String PRIVACY_URL = "file:///android_asset/mar_privacy_policy.html";

    public static void showUserAgreement(Activity activity) {
        open(activity, USER_AGREEMENT_URL);
    }

    public static void showProtocol(Activity activity) {
        open(activity, PRIVACY_URL);
    }

    /**
     * Uses an explicit intent for this class, so only this activity can receive it.
     */
    private static void open(Activity activity, String url) {
        Intent intent = new Intent(activity, MARProtocolActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The address comes only from the launching intent, so the page shown is whatever the
        // caller put in EXTRA_URL.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
