/*
 * Immutable width and height pair passed to channel native loads; values are kept exactly as
 * given, so the layout constants pass through unchanged.
 */
package com.elvatix.adunion.model;

/**
 * 原生广告尺寸，可传入 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
 */
public class NativeAdSize {
    private final int width;
    private final int height;

    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
