/*
 * Runs the script's logout and page-opening calls and reads where each page points. page() makes
 * the call and takes the next activity started. An ACTION_VIEW intent gives its data URL. Any
 * other intent is run as the protocol page, and the URL its WebView last loaded is read. Calls
 * that start nothing give null. No error may be logged under the native-call tag.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torlavio.sdk.permission.MARProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import support.Idle;

public class PagesTest extends GameRun {
    private static final String PAGES = "http://127.0.0.1:18631/page/";

    /**
     * The null, ACTION_VIEW and protocol-page branches let a single helper cover both browser
     * links and the in-app page.
     */
    private static String page(ShadowActivity shadow, String func, String... args) {
        call(func, args);
        Intent intent = shadow.getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return intent.getDataString();
        }
        MARProtocolActivity page = Robolectric.buildActivity(MARProtocolActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void scriptLogsOutAndOpensPages() {
        MARCocosActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Discards the splash intent, so that each later getNextStartedActivity returns what a
        // call started.
        shadow.getNextStartedActivity(); // the splash
        call("logout");
        assertTrue(Idle.until(() -> scripts().contains("window.onLogout()")));

        assertEquals(PAGES + "moregame", page(shadow, "moreGame"));
        assertEquals(PAGES + "moment", page(shadow, "tapMoment"));
        // The single argument picks the push style: "1" gives GAME_CENTER, "0" gives GAME_SETTLE.
        assertEquals(PAGES + "push?style=GAME_CENTER", page(shadow, "mutualPush", "1"));
        assertEquals(PAGES + "push?style=GAME_SETTLE", page(shadow, "mutualPush", "0"));
        // Without an argument nothing starts, so page() returns null.
        assertNull(page(shadow, "mutualPush"));
        assertEquals("file:///android_asset/mar_user_agreement.html", page(shadow, "showUserAgreement"));
        assertEquals("file:///android_asset/mar_privacy_policy.html", page(shadow, "openPrivacy"));

        assertNull(page(shadow, "ohayooService"));
        // The call runs through but is logged as a function that this ad plug-in does not offer.
        assertTrue(logged("MARSDK", "special func openProtectionServiceWindow not offered by M4399LYAd"));
        // This call returns an empty string to the script.
        assertEquals("", call("showNativeLucency", "0.5", "0.25"));
        // every call found its method and ran through
        assertTrue(ShadowLog.getLogsForTag("MARSDK-native").stream().noneMatch(l -> l.type == Log.ERROR));
    }
}
