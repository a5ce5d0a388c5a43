// Stand-in for the Tencent GDT ad SDK class UnifiedBannerView: plain, no network; the banner is
// this view in solid blue, exposed once it is attached to a window.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.BLUE);
    }

    /** Kept only: the stand-in serves one banner per loadAD. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.checkFill(posId);
        // Answers on the main looper with no request; the GDT SDK fetches the banner from its
        // servers.
        GDTAdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            exposed = false;
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    /** As wide as offered and 50 dp high, whatever the caller's layout params. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(
                Math.round(50 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (loaded && !exposed && !destroyed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
