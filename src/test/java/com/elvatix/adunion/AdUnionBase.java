package com.elvatix.adunion;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.elvatix.adunion.listener.OnAuInitListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import support.Idle;

/** Starts the backend stand-in before the SDK's URLs are built, and records listener calls. */
public abstract class AdUnionBase {
    protected static final String APP_ID = "mar4399demo";
    /**
     * A failed start throws from the static initializer, so every test in the class errors out
     * instead of running against no server.
     */
    protected static final BackendServer server;

    static {
        try {
            server = BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inits the SDK and waits for its answer: "ok" or the failure message. */
    protected static String init(String appId) {
        return init(RuntimeEnvironment.getApplication(), appId);
    }

    /** Inits the SDK with the given application; the answer is posted to the main looper. */
    protected static String init(Application application, String appId) {
        // The listener only records answers; the list lets the lambdas hand the answer back to
        // this method.
        List<String> result = new ArrayList<>();
        AdUnionSDK.init(application, appId, true, new OnAuInitListener() {
            @Override public void onSucceed() { result.add("ok"); }
            @Override public void onFailed(String msg) { result.add(msg); }
        });
        // Right after init the list must still be empty: an answer given synchronously fails here.
        assertTrue("posted, not called at once", result.isEmpty());
        assertTrue(Idle.until(() -> !result.isEmpty()));
        // Only the first answer counts; any later one is ignored.
        return result.get(0);
    }

    protected static Activity activity() {
        // setup() drives the activity through create, start and resume, so ads get a resumed
        // activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that adds "method:arg..." to events (a View arg reads "view"). */
    @SuppressWarnings("unchecked")
    protected static <T> T record(Class<T> type, List<String> events) {
        // Every call on the proxy lands here and returns null. That suits void or object-returning
        // methods only: a primitive return, including hashCode or equals, would throw
        // NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder sb = new StringBuilder(method.getName());
            // args is null for a method without parameters.
            for (Object arg : args == null ? new Object[0] : args) {
                // A View prints as "view", so events compare as fixed strings, such as
                // "onBannerLoaded:view".
                sb.append(':').append(arg instanceof View ? "view" : arg);
            }
            events.add(sb.toString());
            return null;
        });
    }

    protected static void await(List<String> events, String event) {
        if (!Idle.until(() -> events.contains(event))) {
            // The failure message lists every event seen, to show what came instead.
            fail(events + " lacks " + event);
        }
    }

    /** Waits until a stat query holding all the parts reached the server. */
    protected static void awaitStat(String... parts) {
        // The parts may appear anywhere in the query and in any order, but one query must hold
        // them all.
        assertTrue("no stat with " + String.join(", ", parts), Idle.until(() -> server.statQueries().stream()
                .anyMatch(q -> { for (String p : parts) if (!q.contains(p)) return false; return true; })));
    }
}
