/*
 * Runs a one-shot float animation on one named property of a view, from the start value to the end
 * value over the given milliseconds, starting at once.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ObjectAnimator;
import android.view.View;

abstract class AnimationUtil {
    public static void animateProperty(
            View target, String propertyName, float startValue, float endValue, long duration) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(target, propertyName, startValue, endValue);
        animator.setDuration(duration);
        animator.setTarget(target);
        animator.start();
    }
}
