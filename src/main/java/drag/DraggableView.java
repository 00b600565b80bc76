/*
 * Tracks one gesture in raw screen coordinates. onInterceptTouchEvent records the down point, and
 * on a vertical move past the touch slop that the DragCallback allows, it starts a drag and takes
 * the rest of the gesture. onTouchEvent then reports each move's change since the last event to
 * the DragListener. A gesture that no child consumes reaches onTouchEvent directly, where the
 * first move starts a drag without any slop or callback check.
 */
package drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container whose vertical drags are reported to its DragListener. With interception on, it
 * takes a drag from its children where the DragCallback allows it.
 */
public class DraggableView extends FrameLayout {
    /** Hears a drag start and each move, dy growing downwards. */
    public interface DragListener {
        void onDrag(float dx, float dy);

        void onDragStart();
    }

    private final int touchSlop;
    private boolean interceptEnabled;
    private DragCallback dragCallback;
    private DragListener dragListener;
    /**
     * True from startDrag until the gesture ends.
     */
    private boolean dragging;
    /**
     * Raw coordinates are screen based, so deltas stay correct while the listener moves this view.
     */
    private float lastX;
    private float lastY;

    public DraggableView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY changes only on down here, so dy is the total since the down, not since
                // the last move. With a slop of 16, moves of +10 and then +20 start the drag on
                // the second.
                float dy = event.getRawY() - lastY;
                if (interceptEnabled && Math.abs(dy) > touchSlop
                        && (dragCallback == null || dragCallback.shouldIntercept(dy < 0))) {
                    startDrag(event);
                }
                break;
            default:
                // Up or cancel ends the gesture, so the next one starts with no drag.
                dragging = false;
        }
        // Returning true sends the children a cancel and routes the rest of the gesture to
        // onTouchEvent.
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Taking the down makes the later moves of an unclaimed gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // startDrag resets lastX and lastY to this event, so the first onDrag delta is
                    // measured from here and not from the down point.
                    startDrag(event);
                } else if (dragListener != null) {
                    // The delta is since the previous event; for example, raw Y going from 400 to
                    // 412 gives dy 12.
                    dragListener.onDrag(event.getRawX() - lastX, event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getRawX();
        lastY = event.getRawY();
        if (dragListener != null) {
            dragListener.onDragStart();
        }
    }
}
