/*
 * Maps an ad position to its platform's interstitial implementation. A static table links platform
 * names to implementation class names. createApi hands the class name, the position's union key
 * and the interface type to the base factory to get the instance. Any exception, including one
 * from a null position, is logged and gives null, which the strategy reports as no platform found.
 */
package com.elvatix.adunion.mads.interstitial;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.adunion.mads.interstitial.api.AuInterstitialAdApi;
import com.elvatix.adunion.mads.interstitial.channel.GdtInterstitial;
import com.elvatix.adunion.mads.interstitial.channel.TouTiaoInterstitial;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class InterstitialFactory extends AbstractAdFactory<AuInterstitialAdApi> {

    private static final String TAG = InterstitialFactory.class.getSimpleName();

    private InterstitialFactory() {
    }

    public static InterstitialFactory getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        public static final InterstitialFactory INSTANCE = new InterstitialFactory();
    }

    /**
     * Only GDT and Toutiao have interstitial classes; any other platform name looks up null.
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GdtInterstitial.class.getName()); //广点通
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoInterstitial.class.getName()); //头条
    }

    /**
     * 创建插屏广告 api
     */
    @Override
    public AuInterstitialAdApi createApi(AdPosition adPosition) {
        AuInterstitialAdApi api = null;
        try {
            String channelClassName = sChannelAdMap.get(adPosition.platformName);
            api = newPositionInstance(adPosition.getUnionKey(), channelClassName, AuInterstitialAdApi.class);
            LogUtils.i(TAG, "interstitial ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "interstitial ad instantiate failed," + e.getMessage());
        }
        return api;
    }

}
