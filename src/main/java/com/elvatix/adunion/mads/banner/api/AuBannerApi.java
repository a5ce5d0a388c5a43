/*
 * Per-channel banner contract: load one channel position into the given activity and report to the
 * listener; onDestroy releases what the channel holds.
 */
package com.elvatix.adunion.mads.banner.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuBannerAdListener;

/**
 * What each channel's banner offers to BannerStrategy.
 */
public interface AuBannerApi {

    void loadBanner(Activity activity, AdPosition adPosition, OnAuBannerAdListener listener);

    void onDestroy();
}
