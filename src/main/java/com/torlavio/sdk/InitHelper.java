package com.torlavio.sdk;

/**
 * Holds whoever wants to hear that SDK init finished.
 */
public class InitHelper {

    public interface InitListener {
        void onFinish();
    }

    /**
     * A single static slot: setting it replaces any earlier listener.
     */
    public static InitListener initListener;
}
