package com.elvatix.adunion.mads.base;

/**
 * Base of the per-type ad controllers.
 */
public abstract class BaseController {

    /**
     * releases the ad kept for this position
     */
    public abstract void onDestroy(String positionId);
}
