import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import backend.BackendServer;

import com.torlavio.sdk.CocosNative;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as Android would, with Robolectric as its host and the backend stand-in on loopback,
 * then makes the script calls named by -Dcalls ("name" or name:["arg",...], separated by spaces),
 * printing each call's answer, the script callbacks and the activities or pages the app started.
 * Not part of the default test run: mvn -q test -Dtest=StartGame -Dcalls="getVideoFlag showVideo"
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * Position in the script log, so each settle prints only lines that are new since the last
     * one.
     */
    private int scriptsPrinted;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses the activity the manifest marks as launcher, as a device would.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start: " + app.getClass().getName() + " launches " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle(activity);
        String calls = System.getProperty("calls", "").trim();
        // Calls are split on whitespace, so an argument list must contain no spaces. For example,
        // foo:["a","b"] calls foo with args ["a","b"], and a bare name sends "[]".
        for (String call : calls.isEmpty() ? new String[0] : calls.split("\\s+")) {
            int colon = call.indexOf(':');
            String name = colon < 0 ? call : call.substring(0, colon);
            String args = colon < 0 ? "[]" : call.substring(colon + 1);
            System.out.println("== " + name + args + " returned \"" + CocosNative.callFunc(name, args) + "\"");
            settle(activity);
        }
    }

    /** Lets answers from the network and the looper's posted and delayed tasks arrive, then prints what happened. */
    private void settle(Activity activity) throws InterruptedException {
        // Each round idles the looper for about 0.5 s of real time so network threads can answer.
        // It then advances the looper clock 1.1 s to run delayed tasks.
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        }
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        for (; scriptsPrinted < scripts.size(); scriptsPrinted++) {
            System.out.println("   script: " + scripts.get(scriptsPrinted).msg);
        }
        // Each getNextStartedActivity call removes the intent it returns, so every start is
        // printed once.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("   started: " + (started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getAction() + " " + started.getData()));
        }
    }
}
