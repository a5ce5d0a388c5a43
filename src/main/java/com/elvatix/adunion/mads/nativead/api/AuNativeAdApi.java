/*
 * Per-channel native ad contract: preload one channel position at a requested size, with the View
 * delivered through the listener; onAdDestroy releases it.
 */
package com.elvatix.adunion.mads.nativead.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;

/**
 * What each channel's native ad offers to NativeStrategy.
 */
public interface AuNativeAdApi {

    void preload(Activity activity, AdPosition adPosition, NativeAdSize nativeAdSize, AuNativeAdListener listener);

    void onAdDestroy();
}
