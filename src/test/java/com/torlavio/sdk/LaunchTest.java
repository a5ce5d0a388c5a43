/*
 * Covers the game's launch. The app's application class is the one the SDK holds, real-name init
 * succeeds, and no error is logged under the SDK tag. The interstitial and video flags are set by
 * their preloads, whose req stats reached the server. The activity also starts the splash page,
 * which fills its container with one ad view and finishes. Started again after init with empty
 * params, the page finishes with an empty container.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.m4399ly.M4399LYAdSDK;
import com.torlavio.sdk.gg.m4399ly.SplashAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Properties;

import support.Idle;

public class LaunchTest extends GameRun {

    /** Runs the splash page until it finishes; gives how many views its container got. */
    private static int splashViews(Intent intent) {
        // Builds the splash page from the given intent and runs the looper until the page finishes
        // itself.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertTrue(Idle.until(splash::isFinishing));
        return ((ViewGroup) splash.findViewById(R.id.mar_m4399ly_splash_container)).getChildCount();
    }

    @Test
    public void launchStartsTheSdkPreloadsAndShowsTheSplash() {
        MARCocosActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MARApplication);
        assertSame(RuntimeEnvironment.getApplication(), MARSDK.getInstance().getApplication());
        assertTrue(logged("MARSDK", "4399 real name suc"));
        // proxy, plug-in and params all found: nothing went wrong on the way
        assertTrue(ShadowLog.getLogsForTag("MARSDK").stream().noneMatch(l -> l.type == Log.ERROR));
        IMgg mgg = MARGgPlatform.getInstance().getMgg();
        // Both flags are true only after the two preloads answered, which launch() already waited
        // for.
        assertTrue(mgg.getIntersFlag() && mgg.getVideoFlag());
        assertTrue(stat("3001", "req") && stat("5001", "req"));

        // The first activity the game started is expected to be the splash page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, splashViews(intent));
        assertTrue(stat("2001", "show"));
        // without a splash id the page closes at once
        M4399LYAdSDK.getInstance().initSDK(new SDKParams(new Properties()));
        assertEquals(0, splashViews(intent));
    }
}
