/*
 * Builds stat request URLs and hands them to StatRepository. Each ad event wrapper calls
 * statAdEvent with a fixed source label such as "req" or "click". statAdEvent reads the app id and
 * the position's platform and ids, and getStatUrl turns them into a media.log query. Device events
 * go to device.log with a type code, the app id, env and a device fingerprint. LinkedHashMap keeps
 * the query parameters in insertion order.
 */
package com.elvatix.adunion.core.stat;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.DeviceFingerPrient;
import com.elvatix.library.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatUtils {
    /**
     * The host comes from the "adunion.stat.host" system property, read once when the class loads;
     * the given default applies when the property is unset.
     */
    private static final String STAT_HOST = System.getProperty("adunion.stat.host", "https://stat.api.example/");
    private static final String URL_STAT_HOST = STAT_HOST + "mobile_union/media.log";
    private static final String URL_STAT_DEVICE_HOST = STAT_HOST + "mobile-union/device.log";
    private static final String QUESTION_MARK = "?";
    private static final String PARAM_APP_ID = "appId";
    private static final String PARAM_VERSION = "version";
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_POS_ID = "posId";
    private static final String PARAM_COPS_ID = "cPosId";
    private static final String PARAM_SOURCE = "source";
    private static final String PARAM_AD_TYPE = "adType";
    private static final String PARAM_TYPE = "type";
    private static final String DEVICE_STAT_START_EVENT = "1";
    private static final String DEVICE_STAT_HEART_EVENT = "2";
    private static final String PARAM_ENV = "env";
    private static final String PARAM_DEVICE = "device";

    private static String getStatUrl(String appId, String adType, String channel, String posId, String cPosId, String source) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put(PARAM_APP_ID, appId);
        paramMap.put(PARAM_AD_TYPE, adType);
        paramMap.put(PARAM_CHANNEL, channel);
        paramMap.put(PARAM_POS_ID, posId);
        paramMap.put(PARAM_COPS_ID, cPosId);
        // The SDK version gets a "V" prefix, so a version string x is sent as Vx.
        paramMap.put(PARAM_VERSION, "V" + SDKConfiguration.getSDKVersion());
        paramMap.put(PARAM_SOURCE, source);
        paramMap.put(PARAM_ENV, SDKConfiguration.getEnv());
        return URL_STAT_HOST + QUESTION_MARK + StringUtils.buildUrlParams(paramMap);
    }

    public static void statAdRequestEvent(AdPosition adPosition, String adType) {
        statAdEvent(adPosition, adType, "req");
    }

    public static void statAdShowEvent(AdPosition adPosition, String adType) {
        statAdEvent(adPosition, adType, "show");
    }

    public static void statAdVideoNotCompleteEvent(AdPosition adPosition, String adType) {
        statAdEvent(adPosition, adType, "video_not_complete");
    }

    public static void statAdVideoErrorEvent(AdPosition adPosition, String adType) {
        statAdEvent(adPosition, adType, "video_error");
    }

    public static void statAdClickEvent(AdPosition adPosition, String adType) {
        statAdEvent(adPosition, adType, "click");
    }

    public static void statAdEvent(AdPosition adPosition, String adType, String source) {
        // A null position sends nothing and reports nothing.
        if (null == adPosition) {
            return;
        }
        // platformName is sent as channel, auPositionId as posId and positionId as cPosId.
        String url = getStatUrl(SDKConfiguration.getAppId(), adType, adPosition.platformName, adPosition.auPositionId
                , adPosition.positionId, source);
        StatRepository.statAdEventToServer(url);
    }

    /**
     * A start sends two requests in a row: type "1", then a heartbeat of type "2".
     */
    public static void statDeviceStartEvent() {
        statDeviceEvent(DEVICE_STAT_START_EVENT);
        statDeviceEvent(DEVICE_STAT_HEART_EVENT);
    }

    public static void statDeviceHeartEvent() {
        statDeviceEvent(DEVICE_STAT_HEART_EVENT);
    }

    /**
     * type is sent as given; the fingerprint is taken from the SDK application context on each
     * call.
     */
    public static void statDeviceEvent(String type) {
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put(PARAM_TYPE, type);
        paramMap.put(PARAM_APP_ID, SDKConfiguration.getAppId());
        paramMap.put(PARAM_ENV, SDKConfiguration.getEnv());
        paramMap.put(PARAM_DEVICE, DeviceFingerPrient.getDeviceFingerPrint(SDKConfiguration.getApplicationContext()));
        String url = URL_STAT_DEVICE_HOST + QUESTION_MARK + StringUtils.buildUrlParams(paramMap);
        StatRepository.statAdEventToServer(url);
    }

}
