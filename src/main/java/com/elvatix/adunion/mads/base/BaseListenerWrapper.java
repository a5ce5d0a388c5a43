package com.elvatix.adunion.mads.base;

import com.elvatix.adunion.core.model.AdPosition;

/**
 * Base of the listener wrappers: whether the wrapper reports stats, and for which position.
 */
public abstract class BaseListenerWrapper {
    /**
     * Off by default; the channel classes build their wrappers with stats on.
     */
    protected boolean needStat = false;
    /**
     * Names the channel position that stats are reported for. It stays null until setAdPosition is
     * called.
     */
    protected AdPosition adPosition;

    public BaseListenerWrapper() {
    }

    public BaseListenerWrapper(boolean needStat) {
        this.needStat = needStat;
    }

    public void setAdPosition(AdPosition adPosition) {
        this.adPosition = adPosition;
    }
}
