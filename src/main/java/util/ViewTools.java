package util;

import android.graphics.Rect;
import android.view.View;

/** Where views are on the screen. */
public final class ViewTools {
    private ViewTools() {
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's rectangle on the screen. */
    public static Rect getViewArea(View view) {
        int[] location = getViewLocation(view);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
