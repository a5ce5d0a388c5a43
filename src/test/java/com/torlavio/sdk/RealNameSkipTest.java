/*
 * Shows that a channel id ending in 1006 makes launch skip real-name init. The shipped config is
 * loaded with its channel changed, and MARSDK's params are replaced by reflection before launch.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Properties;

public class RealNameSkipTest extends GameRun {

    @Test
    public void channelEndingIn1006SkipsRealName() throws Exception {
        // the shipped config with another channel, in place of the one the app loaded
        Properties config = new Properties();
        // The config is read from the app's own assets, so every setting but the channel stays as
        // shipped.
        config.load(RuntimeEnvironment.getApplication().getAssets().open("mar_developer_config.properties"));
        config.setProperty("MAR_CHANNEL", "20011006");
        Field params = MARSDK.class.getDeclaredField("sdkParams");
        params.setAccessible(true);
        // This is set before launch(), so the launch reads the swapped params.
        params.set(MARSDK.getInstance(), new SDKParams(config));

        launch();
        assertTrue(logged("MARSDK", "skip real name init"));
        assertFalse(logged("MARSDK", "4399 real name suc"));
    }
}
