/*
 * Creates and caches one SDK initializer per ad platform. A static table maps platform names to
 * initializer class names, and createApi looks up the class for a platform. The instance is built
 * by reflection through its no-argument constructor and kept in a weak-keyed cache for reuse. Any
 * failure is logged and turns into a null result.
 */
package com.elvatix.adunion.mads.initialize;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.mads.initialize.api.IInitializeSdkApi;
import com.elvatix.adunion.mads.initialize.channel.GDTInitialize;
import com.elvatix.adunion.mads.initialize.channel.TouTiaoInitialize;
import com.elvatix.library.util.LogUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class InitializeFactory {

    private static final String TAG = "InitializeFactory";

    private InitializeFactory() {
    }

    public static InitializeFactory getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Weak keys let an entry be dropped once its class-name key is no longer strongly reachable;
     * the next request then builds a new instance.
     */
    private static Map<String, IInitializeSdkApi> platformCache = new WeakHashMap<String, IInitializeSdkApi>();

    /**
     * Only the two platforms put here have initializers; any other name looks up null.
     */
    private static Map<String, String> sChannelAdMap = new HashMap<>();

    static {
        sChannelAdMap.put(AdPlatforms.GDT, GDTInitialize.class.getName()); //广点通
        sChannelAdMap.put(AdPlatforms.TOUTIAO, TouTiaoInitialize.class.getName()); //头条
    }

    private static class Inner {
        public static final InitializeFactory INSTANCE = new InitializeFactory();
    }

    /**
     * 创建InitializeSdk接口
     */
    public IInitializeSdkApi createApi(PlatformData platform) {
        IInitializeSdkApi api = null;
        if (platform == null) {
            // A null platform returns null without logging.
            return api;
        }
        try {
            // For a name missing from the table the class name is null, so the reflective load
            // throws; the exception is logged and null is returned.
            String channelClassName = sChannelAdMap.get(platform.name);

            api = createPlatformInstance(channelClassName);
            LogUtils.i(TAG, "InitializeSDK instantiate success channelClassName = " + channelClassName);
        } catch (Exception e) {
            LogUtils.e(TAG, "InitializeSDK instantiate failed," + e.getMessage());
        }
        return api;
    }

    private IInitializeSdkApi createPlatformInstance(String className) throws Exception {
        IInitializeSdkApi instance;
        if (platformCache.get(className) == null) {
            instance = internalCreate(className, IInitializeSdkApi.class);
            platformCache.put(className, instance);
        } else {
            instance = platformCache.get(className);
        }
        return instance;
    }

    /**
     * 反射创建对象
     *
     * @param className 类名
     * @param apiClass  接口
     * @return 接口对象
     * @throws Exception
     */
    protected IInitializeSdkApi internalCreate(String className, Class<IInitializeSdkApi> apiClass)
            throws Exception {
        Class<? extends IInitializeSdkApi> clazz = Class.forName(className).asSubclass(apiClass);
        Constructor<?> clazzConstructor = clazz.getDeclaredConstructor((Class<?>[]) null);
        // Makes private constructors usable as well.
        clazzConstructor.setAccessible(true);
        return (IInitializeSdkApi) clazzConstructor.newInstance();
    }
}
