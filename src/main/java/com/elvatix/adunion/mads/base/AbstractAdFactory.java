package com.elvatix.adunion.mads.base;

import com.elvatix.adunion.core.model.AdPosition;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * the factory of banner\splash
 * it caches ad api instances per position id through weak references
 */
public abstract class AbstractAdFactory<T> {

    /**
     * Keyed by position id; values are weak so an api instance can be collected once no caller
     * holds it, after which a new one is built.
     */
    private ConcurrentHashMap<String, WeakReference<T>> adPosIdCache = new ConcurrentHashMap<>();

    /**
     * construct an ad's api instance
     * @param positionId current ad position's id
     * @param className current api's class name(including full path)
     * @param apiClass cast class
     * @return an api instance  that can be BannerApi or SplashApi or else
     */
    protected T newPositionInstance(String positionId, String className, Class<T> apiClass) throws Exception {
        // The reference is read once, so the instance cannot be collected between the check and
        // its use; when the cache holds one, it is used directly.
        WeakReference<T> weakReference = adPosIdCache.get(positionId);
        T t = null != weakReference ? weakReference.get() : null;
        if (null == t) {
            t = internalCreate(className, apiClass);
            // Replaces any cleared entry for this id; two threads missing together may each build
            // an instance and the last put wins.
            adPosIdCache.put(positionId, new WeakReference<>(t));
        }
        return t;
    }

    /**
     * should override this method to provide different adAPI if you need
     *
     * @param className the api's full class path
     * @param apiClass the api type the created class is cast to
     * @return T an instance of positionApi
     */
    protected T internalCreate(String className, Class<T> apiClass) throws Exception {
        // asSubclass throws ClassCastException if the named class is not a T, and Class.forName
        // throws if it is absent.
        Class<? extends T> clz = Class.forName(className).asSubclass(apiClass);
        // Needs a no-argument constructor; setAccessible lets a non-public one be used.
        Constructor<?> clazzConstructor = clz.getDeclaredConstructor((Class<?>[]) null);
        clazzConstructor.setAccessible(true);
        return (T) clazzConstructor.newInstance();
    }

    /**
     * using different factory to create banner or splash or else
     */
    public abstract T createApi(AdPosition adPosition);
}
