/*
 * Takes the game activity's own SDK listener by reflection and feeds it pay, redeem and result
 * calls. It then compares the script calls they produce. Calls with input the activity cannot use
 * produce nothing: a pay result without productId, a redeem text that is not JSON, and one of the
 * two onResult calls.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import com.torlavio.sdk.platform.MARInitListener;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

import support.Idle;

public class ScriptResultsTest extends GameRun {

    @Test
    public void activityTurnsSdkResultsIntoScriptCalls() throws Exception {
        launch();
        // the activity's own listener, as the SDK holds it (no pay plug-in here calls it)
        Field field = MARSDK.class.getDeclaredField("initListener");
        field.setAccessible(true);
        MARInitListener sdk = (MARInitListener) field.get(MARSDK.getInstance());
        int before = scripts().size();
        // payResult 0 maps to paySuc true and 2 maps to false; orderId and productId are passed
        // on.
        sdk.onPayResult(0, "{\"payResult\":0,\"orderId\":\"o1\",\"productId\":\"p1\"}");
        sdk.onPayResult(0, "{\"payResult\":2,\"orderId\":\"o2\",\"productId\":\"p1\"}");
        sdk.onPayResult(0, "{\"payResult\":0,\"orderId\":\"o3\"}");
        sdk.onRedeemResult("not json");
        sdk.onRedeemResult("{\"gift\":\"g1\"}");
        sdk.onResult(100, "0");
        sdk.onResult(102, "1");
        // Seven calls yield four scripts, and the exact list below checks that no more came.
        assertTrue(Idle.until(() -> scripts().size() >= before + 4));
        assertEquals(Arrays.asList(
                "window.payResult({\"paySuc\":true,\"orderId\":\"o1\",\"productId\":\"p1\"})",
                "window.payResult({\"paySuc\":false,\"orderId\":\"o2\",\"productId\":\"p1\"})",
                "window.giftResult({\"gift\":\"g1\"})",
                "window.videoResult({\"videoSuc\":false})"), scripts().subList(before, scripts().size()));
    }
}
