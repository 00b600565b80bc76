/*
 * Closes the owning RewardPocketDialog's dialog on any click, whatever view this listener is set
 * on.
 */
package com.norvabex.sspsdk.reward;

import android.view.View;

/** The bottom button closes the dialog. */
final class PocketClickListener implements View.OnClickListener {
    final RewardPocketDialog owner;

    PocketClickListener(RewardPocketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
