/*
 * Builds SDK request URLs by prefixing a path with a host chosen once at class load.
 */
package com.elvatix.adunion.core.data;

/**
 * Description: sdk request url builder
 */
public final class UrlHelper {

    private static final String KEY_SDK_VERSION = "sdkVersion";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String SDK_HOST = System.getProperty("adunion.sdk.host", "https://union.adsdk.example/");
    private static final String SDK_HOST_TEST = "http://t.union.adsdk.example/";

    private static final boolean isTest = false;

    public static String buildSdkUrl(String path) {
        String host = SDK_HOST;
        if (isTest) {
            host = SDK_HOST_TEST;
        }
        // Plain concatenation adds no separator, so the host must end with a slash and the path
        // must not start with one; for example, "service/sdk/config/env" is appended directly.
        return host + path;
    }
}
