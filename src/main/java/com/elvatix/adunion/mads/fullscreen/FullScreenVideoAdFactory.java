/*
 * Turns an ad position into a channel implementation of AuFullScreenVideoAdApi. A static table
 * maps each platform name to the class name of its channel class, and createApi hands that name
 * and the position's union key to newPositionInstance. Failures are logged and returned as null,
 * which callers must check.
 */
package com.elvatix.adunion.mads.fullscreen;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.adunion.mads.fullscreen.api.AuFullScreenVideoAdApi;
import com.elvatix.adunion.mads.fullscreen.channel.GDTFullScreenVideoAd;
import com.elvatix.adunion.mads.fullscreen.channel.ToutiaoFullScreenVideoAd;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：全屏视频广告工厂类
 *
 */
public class FullScreenVideoAdFactory extends AbstractAdFactory<AuFullScreenVideoAdApi> {
    private final static String TAG = FullScreenVideoAdFactory.class.getSimpleName();
    /**
     * Filled once in the static block and only read afterwards; a platform name missing here gives
     * a null class name to newPositionInstance.
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.TOUTIAO, ToutiaoFullScreenVideoAd.class.getName());
        sChannelAdMap.put(AdPlatforms.GDT, GDTFullScreenVideoAd.class.getName());
    }

    public static FullScreenVideoAdFactory getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        public static final FullScreenVideoAdFactory INSTANCE = new FullScreenVideoAdFactory();
    }

    private FullScreenVideoAdFactory() {
    }

    @Override
    public AuFullScreenVideoAdApi createApi(AdPosition adPosition) {
        AuFullScreenVideoAdApi api = null;
        try {
            String channelClassName = sChannelAdMap.get(adPosition.platformName);
            api = newPositionInstance(adPosition.getUnionKey(),channelClassName, AuFullScreenVideoAdApi.class);

            LogUtils.i(TAG, "full screen video ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "full screen video ad instantiate failed," + e.getMessage());
        }

        return api;
    }
}
