/*
 * Runs a countdown on the main looper. start fixes an end time from the remaining milliseconds,
 * and the tick reports the time left, reschedules itself, and calls onFinish once the end has
 * passed. cancel stores what remains.
 */
package control;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread, ticking every second; cancel keeps what was left, and resume
 * goes on from there.
 */
public abstract class CountDownTimer {
    private static final long INTERVAL_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMs;
    private long endAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time left is taken from the end time, not counted from ticks, so late ticks don't
            // drift. For example, 2500 ms ticks at 2500, 1500 and 500, then finishes.
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainingMs = 0;
                onFinish();
                return;
            }
            onTick(left);
            // Shortening the last delay to left makes the finish land near the end time rather
            // than up to a second late.
            handler.postDelayed(this, Math.min(INTERVAL_MS, left));
        }
    };

    public CountDownTimer(long millisInFuture) {
        this.remainingMs = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        if (running) {
            return;
        }
        running = true;
        // After onFinish, remainingMs is 0, so a new start finishes on its first tick.
        endAt = SystemClock.elapsedRealtime() + remainingMs;
        handler.post(tick);
    }

    public final void cancel() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        // The value is clamped at 0 for a cancel that falls after the end time but before the
        // final tick ran.
        remainingMs = Math.max(0, endAt - SystemClock.elapsedRealtime());
    }

    public final void resume() {
        start();
    }
}
