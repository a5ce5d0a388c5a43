/*
 * Full-screen activity that shows one splash ad and closes itself afterwards. It takes the splash
 * ID from the M4399LY ad singleton and loads the ad into a container sized to the whole display,
 * locked to sensor portrait. As its own listener it finishes on dismissal or on load failure, and
 * it finishes at once when no splash ID is configured.
 */
package com.torlavio.sdk.gg.m4399ly;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.utils.ResourceHelper;
import com.elvatix.adunion.AdUnionSplash;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

public class SplashAdActivity extends Activity implements OnAuSplashAdListener {
    FrameLayout container;
    AdUnionSplash splashAd;
    private String codeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and container IDs are resolved by name at runtime through ResourceHelper.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.mar_m4399ly_ad_splash_layout"));
        container = findViewById(ResourceHelper.getIdentifier(this, "R.id.mar_m4399ly_splash_container"));
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // 如果不想全屏显示，请自行修改这里的大小
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The container is sized to the full display in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;
        codeID = M4399LYAdSDK.getInstance().getSplashAdID();
        // With no splash ID configured, the activity closes before any ad load starts.
        if (TextUtils.isEmpty(codeID)) {
            finish();
            return;
        }
        Log.d("MARSDK", "splash ad id:" + codeID);
        splashAd = new AdUnionSplash();
        // This activity is the listener, so both dismissal and load failure finish it; exposure
        // and click events are ignored.
        splashAd.loadSplashAd(this, container, codeID, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSplashExposure() {

    }

    @Override
    public void onSplashClicked() {

    }

    @Override
    public void onSplashDismissed() {
        Log.d("MARSDK", "onSplashDismissed");
        finish();
    }

    @Override
    public void onSplashLoadFailed(String message) {
        Log.d("MARSDK", "onSplashLoadFailed:" + message);
        finish();
    }
}
