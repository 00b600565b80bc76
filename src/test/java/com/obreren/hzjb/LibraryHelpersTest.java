/*
 * Robolectric checks for helpers from the misano libraries. SoundPlayer loads each resource into a
 * lazily created SoundPool and plays it only after a successful load. HttpServerTimeUtil estimates
 * server time from recorded answers and the monotonic clock. Six ClockProbe classes each print
 * Hello.
 */
package com.obreren.hzjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;
import android.os.SystemClock;


import com.misano.lib.httpktx.util.HttpServerTimeUtil;
import com.misano.lib.ktx.util.SoundPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    @Test(timeout = 10_000)
    public void soundLoadsOncePerResourceAndPlaysAfterItsLoadAndNotAfterAFailedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int sampleId = SoundPlayer.INSTANCE.loadSound(app, 42, 1);
        // The pool sits behind a Kotlin lazy delegate, so its backing field soundPool$delegate is
        // read by reflection to reach the pool and its shadow.
        Field field = SoundPlayer.class.getDeclaredField("soundPool$delegate");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) ((Lazy<?>) field.get(SoundPlayer.INSTANCE)).getValue());
        // The load is reported as successful before playing, and playSound then returns stream 1
        // with one playback recorded.
        pool.notifyResourceLoaded(42, true);
        // The Java lambda receives the coroutine scope and continuation, so the suspend playSound
        // can run inside runBlocking.
        int streamId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                SoundPlayer.INSTANCE.playSound(app, 42, 1f, 1f, 1, 0, 1f, cont));
        assertTrue(sampleId > 0);
        assertEquals(1, streamId);
        assertEquals(1, pool.getResourcePlaybacks(42).size());

        SoundPlayer.INSTANCE.loadSound(app, 43, 1);
        // After a failed load, playSound returns 0 and no playback is recorded for resource 43.
        pool.notifyResourceLoaded(43, false);
        assertEquals(0, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                SoundPlayer.INSTANCE.playSound(app, 43, 1f, 1f, 1, 0, 1f, cont)));
        assertEquals(0, pool.getResourcePlaybacks(43).size());
    }

    @Test
    public void serverTimeKeepsTheFastestAnswerAndRunsOnTheMonotonicClock() {
        HttpServerTimeUtil util = HttpServerTimeUtil.INSTANCE;
        HttpServerTimeUtil.registerHttpAddress("api", "https://host.example/v1/time");
        long before = System.currentTimeMillis();
        // Before any answer is recorded, the estimate for a registered name is no earlier than
        // local wall time.
        assertTrue(util.estimateServerTime("api") >= before);
        // The third argument is the answer's cost, lower meaning faster. Answers from the same
        // host count even for other paths, so the 100 answer is kept over the 200 one. The other
        // host is ignored despite its 1.
        util.recordServerTime("https://host.example/v1/users?page=1", 1_000_000L, 100L);
        util.recordServerTime("https://host.example/v1/slow", 5L, 200L);
        util.recordServerTime("https://other.example/x", 7L, 1L);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // The kept time is carried forward by the 500 ms advanced on the monotonic clock:
        // 1_000_000 + 500.
        assertEquals(1_000_500L, util.estimateServerTime("api"));
        // A faster answer of 50 replaces the kept one. No clock time passes, so the estimate is
        // exactly 2_000_000.
        util.recordServerTime("https://host.example/v1/fast", 2_000_000L, 50L);
        assertEquals(2_000_000L, util.estimateServerTime("api"));
        assertTrue(util.estimateServerTime("unknown") >= before);
    }

    @Test
    public void probesPrintHello() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture the printed lines and is restored in
        // finally even if a probe throws.
        System.setOut(new PrintStream(buffer));
        try {
            // Each probe class is loaded by name, and its static printHello(String[]) is called
            // with a null argument array.
            for (String name : new String[]{"Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta"}) {
                Class.forName("com.obreren.hzjb.probe.ClockProbe" + name)
                        .getMethod("printHello", String[].class).invoke(null, (Object) null);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals("Hello\n".repeat(6), buffer.toString());
    }
}
