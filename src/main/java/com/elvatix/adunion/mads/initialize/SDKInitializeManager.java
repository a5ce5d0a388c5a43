/*
 * Runs SDK initialization for each configured platform that is on a fixed allow-list, using the
 * application context from the SDK configuration and skipping any platform for which no
 * initializer could be created.
 */
package com.elvatix.adunion.mads.initialize;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.mads.initialize.api.IInitializeSdkApi;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SDKInitializeManager {

    private static List<String> needInitPlatforms = Arrays.asList(new String[]{AdPlatforms.GDT, AdPlatforms.MOBVISTA, AdPlatforms.TOUTIAO}); // 1广点通，5是头条

    /**
     * 初始化广告 SDK
     */
    public static void initSDK(Map<String, PlatformData> channelAppIdMap) {
        for (String key : channelAppIdMap.keySet()) {
            if (needInitPlatforms.contains(key)) {
                PlatformData platformData = channelAppIdMap.get(key);
                IInitializeSdkApi initializeSdkApi = InitializeFactory.getInstance().createApi(platformData);
                // A listed platform with no initializer class in the factory comes back null and
                // is skipped here.
                if (initializeSdkApi != null) {
                    initializeSdkApi.init(SDKConfiguration.getApplicationContext(), platformData);
                }
            }
        }
    }
}
