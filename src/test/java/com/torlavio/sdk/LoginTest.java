/*
 * Traces login at launch. The first script call reports a failed login. The second reports a
 * visitor login whose user id matches the one stored in the visitor preferences. Afterwards the
 * custom switch answers "1". A second visitor login keeps that user id but brings a new token.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import com.torlavio.sdk.platform.MARPlatform;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import support.Idle;

public class LoginTest extends GameRun {

    /**
     * Strips the "window.loginResult(" prefix and the final ")" so the remaining JSON argument can
     * be parsed.
     */
    private static JSONObject arg(String script) throws Exception {
        return new JSONObject(script.substring("window.loginResult(".length(), script.length() - 1));
    }

    @Test
    public void failedLoginFallsBackToVisitorThenAdControlAnswers() throws Exception {
        MARCocosActivity activity = launch();
        List<String> s = scripts();
        // The failed attempt comes first, with empty user id and token.
        assertEquals("window.loginResult({\"loginSuc\":false,\"userId\":\"\",\"token\":\"\"})", s.get(0));
        JSONObject visitor = arg(s.get(1));
        assertTrue(visitor.getBoolean("loginSuc"));
        assertEquals(activity.getSharedPreferences("mar_visitor", Context.MODE_PRIVATE).getString("user_id", null),
                visitor.getString("userId"));
        // Polled, since the switch answers "1" only once the ad control data has arrived.
        assertTrue(Idle.until(() -> "1".equals(call("getCustomSwitch"))));

        MARPlatform.getInstance().visitorLogin();
        // Waits for the third script, the one this second login produces.
        assertTrue(Idle.until(() -> scripts().size() == 3));
        JSONObject again = arg(scripts().get(2));
        assertEquals(visitor.getString("userId"), again.getString("userId"));
        assertNotEquals(visitor.getString("token"), again.getString("token"));
    }
}
