package com.elvatix.adunion.mads.personalize.api;

/**
 * Turns one channel's personalised ads on or off.
 */
public interface IPersonalizeApi {

    /**
     * Applies to a single channel; every channel has its own implementation.
     */
    void setPersonalizeEnabled(boolean enabled);
}
