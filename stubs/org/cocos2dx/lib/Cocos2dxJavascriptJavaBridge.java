// Stand-in for the Cocos2d-x engine's Java-to-script bridge: no script engine here, so each
// script is logged under one tag for a run to read what the game's script received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
