/*
 * Turns an AdPosition into a platform-specific AuSplashAdApi. It looks up the implementing class
 * name for the position's platformName in a static table and passes that name, with the position's
 * union key, to the inherited newPositionInstance. Any exception along the way is logged and
 * swallowed, so callers get null and must treat null as a failed platform, as SplashAdStrategy
 * does.
 */
package com.elvatix.adunion.mads.splash;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.adunion.mads.splash.api.AuSplashAdApi;
import com.elvatix.adunion.mads.splash.channel.GdtSplash;
import com.elvatix.adunion.mads.splash.channel.TouTiaoSplash;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Func : Create splash ad according to the current parameters
 */

public class SplashAdFactory extends AbstractAdFactory<AuSplashAdApi> {
    private SplashAdFactory() {
    }

    private static class Inner {
        public static final SplashAdFactory INSTANCE = new SplashAdFactory();
    }

    public static SplashAdFactory getInstance() {
        return Inner.INSTANCE;
    }

    private static final String TAG = SplashAdFactory.class.getSimpleName();

    /**
     * Maps a platform constant to a channel class name. It is filled once in the static block and
     * only read afterwards. A platformName missing from the table gives a null channelClassName.
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();
    // If need to add a new channel, add here

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GdtSplash.class.getName());
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoSplash.class.getName());
    }

    @Override
    public AuSplashAdApi createApi(AdPosition adPosition) {

        AuSplashAdApi auSplashAdApi = null;
        try {
            String channelClassName = sChannelAdMap.get(adPosition.platformName);

            auSplashAdApi = newPositionInstance(adPosition.getUnionKey(), channelClassName, AuSplashAdApi.class);
            LogUtils.i(TAG, "splash ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "splash ad instantiate failed," + e.getMessage());
        }
        return auSplashAdApi;
    }
}
