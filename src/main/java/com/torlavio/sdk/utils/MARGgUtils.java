/*
 * Detaches a view from its parent ViewGroup; a null view, or one whose parent is not a ViewGroup,
 * is left as it is.
 */
package com.torlavio.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

public class MARGgUtils {

    /**
     * 把 view 从它的父布局中移除
     */
    public static void destroySelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
