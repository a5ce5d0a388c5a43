/*
 * Thin banner handle over the shared BannerController singleton: the constructor registers the
 * listener for the position, and loadAd later asks the controller to load into the stored
 * activity, so construction always comes before loading.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.mads.banner.BannerController;

/**
 * Banner 广告：构造时创建广告位，loadAd 加载并通过 onBannerLoaded 返回广告 View
 */
public class AdUnionBanner {
    private final Activity activity;
    private final String positionId;

    public AdUnionBanner(Activity activity, String positionId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        BannerController.getInstance().createBannerInstance(positionId, listener);
    }

    public void loadAd() {
        BannerController.getInstance().loadBanner(activity, positionId);
    }
}
