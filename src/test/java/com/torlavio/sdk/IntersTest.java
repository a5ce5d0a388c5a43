/*
 * Runs the script's interstitial calls in turn. After launch, the preloaded interstitial is ready
 * and shown. Once it closes, none is ready, so the flag query starts loads of all three kinds.
 * Three more shows then each take the next ready kind, the native one showing in its own
 * container. Each close is counted through the interResult script calls.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import support.Idle;

public class IntersTest extends GameRun {

    /**
     * Waits until the close count reaches the given total, not until it merely grows.
     */
    private static void showAndWait(int closes) {
        call("showInters");
        assertTrue(Idle.until(() -> count("window.interResult()") == closes));
    }

    @Test
    public void scriptShowsEachInterstitialKindInTurn() {
        MARCocosActivity activity = launch();
        // "1" here comes from the interstitial preloaded at launch.
        assertEquals("1", call("getIntersFlag"));
        showAndWait(1);
        assertTrue(stat("3001", "show"));
        // none ready: asks all three kinds to load
        assertEquals("0", call("getIntersFlag"));
        assertTrue(Idle.until(() -> logged("MARSDK", "m4399ly native more load success ")));
        // each show takes the first kind ready and clears its flag
        call("showInters");
        call("showInters");
        call("showInters");
        // The native kind draws into this container, and its parent is the part made visible.
        ViewGroup container = activity.findViewById(R.id.mar_m4399ly_native_more_container);
        assertEquals(View.VISIBLE, ((View) container.getParent()).getVisibility());
        assertTrue("the ad view shows", Idle.until(() -> container.getChildAt(0).getHeight() > 0));
        assertTrue(Idle.until(() -> count("window.interResult()") == 3));
        // The stat for position 6001 shows that one of these shows used the video-backed kind.
        assertTrue(stat("6001", "show"));
    }
}
