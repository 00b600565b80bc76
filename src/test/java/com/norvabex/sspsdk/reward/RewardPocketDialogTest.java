/*
 * Robolectric tests for RewardPocketDialog, a gift dialog built from the item's
 * creative.extra.giftReward JSON. Its images point at a real 8x8 PNG file, so loading can succeed.
 * load() starts loading and steps the main looper until the dialog exists, with Choreographer
 * frames paused so that time moves only through after(). Tests then check the countdown text, its
 * colour and length, automatic closing, pause and resume, and the order of events written to heard
 * by the listener.
 */
package com.norvabex.sspsdk.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.AdItem;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RewardPocketDialogTest {
    private final List<String> heard = new ArrayList<>();
    private AppCompatActivity activity;
    private String imageUrl;

    @Before
    public void setUp() throws Exception {
        // Choreographer is paused before the activity is built, so frames are driven only by the
        // looper steps in after() and animations advance one frame at a time.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A real PNG is written so the dialog's image loading can decode it. Its file URI is then
        // used as the image URL.
        File image = File.createTempFile("pocket", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUrl = image.toURI().toString();
    }

    private RewardPocketDialog load(String giftReward) throws Exception {
        // titleImageUrl is always the good file, while giftImageUrl is filled only if absent. This
        // lets failedImageKeepsTheDialogHidden give a missing gift file.
        JSONObject reward = new JSONObject(giftReward).put("titleImageUrl", imageUrl);
        if (!reward.has("giftImageUrl")) {
            reward.put("giftImageUrl", imageUrl);
        }
        AdItem item = new AdItem(new JSONObject().put("creative",
                new JSONObject().put("extra", new JSONObject().put("giftReward", reward))));
        RewardPocketDialog pocket = new RewardPocketDialog(activity, new FrameLayout(activity), item);
        pocket.setListener(new RewardEventListener() {
            @Override
            public void onShown() {
                heard.add("shown");
            }

            @Override
            public void onClaimed() {
                heard.add("claimed");
            }

            @Override
            public void onClosed() {
                heard.add("closed");
            }
        });
        pocket.loadData();
        // Each round sleeps 20 ms of real time for any work on other threads, then runs 20 ms of
        // looper time. The loop stops once dialog is set, or after 500 rounds, about 10 s.
        for (int i = 0; i < 500 && pocket.dialog == null; i++) {
            Thread.sleep(20);
            after(20);
        }
        // One more 20 ms step after the dialog appears lets the show callback and first frame run
        // before the test inspects it.
        after(20);
        return pocket;
    }

    /** Lets time pass in frame-sized steps, so that animations see every frame. */
    private static void after(long millis) {
        // Steps are 16 ms, with a shorter last one. For example, after(50) idles 16, 16, 16, then
        // 2.
        for (long left = millis; left > 0; left -= 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
        }
    }

    private static String text(RewardPocketDialog pocket) {
        return ((TextView) pocket.dialog.findViewById(R.id.h1)).getText().toString();
    }

    @Test
    public void giftShowsCountsDownAndClosesByItselfEndingItsPulse() throws Exception {
        RewardPocketDialog pocket = load("{}");
        assertTrue(pocket.dialog.isShowing());
        assertEquals(List.of("shown"), heard);
        assertEquals("点击屏幕领取福利，10s后过期", text(pocket));
        // The expected timing is a 1500 ms lead before counting starts, then 1000 ms per tick,
        // plus 50 ms of margin. That takes the text from 10s to 9s.
        after(1500 + 1000 + 50);
        assertEquals("点击屏幕领取福利，9s后过期", text(pocket));
        // The remaining 9 s of the default 10 s countdown close the dialog by itself, and only
        // "closed" follows "shown".
        after(9000);
        assertFalse(pocket.dialog.isShowing());
        assertEquals(List.of("shown", "closed"), heard);

        // With duration 1 the dialog closes after 1500 + 1000 ms. The gift's scale then staying
        // fixed over 300 ms shows its pulse animation has stopped.
        View gift = load("{\"duration\":1}").dialog.findViewById(R.id.g1);
        after(1500 + 1000 + 16);
        float scale = gift.getScaleX();
        after(300);
        assertEquals(scale, gift.getScaleX(), 0f);
    }

    @Test
    public void tapClaimsAndBottomButtonCloses() throws Exception {
        RewardPocketDialog pocket = load("{}");
        // An ACTION_UP on the gift is enough to claim, and claiming is followed by closing.
        pocket.dialog.findViewById(R.id.g1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        after(50);
        assertEquals(List.of("shown", "claimed", "closed"), heard);
        heard.clear();
        // The e1 button closes without claiming.
        load("{}").dialog.findViewById(R.id.e1).performClick();
        after(50);
        assertEquals(List.of("shown", "closed"), heard);
    }

    @Test
    public void pauseKeepsWhatWasLeftAndResumeGoesOn() throws Exception {
        RewardPocketDialog pocket = load("{}");
        // 3000 ms of the 10 s countdown have run, so 7000 ms are left. Sixty seconds of pause do
        // not use them up.
        after(1500 + 3000);
        pocket.pause();
        after(60_000);
        assertTrue(pocket.dialog.isShowing());
        pocket.resume();
        // After resuming, the dialog is still open at 6900 ms and closed by 7100 ms, so the 7000
        // ms left before the pause is what counts.
        after(6_900);
        assertTrue(pocket.dialog.isShowing());
        after(200);
        assertFalse(pocket.dialog.isShowing());
    }

    @Test
    public void creativeOverridesTextColourAndDurationAndAMalformedColourKeepsWhite() throws Exception {
        RewardPocketDialog pocket = load("{\"duration\":3,\"description\":\"领取礼包\",\"descColor\":\"#FF0000\"}");
        assertEquals("领取礼包", text(pocket));
        assertEquals(Color.RED, ((TextView) pocket.dialog.findViewById(R.id.h1)).getCurrentTextColor());
        // With duration 3, the dialog is open 2900 ms after the lead and closed 200 ms later.
        after(1500 + 2900);
        assertTrue(pocket.dialog.isShowing());
        after(200);
        assertFalse(pocket.dialog.isShowing());

        JSONObject malformed = new JSONObject().put("creative", new JSONObject().put("extra",
                new JSONObject().put("giftReward", new JSONObject().put("descColor", "red-ish")
                        .put("titleImageUrl", imageUrl).put("giftImageUrl", imageUrl))));
        // No loadData call is needed here, since the text colour is already set when the dialog is
        // constructed. A descColor that cannot be parsed leaves it white.
        RewardPocketDialog plain = new RewardPocketDialog(activity, new FrameLayout(activity), new AdItem(malformed));
        assertEquals(Color.WHITE, plain.countdownText.getCurrentTextColor());
    }

    @Test
    public void failedImageKeepsTheDialogHidden() throws Exception {
        // When the gift image file is missing, the dialog is never created even after load's full
        // polling, readyLatch stays at 1 and no listener event fires.
        RewardPocketDialog pocket = load("{\"giftImageUrl\":\"file:///no/such/gift.png\"}");
        assertNull(pocket.dialog);
        assertEquals(1, pocket.readyLatch.getCount());
        assertTrue(heard.isEmpty());
    }
}
