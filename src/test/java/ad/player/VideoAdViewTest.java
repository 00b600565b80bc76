/*
 * Drives VideoAdView under Robolectric, with ShadowMediaPlayer supplying fake 3000 ms media. Every
 * state the view reports to its listener is recorded, and the tests check the numbered state
 * sequences, the cover and loading views, looping, error and timeout reports, fallback to a second
 * source, and volume. play() wraps a creative JSON in an AdItem, attaches the view and lets time
 * pass. settle() advances the SDK's loopers so that player and timer work runs, and mediaPlayer()
 * reaches the underlying MediaPlayer through private fields.
 */
package ad.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.view.video.VideoAdView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.AdClickEvent;
import event.AdEventListener;
import model.AdItem;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import thread.ThreadManager;

@RunWith(RobolectricTestRunner.class)
public class VideoAdViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Copy-on-write, so states can be appended from a thread other than the test's while the test
     * reads them.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private VideoAdView view;

    private static ShadowMediaPlayer.MediaInfo media(String url, int preparationDelay) {
        // The media lasts 3000 ms and prepares after the given delay. A rendering-start info
        // scheduled 1 ms in lets the view see a first frame.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, preparationDelay);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        return info;
    }

    private VideoAdView play(String creative) throws Exception {
        view = new VideoAdView(activity);
        view.setListener(new AdEventListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void onClick(AdClickEvent event) {
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.play(new AdItem(new JSONObject().put("adId", "v1").put("reportData", "rd")
                .put("creative", new JSONObject(creative))));
        settle(200);
        return view;
    }

    /** Lets fake time pass on the player's, the timers' and the main thread, and real time for the callbacks. */
    private static void settle(long millis) throws Exception {
        // Runs (millis + 100) / 10 + 1 steps of 10 ms each: 31 steps (310 ms) for settle(200) and
        // 11 for settle(0). Each step sleeps 3 ms of real time so the callback thread can run,
        // advances the player looper, then runs whatever is due on the timer and main loopers.
        for (long t = 0; t <= millis + 100; t += 10) {
            Thread.sleep(3);
            shadowOf(ThreadManager.getPlayerLooper()).idleFor(Duration.ofMillis(10));
            shadowOf(ThreadManager.getTimerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MediaPlayer mediaPlayer() throws Exception {
        // Depends on the private fields player, wrapper and the wrapper's player, so renaming any
        // of them breaks these tests.
        Field player = VideoAdView.class.getDeclaredField("player");
        player.setAccessible(true);
        Field wrapper = VideoPlayer.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        return ((MediaPlayerWrapper) wrapper.get(player.get(view))).player;
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void videoPlaysWithTheCoverUntilTheFirstFrameAndATapPauses() throws Exception {
        media("https://cdn.example/a.mp4", 100);
        play("{\"videoUrl\":\"https://cdn.example/a.mp4\"}");
        // After the initial settle, states 1 to 4 must have arrived in order, with the cover
        // hidden and the loading view gone.
        assertEquals(List.of(1, 2, 3, 4), states);
        assertEquals(View.INVISIBLE, visibility(R.id.video_cover));
        assertEquals(View.GONE, visibility(R.id.video_loading));
        View overlay = view.getChildAt(1);
        // The first click on the overlay must record 5 as the fifth state and show the overlay's
        // fourth child. The second click must record 4 and let progress grow during 600 ms.
        overlay.performClick();
        settle(0);
        assertEquals(5, (int) states.get(4));
        assertEquals(View.VISIBLE, ((ViewGroup) overlay).getChildAt(3).getVisibility());
        overlay.performClick();
        settle(600);
        assertEquals(4, (int) states.get(5));
        assertTrue(view.getProgress() > 0);
    }

    @Test
    public void completionLoopsWhileLoopsRemainThenStops() throws Exception {
        media("https://cdn.example/loop.mp4", 0);
        play("{\"videoUrl\":\"https://cdn.example/loop.mp4\",\"loopCount\":1}");
        settle(3000);
        // With loopCount 1, the first 3000 ms pass must record 8, 9 and 4 after the first four
        // states. The second pass must end with 8 and 11 and show the cover again.
        assertEquals(List.of(8, 9, 4), states.subList(4, 7));
        settle(3000);
        assertEquals(List.of(8, 11), states.subList(states.size() - 2, states.size()));
        assertEquals(View.VISIBLE, visibility(R.id.video_cover));
    }

    @Test
    public void errorsAndTimeoutsAreReportedWithTheirCodes() throws Exception {
        media("https://cdn.example/e.mp4", 0);
        play("{\"videoUrl\":\"https://cdn.example/e.mp4\"}");
        // Fires the shadow player's error listener with what 1 and extra -1004. The view must end
        // in state -1 with its cover shown, and the first report must carry the two values as pec
        // and pem.
        shadowOf(mediaPlayer()).invokeErrorListener(1, -1004);
        settle(0);
        assertEquals(-1, (int) states.get(states.size() - 1));
        assertEquals(View.VISIBLE, visibility(R.id.video_cover));

        states.clear();
        // A preparation delay of -1 keeps preparation from finishing. With a 150 ms request
        // timeout, the only state after the first must be -1, and the second report must be a
        // timeout carrying pec=-110.
        media("https://cdn.example/slow.mp4", -1);
        play("{\"videoUrl\":\"https://cdn.example/slow.mp4\",\"videoRequestTimeout\":150}");
        settle(100);
        assertEquals(List.of(-1), states.subList(1, states.size()));
        // Reports are read from the ssp_report log tag. ad=v1 and data=rd come from the adId and
        // reportData that play() puts into the AdItem.
        List<String> reports = ShadowLog.getLogsForTag("ssp_report").stream().map(item -> item.msg).toList();
        assertTrue(reports.get(0), reports.get(0).startsWith("AD_EVENT_FAILURE_HTTP_ERROR ad=v1 data=rd"));
        assertTrue(reports.get(0), reports.get(0).contains("pec=1") && reports.get(0).contains("pem=-1004"));
        assertTrue(reports.get(1), reports.get(1).startsWith("AD_EVENT_FAILURE_TIMEOUT") && reports.get(1).contains("pec=-110"));
    }

    @Test
    public void aFailingSourceSwitchesToTheOtherOneAndRetries() throws Exception {
        String url = "https://cdn.example/b.mp4";
        // The cache file name is "ad_video_" followed by the URL's hashCode in hex. Creating that
        // empty file gives the view a cached copy, and addException makes opening its file URI
        // throw.
        File cached = new File(activity.getCacheDir(), "ad_video_" + Integer.toHexString(url.hashCode()));
        assertTrue(cached.createNewFile());
        ShadowMediaPlayer.addException(DataSource.toDataSource(android.net.Uri.fromFile(cached).toString()),
                new IOException("corrupt copy"));
        media(url, 0);
        play("{\"videoUrl\":\"" + url + "\"}");
        // Falling back to the URL shows up as state 1 recorded twice before the usual 2, 3 and 4.
        assertEquals(List.of(1, 1, 2, 3, 4), states);
    }

    @Test
    public void muteAndUnmuteSetTheVolume() throws Exception {
        android.media.AudioManager audio = activity.getSystemService(android.media.AudioManager.class);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC,
                audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), 0);
        media("https://cdn.example/m.mp4", 0);
        play("{\"videoUrl\":\"https://cdn.example/m.mp4\"}");
        view.mute();
        settle(0);
        // Each volume is checked only after settle lets the player looper handle the mute or
        // unmute call.
        assertEquals(0f, shadowOf(mediaPlayer()).getLeftVolume(), 0f);
        view.unmute();
        settle(0);
        assertEquals(1f, shadowOf(mediaPlayer()).getRightVolume(), 0f);
    }
}
