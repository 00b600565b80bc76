/*
 * Robolectric tests for RewardPanelView, a panel added to the activity's content frame at a fixed
 * width of 320. Each test calls open() to build an ad item, register the state listener and set
 * the panel to its second height stop. The test then drags the page, taps, or presses back, and
 * checks the recorded click areas, the state number, the loaded page and the heights. The shared
 * clicks list receives every ClickArea the listener hears. drag() and measure() depend on open()
 * having set the layout params and listener first.
 */
package com.norvabex.sspsdk.reward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.constant.ClickArea;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import config.PanelConfig;
import model.AdItem;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import util.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class RewardPanelViewTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test and
     * only holds clicks from panels opened in that test.
     */
    private final List<ClickArea> clicks = new ArrayList<>();
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * The item carries the given downloadMode, a fixed package and APK name, and the detail URL
     * that the first test expects the web view to load.
     */
    private RewardPanelView open(String downloadMode, AdStyle style) throws Exception {
        AdItem item = new AdItem(new JSONObject().put("downloadMode", downloadMode).put("adKey", "k1")
                .put("app", new JSONObject().put("packageName", "com.game.demo").put("apkName", "demo.apk"))
                .put("creative", new JSONObject().put("detailUrl", "https://ad.example/detail")));
        RewardPanelView panel = new RewardPanelView(activity, item, new PanelConfig(style));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(panel, new FrameLayout.LayoutParams(320, 0));
        // The listener is registered before changeState so that any later event, whether a button
        // press or a drag start, lands in clicks.
        panel.setStateListener((PanelContainer.StateCallback) event -> clicks.add(event.getClickArea()));
        // After changeState(4) the first test expects getState() to read 5.
        panel.changeState(4);
        // The panel starts at panelHeights[1], the upper stop.
        // dragsStayBetweenTheStopsOfTheirStyle shows this is the usable height minus a 16:9 area
        // as wide as the screen.
        panel.getLayoutParams().height = panel.panelHeights[1];
        measure(panel);
        return panel;
    }

    /**
     * The height spec is EXACTLY the current layout height, so the returned value is whatever
     * height the panel last wrote into its own layout params.
     */
    private static int measure(RewardPanelView panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(panel.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        return panel.getMeasuredHeight();
    }

    /** Drags the page from y to each of the given points, then lets go. */
    private static int drag(RewardPanelView panel, float... ys) {
        // Touches go to the m1 child rather than the panel itself, and the panel's drag handling
        // reacts to them.
        View page = panel.findViewById(R.id.m1);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
            // Measuring after each move applies the height the move produced before the next
            // event, so later moves start from the resized panel.
            measure(panel);
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
        return measure(panel);
    }

    @Test
    public void openedForDirectDownloadLoadsThePageAndReportsTheButton() throws Exception {
        RewardPanelView panel = open("DIRECT_DOWNLOAD", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        assertEquals(5, panel.getState());
        assertEquals("https://ad.example/detail", shadowOf(panel.webPlayer.getWebView()).getLastLoadedUrl());
        TextView button = panel.findViewById(R.id.C);
        assertEquals("立即下载", button.getText().toString());
        button.performClick();
        assertEquals(List.of(ClickArea.BUTTON), clicks);
        panel.onRelease();
        assertTrue(shadowOf(panel.webPlayer.getWebView()).wasDestroyCalled());
    }

    @Test
    public void defaultModeHasNoButtonAndADragStartIsAPanelClick() throws Exception {
        RewardPanelView panel = open("DEFAULT", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        assertNull(panel.findViewById(R.id.C));
        drag(panel, 300, 250);
        assertEquals(List.of(ClickArea.PANEL), clicks);
    }

    @Test
    public void dragsStayBetweenTheStopsOfTheirStyle() throws Exception {
        RewardPanelView panel = open("DIRECT_DOWNLOAD", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        // height0 is the real screen height less the status bar. For example, height0 = 800 and
        // screen width 320 give height1 = 800 - 320*9/16 = 620, with a low stop of 800*4/10 = 320.
        int height0 = ScreenUtils.getRealScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity);
        int height1 = height0 - ScreenUtils.getScreenWidth(activity) * 9 / 16;
        assertArrayEquals(new int[]{height0 * 4 / 10, height1}, panel.panelHeights);
        // A drag of 990 pixels downward does not go below the low stop height0*4/10.
        assertEquals(height0 * 4 / 10, drag(panel, 10, 40, 1000));
        // The panel starts at the low stop left by the previous drag. Moves of 40 and then 30
        // pixels upward are expected to raise it by only 30.
        assertEquals(height0 * 4 / 10 + 30, drag(panel, 300, 260, 230));
        // A drag far upward is held at height1, the top stop.
        assertEquals(height1, drag(panel, 300, 260, -1000));

        // In the style without AUTO_OPEN, the same downward drag leaves the panel at height1.
        RewardPanelView fixed = open("DIRECT_DOWNLOAD", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT);
        assertEquals(height1, drag(fixed, 10, 40, 1000));
    }

    @Test
    public void aTapSoonAfterADragStartIsOneClick() throws Exception {
        RewardPanelView panel = open("DIRECT_DOWNLOAD", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN);
        // The drag start reports PANEL. The web tap and touch that follow at once add nothing.
        drag(panel, 10, 40);
        panel.onWebTap("{}");
        panel.onWebTouch();
        assertEquals(List.of(ClickArea.PANEL), clicks);
        drag(panel, 10, 40);
        // After waiting 550 ms, neither the second drag nor the web touch adds a click, so the
        // size stays 1.
        Thread.sleep(550);
        panel.onWebTouch();
        assertEquals(1, clicks.size());
    }

    @Test
    public void backGoesBackInThePageAndState8Expands() throws Exception {
        RewardPanelView panel = open("DEFAULT", AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT);
        // With no page history, back is not consumed. Once the shadow reports canGoBack, back is
        // consumed and calls goBack once.
        assertFalse(panel.handleBackPressed());
        shadowOf(panel.webPlayer.getWebView()).setCanGoBack(true);
        assertTrue(panel.handleBackPressed());
        assertEquals(1, shadowOf(panel.webPlayer.getWebView()).getGoBackInvocations());

        panel.changeState(8);
        // Idling the main looper for 600 ms lets state 8 finish growing the panel to the full
        // usable height, after which the state reads 9.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ScreenUtils.getRealScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity),
                panel.getLayoutParams().height);
        assertEquals(9, panel.getState());
    }
}
