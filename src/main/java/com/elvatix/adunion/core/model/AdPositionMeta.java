package com.elvatix.adunion.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A union ad position and its channel positions, in the order they are tried.
 */
public class AdPositionMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    public String auPositionId;
    /**
     * The order of the list is the order in which channels are tried. The list is kept as given,
     * not copied.
     */
    public List<AdPosition> adPositionList;

    public AdPositionMeta(String auPositionId, List<AdPosition> adPositionList) {
        this.auPositionId = auPositionId;
        this.adPositionList = adPositionList;
    }

    @Override
    public String toString() {
        return "AdPositionMeta{auPositionId=" + auPositionId + ", adPositionList=" + adPositionList + "}";
    }
}
