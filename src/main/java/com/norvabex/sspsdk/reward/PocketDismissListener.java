/*
 * Runs when the owning RewardPocketDialog's dialog is dismissed. It cancels the countdown timer
 * and the pulse animator when each is set, then reports onClosed to the listener when one is set.
 */
package com.norvabex.sspsdk.reward;

import android.content.DialogInterface;

final class PocketDismissListener implements DialogInterface.OnDismissListener {
    final RewardPocketDialog owner;

    PocketDismissListener(RewardPocketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.countdownTimer != null) {
            owner.countdownTimer.cancel();
        }
        if (owner.pulseAnimator != null) {
            owner.pulseAnimator.cancel();
        }
        if (owner.listener != null) {
            owner.listener.onClosed();
        }
    }
}
