package com.elvatix.adunion.core.model;

/**
 * A channel's app id and secret, used to start its ad SDK.
 */
public class PlatformData {
    /**
     * channel code, see AdPlatforms
     */
    public String name;
    public String appId;
    public String appSecret;

    public PlatformData(String name, String appId, String appSecret) {
        this.name = name;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public String toString() {
        // Leaves out appSecret, so printing this object does not show it.
        return "PlatformData{name=" + name + ", appId=" + appId + "}";
    }
}
