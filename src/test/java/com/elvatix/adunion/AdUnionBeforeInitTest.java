/*
 * Checks what the SDK reports before a successful init. A reward video built before any init fails
 * with the not-initialised code, delivered later on the main looper rather than during the
 * constructor. Init with an empty app id, then with a null application, each fails with its own
 * code. Init with the demo id then succeeds.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.Idle;

@RunWith(RobolectricTestRunner.class)
public class AdUnionBeforeInitTest extends AdUnionBase {

    @Test
    public void beforeInitAdsAndBadInitsReportOnTheMainLooperThenInitSucceeds() {
        Activity activity = activity();
        List<String> failures = new ArrayList<>();
        new AdUnionRewardVideo(activity, "5001", new OnAuRewardVideoAdListener() {
            @Override public void onVideoAdLoaded() { }
            @Override public void onVideoAdShow() { }
            @Override public void onVideoAdFailed(String msg) { failures.add(msg); }
            @Override public void onVideoAdClicked() { }
            @Override public void onVideoAdClosed() { }
            @Override public void onVideoAdComplete() { }
        });
        assertTrue("posted, not called at once", failures.isEmpty());
        assertTrue(Idle.until(() -> !failures.isEmpty()));
        assertEquals(AdUnionErrorCode.AD_SDK_NOT_INIT, failures.get(0));
        // no context yet: the failure is logged without a log file
        assertEquals(AdUnionErrorCode.NO_APP_ID, init(""));
        assertEquals(AdUnionErrorCode.NO_CONTEXT, init(null, APP_ID));
        // A success right after the two rejected calls shows that a failed init leaves nothing
        // behind that blocks a later one.
        assertEquals("ok", init(APP_ID));
    }
}
