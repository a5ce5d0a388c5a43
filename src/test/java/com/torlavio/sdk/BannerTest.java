/*
 * Shows the game's banner through the ad plug-in, first at the top and then at the bottom, and
 * hides it. Each banner is found as the newest child of the activity's content frame. Its gravity
 * and visibility are checked, and it must hold one ad view that has been laid out.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.MARGgPlatform;

import org.junit.Test;

import support.Idle;

public class BannerTest extends GameRun {

    /**
     * Takes the content's last child as the banner. Its gravity must be the asked edge combined
     * with horizontal centring, and its single child must reach a non-zero height.
     */
    private static ViewGroup shown(FrameLayout content, int gravity) {
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(gravity | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Idle.until(() -> banner.getChildCount() == 1));
        assertTrue("the ad view shows", Idle.until(() -> banner.getChildAt(0).getHeight() > 0));
        return banner;
    }

    @Test
    public void pluginShowsTheBannerTopOrBottomAndHidesIt() {
        MARCocosActivity activity = launch();
        FrameLayout content = activity.findViewById(android.R.id.content);
        IMgg mgg = MARGgPlatform.getInstance().getMgg();
        mgg.showBanner(1);
        ViewGroup top = shown(content, Gravity.TOP);
        assertTrue(stat("1001", "show"));
        // Asking for the other edge must replace the top banner, not add a second one beside it.
        mgg.showBanner(2);
        ViewGroup bottom = shown(content, Gravity.BOTTOM);
        assertNull(top.getParent());
        mgg.hideBanner();
        // Hiding keeps the banner view but sets it to GONE.
        assertEquals(View.GONE, bottom.getVisibility());
    }
}
