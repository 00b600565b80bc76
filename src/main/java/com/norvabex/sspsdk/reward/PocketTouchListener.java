package com.norvabex.sspsdk.reward;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the content claims the gift, which closes the dialog. */
final class PocketTouchListener implements View.OnTouchListener {
    final RewardPocketDialog owner;

    PocketTouchListener(RewardPocketDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.listener != null) {
                owner.listener.onClaimed();
            }
            owner.dialog.dismiss();
        }
        return true;
    }
}
