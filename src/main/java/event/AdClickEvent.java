/*
 * Carries one ad click to an AdEventListener. Builder creates a single event up front and writes
 * straight into it, so the click area, source view, screen location, view rectangle and touch
 * coordinates are all filled before build() hands it out. The download status and progress can
 * still be set on the event afterwards.
 */
package event;

import android.graphics.Rect;
import android.view.View;

import com.norvabex.sspsdk.constant.ClickArea;

/** A click on an ad: where, on which view, and the touch that made it. */
public class AdClickEvent {
    private ClickArea clickArea;
    private View view;
    private int[] location;
    private Rect viewArea;
    /**
     * Written only through Builder.rawDown, as x at index 0 and y at index 1.
     */
    private final float[] rawDown = new float[2];
    private final float[] touchPoints = new float[4];
    private int downloadStatus;
    private int downloadProgress;

    public ClickArea getClickArea() {
        return clickArea;
    }

    public View getView() {
        return view;
    }

    public int[] getLocation() {
        return location;
    }

    public Rect getViewArea() {
        return viewArea;
    }

    /** Down x, down y, last x, last y. */
    public float[] getTouchPoints() {
        return touchPoints;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public static class Builder {
        /**
         * Each builder owns exactly one event, and build() returns that same object every time, so
         * a setter called after build() still changes the event already handed out.
         */
        private final AdClickEvent event = new AdClickEvent();

        public Builder clickArea(ClickArea clickArea) {
            event.clickArea = clickArea;
            return this;
        }

        public Builder view(View view) {
            event.view = view;
            return this;
        }

        /**
         * Another name for view(): both write the same field, so whichever call comes last wins.
         */
        public Builder sourceView(View view) {
            return view(view);
        }

        public Builder location(int[] location) {
            event.location = location;
            return this;
        }

        public Builder viewArea(Rect viewArea) {
            event.viewArea = viewArea;
            return this;
        }

        public Builder rawDown(float x, float y) {
            event.rawDown[0] = x;
            event.rawDown[1] = y;
            return this;
        }

        /**
         * Fills the four slots in the order that getTouchPoints documents. The array is final, so
         * the values are copied into it rather than the array being replaced.
         */
        public Builder touchPoints(float downX, float downY, float lastX, float lastY) {
            event.touchPoints[0] = downX;
            event.touchPoints[1] = downY;
            event.touchPoints[2] = lastX;
            event.touchPoints[3] = lastY;
            return this;
        }

        public AdClickEvent build() {
            return event;
        }
    }
}
