/*
 * Chains the red-pocket dialog's second phase onto the end of its pop-in animation. It writes the
 * pulse set and the countdown timer into fields of the owning RewardPocketDialog, whose destroy,
 * pause and resume then act on that timer.
 */
package com.norvabex.sspsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import control.CountDownTimer;

/** 监听红包弹出框动画事件，动画结束后启动倒计时和缩放脉动动画 */
class PulseAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final RewardPocketDialog owner;

    PulseAnimationListener(RewardPocketDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Runs once the pop-in set ends. It starts a 1000 ms pulse to 1.2× and back that repeats
     * until the dialog is dismissed, then starts the countdown.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 当上一个动画结束时，启动下一个动画：缩放脉动效果
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f, 1.0f);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f, 1.0f);

        // 设置动画重复播放
        pulseX.setRepeatCount(ObjectAnimator.INFINITE);
        pulseY.setRepeatCount(ObjectAnimator.INFINITE);

        // 设置动画时长
        pulseX.setDuration(1000);
        pulseY.setDuration(1000);

        // 创建一个动画集合，并将动画添加到集合中
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(pulseX, pulseY);
        animatorSet.start();
        // Cancelled when the dialog is dismissed.
        owner.pulseAnimator = animatorSet;

        // The timer runs durationSeconds times 1000 ms, which is 10000 by default, and no timer
        // exists until the pop-in ends.
        owner.countdownTimer =
                new CountDownTimer(owner.durationSeconds * 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick rebuilds the text from the template rather than from the shown
                        // text, so %dcd is always found. With 7400 ms left, integer division shows
                        // 7s后.
                        owner.countdownText.setText(
                                owner.description.replace("%dcd", (millisUntilFinished / 1000L) + "s后"));
                    }

                    @Override
                    public void onFinish() {
                        // onFinish dismisses the dialog with no user action.
                        owner.dialog.dismiss();
                    }
                };
        owner.countdownTimer.start();
    }
}
