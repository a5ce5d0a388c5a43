/*
 * Public entry to the data layer. initConfig records the app id, then starts the asynchronous env
 * and config fetch, which reports through the listener; the two lookups read what that fetch
 * parsed.
 */
package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuInitListener;

public class AdPlatformManager {

    public static void initConfig(String appId, OnAuInitListener listener){
        SDKConfiguration.setAppId(appId);
        ApiRepository.initEnvConfig(appId,listener);
    }

    public static AdPositionMeta getAdPositionMeta(String ad_type,String ad_position_id){
        return ApiResponseProcessor.getAdPositionMeta(ad_type,ad_position_id);
    }

    public static boolean hasAdPositionData(String ad_position_id){
        return ApiResponseProcessor.hasAdPositionData(ad_position_id);
    }

}
