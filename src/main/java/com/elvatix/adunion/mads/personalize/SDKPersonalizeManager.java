/*
 * Pushes one personalization on/off choice to every ad platform in the static channel table. Each
 * platform's handler is built by reflection on first use and cached by platform key, so later
 * calls reuse the same instance. Both maps are static, unsynchronized HashMaps shared by all
 * callers.
 */
package com.elvatix.adunion.mads.personalize;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.mads.personalize.api.IPersonalizeApi;
import com.elvatix.adunion.mads.personalize.channel.GDTPersonalize;
import com.elvatix.adunion.mads.personalize.channel.TouTiaoPersonalize;
import com.elvatix.library.util.LogUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class SDKPersonalizeManager {

    private final static Map<String, IPersonalizeApi> cacheMap = new HashMap<>();

    private final static Map<String, Class<? extends IPersonalizeApi>> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GDTPersonalize.class);
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoPersonalize.class);
    }

    public static void setPersonalizeEnabled(boolean enabled){
        try {
            // HashMap key order is unspecified. A failed creation or call jumps to the catch
            // below, so channels not yet visited in this call keep their old setting.
            for (String key : sChannelAdMap.keySet()){
                IPersonalizeApi personalizeApi = cacheMap.get(key);
                if (personalizeApi == null){
                    personalizeApi = internalCreate(sChannelAdMap.get(key));
                    cacheMap.put(key, personalizeApi);
                }
                personalizeApi.setPersonalizeEnabled(enabled);
            }
        } catch (Exception e){
            LogUtils.flog("IPersonalizeApi instantiate failed," + e.getMessage());
        }
    }

    protected static IPersonalizeApi internalCreate(Class<? extends IPersonalizeApi> clazz) throws Exception {
        // A null parameter-type array selects the no-argument constructor, and setAccessible lets
        // it run even when it is not public.
        Constructor<?> clazzConstructor = clazz.getDeclaredConstructor((Class<?>[]) null);
        clazzConstructor.setAccessible(true);
       return (IPersonalizeApi) clazzConstructor.newInstance();
    }
}
