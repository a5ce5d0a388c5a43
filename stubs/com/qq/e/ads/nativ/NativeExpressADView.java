// Stand-in for the Tencent GDT ad SDK class NativeExpressADView: plain, no network; a solid cyan
// view of the asked size, exposed once it is attached to a window.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final ADSize size;
    private final AdData boundData = new AdData();
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.size = size;
        setBackgroundColor(Color.CYAN);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width > 0 ? Math.round(size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                size.height > 0 ? Math.round(size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The asked size in dp whatever the caller's layout params; full width or auto height take
     * the offered width, and the height is half of the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(size.width > 0 ? Math.round(size.width * density)
                : MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(size.height > 0
                ? Math.round(size.height * density) : width / 2, heightMeasureSpec));
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        GDTAdSdk.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            rendered = true;
            listener.onRenderSuccess(this);
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (rendered && !exposed && !destroyed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    /** What the view shows; the stand-in serves image ads (pattern 1; 2 would be video). */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
