/*
 * Drives the script bridge through a rewarded video and then the hidden video, checking that the
 * flag falls to 0 during play and returns to 1, and that each success is counted once.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import org.junit.Test;

import support.Idle;

public class VideoTest extends GameRun {
    private static final String DONE = "window.videoResult({\"videoSuc\":true})";

    @Test
    public void scriptShowsTheVideoAndTheHiddenVideo() {
        launch();
        assertEquals("1", call("getVideoFlag"));
        assertEquals("", call("showVideo"));
        assertEquals("0", call("getVideoFlag"));
        assertTrue(Idle.until(() -> count(DONE) == 1));
        assertTrue(Idle.until(() -> "1".equals(call("getVideoFlag"))));
        assertTrue(stat("5001", "show"));

        assertTrue(Idle.until(() -> "1".equals(call("getHiddenVideoFlag"))));
        call("showHiddenVideo");
        // The count is cumulative, so the hidden video's success makes it 2.
        assertTrue(Idle.until(() -> count(DONE) == 2));
    }
}
