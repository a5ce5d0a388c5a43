// Stand-in for the Cocos2d-x engine's game activity (the engine is not rebuilt here).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the game's frame; the engine would put its GL view here
        setContentView(new FrameLayout(this));
    }

    // The main looper plays the engine's GL thread: the task runs there, later.
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
