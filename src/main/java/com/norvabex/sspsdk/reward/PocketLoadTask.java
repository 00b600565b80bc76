package com.norvabex.sspsdk.reward;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Waits until both images have loaded, then shows the dialog on the main thread. */
final class PocketLoadTask implements Runnable {
    /** How long the images may take before the dialog is given up. */
    static final long LOAD_TIMEOUT_SECONDS = 10;
    final RewardPocketDialog owner;

    PocketLoadTask(RewardPocketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.readyLatch.await(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                new Handler(Looper.getMainLooper()).post(() -> RewardPocketDialog.showDialog(owner));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
