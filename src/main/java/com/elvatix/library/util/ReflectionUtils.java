package com.elvatix.library.util;

/**
 * 反射工具类
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * @return true when no class of this full name can be loaded, e.g. a channel SDK left out of
     * the app
     */
    public static boolean isClassNotExists(String className) {
        try {
            // This also initialises the class. Any Throwable, linkage errors included, counts as
            // missing.
            Class.forName(className);
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
