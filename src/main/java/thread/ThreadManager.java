/*
 * Gives out the SDK's shared threads: player and timer HandlerThreads started on the first request
 * for their looper, a single-thread callback executor created at class load, and a Handler on the
 * main looper made on first use. The synchronized getters make each thread or handler exactly once
 * even on concurrent first calls. Nothing here ever quits them.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's threads: the player's, the timers', the callbacks' and the main thread. */
public final class ThreadManager {
    private static HandlerThread playerThread;
    private static HandlerThread timerThread;
    private static final Executor callbackExecutor = Executors.newSingleThreadExecutor();
    private static Handler uiExecutor;

    private ThreadManager() {
    }

    public static synchronized Looper getPlayerLooper() {
        if (playerThread == null) {
            playerThread = new HandlerThread("qy_ssp_player");
            playerThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        return playerThread.getLooper();
    }

    public static synchronized Looper getTimerLooper() {
        if (timerThread == null) {
            timerThread = new HandlerThread("qy_ssp_timer");
            timerThread.start();
        }
        return timerThread.getLooper();
    }

    public static Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    public static synchronized Handler getUiExecutor() {
        if (uiExecutor == null) {
            uiExecutor = new Handler(Looper.getMainLooper());
        }
        return uiExecutor;
    }
}
