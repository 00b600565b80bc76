/*
 * Copies each animation frame's float value, truncated to whole pixels, into the panel's layout
 * height, so the panel grows or shrinks while the animator runs.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class PanelHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RewardPanelView panel;

    PanelHeightAnimatorListener(RewardPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        lp.height = (int) (float) animation.getAnimatedValue();
        panel.setLayoutParams(lp);
    }
}
