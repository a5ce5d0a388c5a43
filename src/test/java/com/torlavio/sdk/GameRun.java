package com.torlavio.sdk;

import static org.junit.Assert.assertTrue;

import com.torlavio.sdk.gg.m4399ly.M4399LYAdSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import support.Idle;

/** The game as it joins itself: the backend stand-in, the launch, the script's calls and what it received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
    /**
     * The server starts when the class loads, so it is up before any launch.
     */
    static final BackendServer server = startServer();

    private static BackendServer startServer() {
        try {
            return BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the game and waits until the SDK started and its interstitial and video preloads answered. */
    static MARCocosActivity launch() {
        MARCocosActivity activity = Robolectric.buildActivity(MARCocosActivity.class).setup().get();
        // The log lines must match exactly, double space included.
        assertTrue(Idle.until(() -> M4399LYAdSDK.getInstance().isInited()
                && logged("MARSDK", "m4399ly inter ad loaded") && logged("MARSDK", "m4399ly  reward video on loaded.")));
        return activity;
    }

    static boolean logged(String tag, String msg) {
        // Whole-message equality; a longer message does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** A script call, as the script makes it: function name and a JSON array of string arguments. */
    static String call(String func, String... args) {
        // Arguments go as a JSON array of strings: no args gives "[]".
        return CocosNative.callFunc(func, new JSONArray(Arrays.asList(args)).toString());
    }

    /** The scripts the game's script was given, in order. */
    static List<String> scripts() {
        // Each script sent to the game appears as a log message under the bridge's tag.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(l -> l.msg)
                .collect(Collectors.toList());
    }

    static long count(String script) {
        // Exact matches only.
        return scripts().stream().filter(script::equals).count();
    }

    /** Whether the ad-union's stat for a position and event (req, show) reached the server. */
    static boolean stat(String posId, String source) {
        return Idle.until(() -> server.statQueries().stream()
                .anyMatch(q -> q.contains("&posId=" + posId + "&") && q.endsWith("&source=" + source + "&env=1")));
    }
}
