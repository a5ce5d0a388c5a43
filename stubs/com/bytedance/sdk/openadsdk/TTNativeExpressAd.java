// Stand-in for the ByteDance open ad SDK class TTNativeExpressAd: plain, no network; the ad is a
// solid-colour view of the slot's size, shown once it is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private boolean rendered;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.slot = slot;
        final float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context) {
            // The slot's size in dp whatever the caller's layout params; a side left to the SDK
            // takes the offered width, and the height is half of the width.
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = resolveSize(slot.expressWidth > 0 ? Math.round(slot.expressWidth * density)
                        : MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
                setMeasuredDimension(width, resolveSize(slot.expressHeight > 0
                        ? Math.round(slot.expressHeight * density) : width / 2, heightMeasureSpec));
            }
        };
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                slot.expressWidth > 0 ? Math.round(slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Kept only: the stand-in serves one creative per ad. */
    public void setSlideIntervalTime(int millis) {
        slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept only: no user is there to dislike the ad. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return TTAdSdk.INTERACTION_TYPE;
    }

    /** Kept only: the served ads download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Success comes on the next main-looper turn with nothing drawn but the colour; the SDK
     * renders the ad's template first.
     */
    public void render() {
        TTAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(view, "ad destroyed", TTAdSdk.RENDER_FAIL);
                return;
            }
            rendered = true;
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (view.isAttachedToWindow()) {
                show();
            }
        });
    }

    private void show() {
        if (rendered && !shown && !destroyed && listener != null) {
            shown = true;
            listener.onAdShow(view, TTAdSdk.INTERACTION_TYPE);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
