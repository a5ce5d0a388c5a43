package com.elvatix.adunion.core.model;

import java.io.Serializable;

/**
 * One channel's ad position inside a union ad position.
 */
public class AdPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * channel code, see AdPlatforms
     */
    public String platformName;
    /**
     * the channel's own position id
     */
    public String positionId;
    /**
     * the union position id this channel position belongs to
     */
    public String auPositionId;
    /**
     * Stored and printed, but not part of getUnionKey.
     */
    public String placementId;
    /**
     * minimum time between two loads, in milliseconds
     */
    public long coolingTime;

    /**
     * @param timeLimit cooling time sent by the server, in seconds
     */
    public AdPosition(String platformName, String positionId, String auPositionId,
                      String placementId, long timeLimit) {
        this.platformName = platformName;
        this.positionId = positionId;
        this.auPositionId = auPositionId;
        this.placementId = placementId;
        // Seconds from the server become milliseconds: a timeLimit of 30 gives a coolingTime of
        // 30000.
        this.coolingTime = timeLimit * 1000L;
    }

    /**
     * Unique per channel position, e.g. "5_100_945123" (channel, union position, channel position).
     */
    public String getUnionKey() {
        // A null part shows up as the text "null" inside the key.
        return platformName + "_" + auPositionId + "_" + positionId;
    }

    @Override
    public String toString() {
        return "AdPosition{platformName=" + platformName + ", positionId=" + positionId
                + ", auPositionId=" + auPositionId + ", placementId=" + placementId
                + ", coolingTime=" + coolingTime + "}";
    }
}
