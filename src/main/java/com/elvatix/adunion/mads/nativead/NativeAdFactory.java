/*
 * Maps a platform name to its native-ad channel class and instantiates that class through the
 * inherited newPositionInstance, keyed by the position's union key. NativeStrategy calls createApi
 * for each position it tries and treats a null result as no platform found.
 */
package com.elvatix.adunion.mads.nativead;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.adunion.mads.nativead.api.AuNativeAdApi;
import com.elvatix.adunion.mads.nativead.channel.GdtNativeExpressAd;
import com.elvatix.adunion.mads.nativead.channel.ToutiaoNativeAd;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory extends AbstractAdFactory<AuNativeAdApi> {

    private static final String TAG = NativeAdFactory.class.getSimpleName();
    /**
     * Filled once in the static block below. Only GDT and TOUTIAO positions have a channel class
     * here.
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GdtNativeExpressAd.class.getName());
        sChannelAdMap.put(AdPlatforms.TOUTIAO, ToutiaoNativeAd.class.getName());
    }

    private NativeAdFactory() {

    }

    public static NativeAdFactory getInstance() {
        return Inner.INSTANCE;
    }

    @Override
    public AuNativeAdApi createApi(AdPosition adPosition) {
        AuNativeAdApi api = null;
        // Any exception is logged and swallowed, including the one a null adPosition causes, so
        // callers get null instead of a throw.
        try {
            String channelClassName = sChannelAdMap.get(adPosition.platformName);
            api = newPositionInstance(adPosition.getUnionKey(), channelClassName, AuNativeAdApi.class);
            LogUtils.i(TAG, "native ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "native ad instantiate failed," + e.getMessage());
        }

        return api;
    }

    /**
     * 内部类实现单例：可以延时初始化，且线程安全
     */
    private static class Inner {
        public static final NativeAdFactory INSTANCE = new NativeAdFactory();
    }
}
