/*
 * Creates the channel-specific rewarded video implementation for one ad position. A static table
 * maps platform names to implementation class names. createApi passes the class name, the
 * position's union key and the expected interface to the inherited newPositionInstance.
 */
package com.elvatix.adunion.mads.reward;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.mads.base.AbstractAdFactory;
import com.elvatix.adunion.mads.reward.api.AuRewardVideoAdApi;
import com.elvatix.adunion.mads.reward.channel.GdtRewardVideoAd;
import com.elvatix.adunion.mads.reward.channel.TouTiaoRewardVideoAd;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告工厂类
 */
public class RewardVideoAdFactory extends AbstractAdFactory<AuRewardVideoAdApi> {

    private static final String TAG = RewardVideoAdFactory.class.getSimpleName();

    private RewardVideoAdFactory() {
    }

    /**
     * Lazily created singleton held by the nested class below.
     */
    public static RewardVideoAdFactory getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        public static final RewardVideoAdFactory INSTANCE = new RewardVideoAdFactory();
    }

    /**
     * 不同广告渠道自己初始化
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GdtRewardVideoAd.class.getName());
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoRewardVideoAd.class.getName());
    }

    @Override
    public AuRewardVideoAdApi createApi(AdPosition adPosition) {
        AuRewardVideoAdApi api = null;
        try {
            // A platform name missing from the table yields a null class name, which is passed on
            // unchanged.
            String channelClassName = sChannelAdMap.get(adPosition.platformName);
            api = newPositionInstance(adPosition.getUnionKey(), channelClassName, AuRewardVideoAdApi.class);
            LogUtils.i(TAG, "reward video ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "reward video ad instantiate failed," + e.getMessage());
        }
        return api;
    }
}
