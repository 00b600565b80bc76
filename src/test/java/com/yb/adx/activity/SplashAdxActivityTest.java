/*
 * Drives SplashAdxActivity under Robolectric through each splash mode passed in the
 * KEY_SPLASH_AD_MODE extra. Mode 1 shows a SPLASH creative in fl_ad_container, mode 2 shows a
 * VIDEO_SPLASH_AD creative whose skip control sits in a popup, and mode 0 picks one from the
 * AdConfigManager settings. The listeners installed in AdListenerHolder before each test record
 * every load and play callback into heard, so each test checks both the page state and the ordered
 * callbacks. Ad answers come from AdNetwork, which replies 300 ms after a load, and open advances
 * the main looper far enough for them to land.
 */
package com.yb.adx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapi.AdConfigManager;
import adapi.SplashLoadCallback;
import adapi.SplashPlayCallback;
import com.yb.adx.R;
import com.yb.adx.bean.AdxInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashAdxActivityTest {
    /**
     * JUnit builds a new instance per test, so this starts empty for each test; entries read like
     * "shown SPLASH" or "closed true".
     */
    private final List<String> heard = new ArrayList<>();
    private SplashLoadCallback outerLoad;
    private SplashPlayCallback outerPlay;

    @Before
    public void listen() {
        outerLoad = new SplashLoadCallback() {
            @Override
            public void onAdLoadSuccess(Number ecpm) {
                heard.add("loaded");
            }

            @Override
            public void onAdLoadFailed(String errorCode, String errorMsg) {
                heard.add("failed " + errorCode + " " + errorMsg);
            }
        };
        outerPlay = new SplashPlayCallback() {
            @Override
            public void onAdClosed(boolean click) {
                heard.add("closed " + click);
            }

            @Override
            public void onAdShown(AdxInfo adxInfo) {
                heard.add("shown " + adxInfo.getAdType());
            }

            @Override
            public void onAdClicked(AdxInfo adxInfo) {
                heard.add("clicked");
            }
        };
        AdListenerHolder.Companion.setLoadListener(outerLoad);
        AdListenerHolder.Companion.setPlayListener(outerPlay);
    }

    /**
     * setup runs the page through create, start and resume. Idling the main looper for waitMillis
     * then delivers delayed work, so 300 lets the 300 ms network answer arrive, while 0 shows only
     * what happens at once.
     */
    private static ActivityController<SplashAdxActivity> open(int mode, long waitMillis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdxActivity.class)
                .putExtra("KEY_SPLASH_AD_MODE", mode);
        ActivityController<SplashAdxActivity> page = Robolectric.buildActivity(SplashAdxActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
        return page;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null
     * when none matches, which makes the caller's performClick fail.
     */
    private static View child(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = child(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsInItsContainerAndSkipClosesThePage() {
        ActivityController<SplashAdxActivity> page = open(1, 300);
        FrameLayout container = page.get().findViewById(R.id.fl_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "shown SPLASH"), heard);
        child(container, "跳过").performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals("closed true", heard.get(2));
        // After destroy, the holder holds listeners other than the ones listen installed.
        assertNotSame(outerLoad, AdListenerHolder.Companion.getLoadListener());
        assertNotSame(outerPlay, AdListenerHolder.Companion.getPlayListener());
    }

    @Test
    public void clickedAdClosesThePageOneSecondAfterTheUserReturns() {
        ActivityController<SplashAdxActivity> page = open(1, 300);
        FrameLayout container = page.get().findViewById(R.id.fl_ad_container);
        // Tapping the creative counts as a click, after which skip no longer finishes the page;
        // the page waits for the user to come back.
        container.getChildAt(0).performClick();
        child(container, "跳过").performClick();
        assertFalse(page.get().isFinishing());
        page.pause().stop().restart().start().resume();
        // Finishing is timed from the resume: at 999 ms the page is still open and one more
        // millisecond finishes it, so the delay is exactly 1000 ms. No close callback is recorded
        // on this path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(page.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(page.get().isFinishing());
        assertEquals(List.of("loaded", "shown SPLASH", "clicked"), heard);
    }

    @Test
    public void missingIdsFinishAtOnce() {
        // With an empty VIDEO_SPLASH_AD id and no time advanced, modes 1 and 2 both finish and no
        // listener hears anything.
        AdConfigManager.getInstance().update("{\"adIds\":{\"VIDEO_SPLASH_AD\":\"\"}}");
        assertTrue(open(1, 0).get().isFinishing());
        assertTrue(open(2, 0).get().isFinishing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void videoSplashShowsUnderTheShadowPopupWhoseSkipFinishesAndReportsItsClick() {
        ActivityController<SplashAdxActivity> page = open(2, 300);
        assertEquals(List.of("loaded", "shown VIDEO_SPLASH_AD"), heard);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The video creative's skip control lives in the popup's content view, not among the
        // activity's views.
        child(popup.getContentView(), "跳过").performClick();
        assertTrue(page.get().isFinishing());

        heard.clear();
        ActivityController<SplashAdxActivity> clicked = open(2, 300);
        ((View) child(clicked.get().findViewById(android.R.id.content), "广告").getParent()).performClick();
        assertEquals(List.of("loaded", "shown VIDEO_SPLASH_AD", "clicked"), heard);
        clicked.pause().stop().restart().start().resume();
        // The same return rule as the plain splash applies: 1000 ms after the resume, the clicked
        // page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(clicked.get().isFinishing());
    }

    @Test
    public void strategyModePicksTheAdAndFailuresOrTimeoutFinish() {
        AdConfigManager.getInstance().update("{\"videoSplashEnabled\":true,\"splashLoadTimeout\":5000,"
                + "\"adIds\":{\"VIDEO_SPLASH_AD\":\"b62a1f0c5e2d02\"}}");
        // With videoSplashEnabled true and a VIDEO_SPLASH_AD id, strategy mode 0 shows the video
        // splash.
        open(0, 300);
        assertEquals(List.of("loaded", "shown VIDEO_SPLASH_AD"), heard);

        heard.clear();
        AdConfigManager.getInstance().update("{\"adIds\":{\"SPLASH\":\"unknown\"}}");
        ActivityController<SplashAdxActivity> failed = open(0, 300);
        // AdNetwork fails an unknown placement with code 2001 and a message naming it; the failure
        // reaches the load listener and finishes the page.
        assertEquals(List.of("failed 2001 no fill: unknown placement unknown"), heard);
        assertTrue(failed.get().isFinishing());

        heard.clear();
        AdConfigManager.getInstance().update("{\"splashLoadTimeout\":100,\"adIds\":{\"SPLASH\":\"b62a1f0c5e2d01\"}}");
        // A 100 ms timeout is shorter than the network's 300 ms answer, so the page has already
        // finished after idling 100 ms.
        ActivityController<SplashAdxActivity> slow = open(0, 100);
        assertTrue(slow.get().isFinishing());
    }
}
