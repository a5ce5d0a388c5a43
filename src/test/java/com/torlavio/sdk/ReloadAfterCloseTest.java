/*
 * Checks that a closed interstitial loads again only after a 1000 ms delay.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.MARGgPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import support.Idle;

public class ReloadAfterCloseTest extends GameRun {
    private static final String CLOSED = "window.interResult()";

    @Test
    public void closedInterstitialReloadsOneSecondLater() {
        launch();
        IMgg mgg = MARGgPlatform.getInstance().getMgg();
        mgg.showInters();
        assertTrue(Idle.until(() -> count(CLOSED) == 1));
        // Advances the clock 999 ms after the close, which is one short of the reload delay.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        mgg.showInters();
        ShadowLooper.idleMainLooper();
        assertEquals("not loaded again yet", 1, count(CLOSED));
        // The last millisecond makes the reload due.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // The load still takes time, so show is retried on each poll until a second close is seen.
        assertTrue(Idle.until(() -> {
            mgg.showInters();
            return count(CLOSED) == 2;
        }));
    }
}
