/*
 * Reports the owning dialog's show to its RewardEventListener as onShown. With no listener set,
 * the show passes unreported.
 */
package com.norvabex.sspsdk.reward;

import android.content.DialogInterface;

final class PocketShowListener implements DialogInterface.OnShowListener {
    final RewardPocketDialog owner;

    PocketShowListener(RewardPocketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onShown();
        }
    }
}
