/*
 * Puts a view's rotation back to zero only when its animation is cancelled, so an interrupted spin
 * does not leave the view tilted.
 */
package com.norvabex.sspsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ResetRotationListener extends AnimatorListenerAdapter {
    final View view;

    ResetRotationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setRotation(0f);
    }
}
