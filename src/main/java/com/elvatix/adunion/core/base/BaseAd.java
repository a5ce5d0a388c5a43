/*
 * Throttles subclass requests: isInCoolingTime returns true within coolingTime ms of the last
 * accepted call; otherwise it records the current time and returns false.
 */
package com.elvatix.adunion.core.base;

public abstract class BaseAd {

    protected long lastRequestTimeStamp = 0;

    protected boolean isInCoolingTime(long coolingTime) {
        long now = System.currentTimeMillis();
        if (now - lastRequestTimeStamp < coolingTime) {
            return true;
        } else {
            lastRequestTimeStamp = now;
            return false;
        }
    }

}
