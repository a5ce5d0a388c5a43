package com.elvatix.adunion.mads.base;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.library.util.LogUtils;

import java.util.List;

/**
 * load ad position strategy proxy (loop、failover、or else...）
 */
public abstract class BaseStrategy {
    /**
     * Current position in adPositionList; loadNextAdPosition wraps it to zero, giving a
     * round-robin order.
     */
    protected int index = 0;
    protected int retryNumber = 0;
    protected int total = 0;
    protected boolean isReady = false;
    protected AdPositionMeta adPositionMeta;
    protected List<AdPosition> adPositionList;

    public BaseStrategy(AdPositionMeta adPositionMeta) {
        this.adPositionMeta = adPositionMeta;
        // With a null meta the list stays null and total zero, so loadAd does nothing.
        if (null != adPositionMeta) {
            // The meta's list is expected to be non-null here, since size is called on it
            // directly.
            this.adPositionList = adPositionMeta.adPositionList;
            this.total = this.adPositionList.size();
        }
    }

    protected boolean hasAdPositionData() {
        return null != adPositionList && !adPositionList.isEmpty();
    }

    protected void loadAd(int index) {
        if (hasAdPositionData()) {
            // Index must be below the list size; loadNextAdPosition keeps it there while total
            // matches the list.
            AdPosition adPosition = adPositionList.get(index);
            LogUtils.flog("strategy", "index className =" + adPosition + ", index =" + index);
            loadAdImpl(adPosition);
        }
    }

    /**
     * load next position，(loop)
     */
    protected void loadNextAdPosition() {
        //increment position, and check it's validate
        index++;
        // With three positions the order runs 0, 1, 2, 0 and so on.
        if (index >= total) {
            index = 0;
        }

        loadAd(index);

    }

    /**
     *  implementation of load api(banner\splash and so on)
     * @param adPosition ad position's netEntities
     */
    protected abstract void loadAdImpl(AdPosition adPosition);

    /**
     * whether this component is ready to go
     */
    public boolean isReady() {
        return isReady;
    }

    /**
     * reset this component's flag
     */
    protected void resetAdStatus() {
        this.isReady = false;
    }

    /**
     * 准备就绪
     */
    protected void setReady() {
        this.isReady = true;
    }

    protected void onDestroy() {}
}
