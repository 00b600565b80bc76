/*
 * Robolectric tests for AdBannerView. bind() writes a real PNG, builds an ad item and binds it in
 * the given style with the listener, then adds the banner to the activity's content view. Each
 * test then reads the views by id, sends touches, clicks, sensor events or looper time, and checks
 * what reached the shared states and clicks lists. The base item is a DEFAULT download of a fixed
 * package, and top-level keys from extra are merged over it, which switches on tags, placeholders,
 * HTML rendering or an interaction type.
 */
package com.norvabex.sspsdk.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ClickArea;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import event.AdClickEvent;
import event.AdEventListener;
import model.AdItem;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * These hold every state number and click event the banner reports, in order. They are new for
     * each test instance.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<AdClickEvent> clicks = new ArrayList<>();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onStateChanged(int state) {
            states.add(state);
        }

        @Override
        public void onClick(AdClickEvent event) {
            clicks.add(event);
        }
    };

    /**
     * Each call writes its own temp PNG so the banner's image load has a decodable file.
     */
    private AdBannerView bind(QyBannerStyle style, String extra) throws Exception {
        File image = File.createTempFile("banner", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject json = new JSONObject("{\"downloadMode\":\"DEFAULT\",\"app\":{\"packageName\":\"com.game.demo\"}}");
        JSONObject more = new JSONObject(extra);
        // Keys from extra are copied to the top level and replace base keys of the same name. The
        // creative is set afterwards, so extra cannot change it.
        for (String key : more.keySet()) {
            json.put(key, more.get(key));
        }
        json.put("creative", new JSONObject().put("title", "T").put("subtitle", "S").put("buttonText", "下载")
                .put("imageUrl", image.toURI().toString()));
        AdBannerView banner = new AdBannerView(activity);
        banner.setListener(listener);
        banner.bindData(new AdItem(json), true, style);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        return banner;
    }

    private static String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerLaysOutTheItemAndReportsItsClickAndImage() throws Exception {
        AdBannerView banner = bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{}");
        assertEquals("T", text(banner, R.id.qy_banner_title));
        // The subtitle is shown with a fixed "广告" prefix and two spaces before the creative's
        // subtitle.
        assertEquals("广告  S", text(banner, R.id.qy_banner_subtitle));
        assertEquals("下载", text(banner, R.id.qy_banner_button));
        // The DOWN position is sent before performClick, and the click event carries it as its
        // touch points, x then y.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        banner.performClick();
        assertEquals(ClickArea.CREATIVE, clicks.get(0).getClickArea());
        assertEquals(12f, clicks.get(0).getTouchPoints()[0], 0f);
        assertEquals(34f, clicks.get(0).getTouchPoints()[1], 0f);
        // State 1 arrives asynchronously. The loop gives it up to 250 rounds of 20 ms real time,
        // idling the main looper each round.
        for (int i = 0; i < 250 && states.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1), states);
    }

    @Test
    public void everyStyleBuildsItsLayout() throws Exception {
        // Every style must provide the image view. All styles except QYBANNER_IMAGE must also show
        // the title.
        for (QyBannerStyle style : QyBannerStyle.values()) {
            AdBannerView banner = bind(style, "{}");
            assertNotNull(style.name(), banner.findViewById(R.id.qy_banner_image));
            if (style != QyBannerStyle.QYBANNER_IMAGE) {
                assertEquals(style.name(), "T", text(banner, R.id.qy_banner_title));
            }
        }
        // An item with renderType html leaves the banner with no child views in this style.
        assertEquals(0, bind(QyBannerStyle.QYBANNER_TITLEIN, "{\"renderType\":\"html\"}").getChildCount());
    }

    @Test
    public void buttonTagAndDislikeClicksReachTheListener() throws Exception {
        bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{}").findViewById(R.id.qy_banner_button).performClick();
        bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{\"tag\":\"福利\"}").findViewById(R.id.qy_banner_button).performClick();
        // The close button opens a popup of reasons. Clicking the first reason is what reports
        // NEGATIVE.
        bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{}").findViewById(R.id.qy_banner_close).performClick();
        ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reasons.getChildAt(0).performClick();
        // A click on a placeholder item adds no event, so the total stays at the three clicks from
        // button, tag and reason.
        bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{\"placeholder\":true}").performClick();
        // The plain button reports BUTTON and the button on a tagged item reports TAG_BUTTON.
        assertEquals(3, clicks.size());
        assertEquals(ClickArea.BUTTON, clicks.get(0).getClickArea());
        assertEquals(ClickArea.TAG_BUTTON, clicks.get(1).getClickArea());
        assertEquals(ClickArea.NEGATIVE, clicks.get(2).getClickArea());
    }

    @Test
    public void shakeHintMovesAfterTwoSecondsAndAShakeIsAClick() throws Exception {
        // The accelerometer is added before bind so the banner finds a sensor to listen to for
        // interactionType 4.
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        AdBannerView banner = bind(QyBannerStyle.QYBANNER_TITLEBELOW, "{\"interactionType\":4}");
        TextView hint = banner.findViewById(R.id.qy_banner_interaction_hint);
        // The hint joins the interaction word with the button text.
        assertEquals("摇一摇 下载", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint is expected visible at first and INVISIBLE after 2 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, hint.getVisibility());
        // A reading of 30 on x, with gravity on z, is enough to count as a shake and reports a
        // CREATIVE click.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        assertEquals(ClickArea.CREATIVE, clicks.get(0).getClickArea());
    }

    @Test
    public void slideGestureReportsOneClickAndHidesAfterFiveSeconds() throws Exception {
        AdBannerView banner = bind(QyBannerStyle.QYBANNER_TITLEIN, "{\"interactionType\":7}");
        TextView hint = banner.findViewById(R.id.qy_banner_interaction_hint);
        assertEquals("滑动屏幕 下载", hint.getText().toString());
        // A horizontal swipe from x=5 to x=90 over 20 ms is reported as exactly one click.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 5, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 5, 0));
        assertEquals(1, clicks.size());
        // After 5 s both the hint and its interaction container are GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.qy_banner_interaction).getVisibility());
    }
}
