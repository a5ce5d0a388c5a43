/*
 * Turns the home config data into three in-memory indexes plus a stored copy, then starts platform
 * SDKs and stats. parseJson first wipes every index and the stored cache. It then fills platform
 * credentials from channels and ad positions from adInfo per ad type, and only after that
 * initializes SDKs and starts the start event and heartbeat. getAdPositionMeta reads memory first
 * and falls back to the stored copy.
 */
package com.elvatix.adunion.core.data;

import android.util.Log;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.core.stat.StatHeartManager;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.mads.initialize.SDKInitializeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: Api Response Processor
 */
class ApiResponseProcessor {

    private static final String KEY_AD_INFO = "adInfo";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_PLACEMENT_ID = "channelPlacementId";
    private static final String KEY_LIMIT_TIME = "timeLimit";
    private static final String KEY_CHANNELS = "channels";
    private static final String KEY_CHANNEL_APP_ID = "channelAppId";
    private static final String KEY_CHANNEL_SECRET = "channelSecret";
    private static final String KEY_CHANNEL_POSITION = "channelPosId";
    /**
     * Keyed by "type_id"; for example, type "x" and position "1001" give "x_1001".
     */
    private static Map<String, AdPositionMeta> positionIdCacheData = new ConcurrentHashMap<>();
    /**
     * Keyed by position id alone, so when one id appears under two ad types, the type parsed last
     * replaces the other.
     */
    private static Map<String, AdPositionMeta> positionDataMap = new ConcurrentHashMap<>();
    private static Map<String, PlatformData> platformDataMap = new ConcurrentHashMap<>(); //渠道map

    protected static void parseJson(JSONObject data) {
        // Clearing first means a position dropped by the server no longer answers from memory or
        // the stored cache after a reload.
        resetMapData();

        JSONObject channelsJson = data.optJSONObject(KEY_CHANNELS);

        parseChannelsJson(channelsJson);

        // Channels are parsed before ad info, and both before SDK init, because initSDK receives
        // platformDataMap and needs it filled.
        JSONObject adInfoJson = data.optJSONObject(KEY_AD_INFO);
        parseAdInfo(adInfoJson);

        //1. 初始化渠道sdk
        SDKInitializeManager.initSDK(platformDataMap);
        //2. 统计启动事件并开始心跳
        StatUtils.statDeviceStartEvent();
        StatHeartManager.getInstance().startHeart();
    }

    private static void resetMapData() {
        //清理缓存数据
        AdPosCacheUtil.clearAdPositionMeta();
        positionIdCacheData.clear();
        positionDataMap.clear();
        platformDataMap.clear();
    }

    private static void parseChannelsJson(JSONObject channelJsonData) {
        if (channelJsonData == null) return;
        // Only codes from getPlatforms are looked up, so a channel under any other key is ignored.
        String[] platforms = AdPlatforms.getPlatforms();
        for (String platformName : platforms) {
            JSONObject channelJson = channelJsonData.optJSONObject(platformName);
            if (channelJson != null) {
                // optString yields an empty string for a missing key, so a channel lacking
                // credentials still gets a PlatformData with empty fields.
                String appId = channelJson.optString(KEY_CHANNEL_APP_ID);
                String appSecret = channelJson.optString(KEY_CHANNEL_SECRET);
                PlatformData platformData = new PlatformData(platformName, appId, appSecret);
                platformDataMap.put(platformName, platformData);
                Log.i("apiservice", "platformData=" + platformData.toString());
            }
        }

    }

    private static final void parseAdInfo(JSONObject adInfoJson) {
        if (adInfoJson == null) return;
        String[] adTypes = AdTypes.getAdTypes();
        for (String adType : adTypes) {
            parseAd(adType, adInfoJson);
        }
    }

    private static void parseAd(String adType, JSONObject adTypeJsonData) {
        JSONObject adPositionJson = adTypeJsonData.optJSONObject(adType);
        if (adPositionJson == null) return;

        // Keys under an ad type are position ids, each mapping to an array of channel entries kept
        // in array order.
        Iterator<String> iterator = adPositionJson.keys();
        while (iterator.hasNext()) {
            String auPosId = iterator.next();
            JSONArray channelJsonArray = adPositionJson.optJSONArray(auPosId);
            if (channelJsonArray != null) {
                int length = channelJsonArray.length();
                // One list per position, shared by every meta built below, so each put stores a
                // meta whose list holds the entries read so far.
                List<AdPosition> adPositionList = new ArrayList<>();
                for (int j = 0; j < length; j++) {
                    JSONObject channelJson = channelJsonArray.optJSONObject(j);
                    Log.i("apiservice", String.format(
                            "channelJson = auPosId =%s, platform = %s, position= %s, limitTime = %d",
                            auPosId,
                            channelJson.opt(KEY_CHANNEL),
                            channelJson.opt(KEY_CHANNEL_POSITION),
                            channelJson.optLong(KEY_LIMIT_TIME)));

                    String platformName = channelJson.optString(KEY_CHANNEL);
                    String platformPositionId = channelJson.optString(KEY_CHANNEL_POSITION);
                    String placementId = channelJson.optString(KEY_CHANNEL_PLACEMENT_ID);
                    long limitTime = channelJson.optLong(KEY_LIMIT_TIME);
                    AdPosition adPosition = new AdPosition(platformName, platformPositionId, auPosId,
                            placementId, limitTime);
                    adPositionList.add(adPosition);
                    String key = getAdPosKey(adType, auPosId);
                    // Rebuilt and re-put for every entry; after the last one, the maps hold a meta
                    // with all of them. For example, three channels give three puts, and the last
                    // carries all three AdPositions.
                    AdPositionMeta adPositionMeta = new AdPositionMeta(auPosId, adPositionList);
                    positionIdCacheData.put(key, adPositionMeta);
                    positionDataMap.put(auPosId, adPositionMeta);
                    //缓存到本地
                    AdPosCacheUtil.putAdPositionMeta(key, adPositionMeta);
                }
            }
        }
    }

    private static String getAdPosKey(String ad_type, String ad_position_id) {
        return ad_type + "_" + ad_position_id;
    }

    public static PlatformData getPlatformData(String platform) {
        return platformDataMap.get(platform);
    }

    public static AdPositionMeta getAdPositionMeta(String ad_type, String ad_position_id) {
        String key = getAdPosKey(ad_type, ad_position_id);
        AdPositionMeta adPositionMeta = positionIdCacheData.get(key);
        if(adPositionMeta == null) {
            // Falls back to the stored copy, which covers lookups made before parseJson has filled
            // memory in this process; returns null if neither has the key.
            adPositionMeta = AdPosCacheUtil.getAdPositionMeta(key);
        }
        return adPositionMeta;
    }

    public static boolean hasAdPositionData(String ad_position_id) {
        // Checks memory only, so it returns false until a config has been parsed in this process,
        // even if a stored copy exists.
        AdPositionMeta adPositionMeta = positionDataMap.get(ad_position_id);
        return adPositionMeta != null;
    }

}
