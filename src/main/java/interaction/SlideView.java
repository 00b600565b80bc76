/*
 * Draws a white circle whose x position follows a 0 to 1 offset. start() replaces any running
 * animator with one that sweeps the offset across the width every 1200 ms and repeats without end;
 * stop() cancels it.
 */
package interaction;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A hand-sized dot that slides across the view, inviting a swipe over the ad. */
public class SlideView extends View implements InteractiveView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;
    private ObjectAnimator animator;

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /**
     * ObjectAnimator in start() finds this setter by the property name "offset", so renaming it
     * stops the animation.
     */
    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public void start() {
        // Cancels any running animator first, so repeated start() calls never leave two animators
        // driving offset.
        stop();
        animator = ObjectAnimator.ofFloat(this, "offset", 0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 400 and height 80 the radius is 20, so the centre x moves from 20 to 380 and
        // sits at 200 when offset is 0.5.
        float radius = getHeight() / 4f;
        canvas.drawCircle(radius + offset * (getWidth() - 2 * radius), getHeight() / 2f, radius, paint);
    }
}
