/*
 * Singleton factory that maps an ad platform name to a banner implementation class and creates it
 * with the inherited newPositionInstance, keyed by the position's union key. Two platforms, GDT
 * and TOUTIAO, are mapped in the static block. createApi turns any exception into a log line and
 * returns null, so callers must treat null as failure.
 */
package com.elvatix.adunion.mads.banner;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.banner.api.AuBannerApi;
import com.elvatix.adunion.mads.banner.channel.GdtBanner;
import com.elvatix.adunion.mads.banner.channel.TouTiaoBanner;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class BannerFactory extends AbstractAdFactory<AuBannerApi> {
    private static final String TAG = "BannerFactory";

    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GdtBanner.class.getName());
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoBanner.class.getName());
    }

    private BannerFactory() {

    }

    public static BannerFactory getInstance() {
        return Inner.INSTANCE;
    }

    @Override
    public AuBannerApi createApi(AdPosition adPosition) {
        AuBannerApi api = null;
        try {
            // An unmapped platform gives a null class name; any exception that newPositionInstance
            // throws for it is caught below.
            String channelClassName = sChannelAdMap.get(adPosition.platformName);
            api = newPositionInstance(adPosition.getUnionKey(), channelClassName, AuBannerApi.class);
            LogUtils.i(TAG, "banner instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "banner instantiate failed," + e.getMessage());
        }
        return api;
    }

    private static class Inner {
        public static final BannerFactory INSTANCE = new BannerFactory();
    }
}
