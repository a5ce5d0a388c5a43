package com.torlavio.sdk.gg;

/**
 * An ad event handed to IAdResult; instType names the interstitial kind.
 */
public class AdEvent {

    public enum InstType {
        inters,
        intersVideo,
        nativeInters,
        nativeTmpInters
    }

    /**
     * Stays null unless the sender sets it.
     */
    public InstType instType;
}
