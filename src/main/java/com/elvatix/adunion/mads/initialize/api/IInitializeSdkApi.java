package com.elvatix.adunion.mads.initialize.api;

import android.content.Context;

import com.elvatix.adunion.core.model.PlatformData;

/**
 * Starts one channel's ad SDK with the app id the union config gives for it.
 */
public interface IInitializeSdkApi {

    /**
     * The app id and secret come from the PlatformData for this channel.
     */
    void init(Context context, PlatformData platformData);
}
