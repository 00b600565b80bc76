/*
 * Converts dp to pixels and reads display sizes from the context's resources or the window
 * manager. A text-size scaler and a rounded-corner clip build on the same helpers.
 */
package util;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes and unit conversions. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's height, system bars included. */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name. An identifier of 0 means it
        // was not found, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A text size designed for a 360 dp wide screen, scaled to this one. */
    public static float scaleTextSize(Context context, float size) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        // Uses the shorter side in dp, so rotating the screen does not change the result. For
        // example, 14 on a 411 × 731 dp screen gives 14 × 411 / 360 ≈ 15.98.
        return size * Math.min(configuration.screenWidthDp, configuration.screenHeightDp) / 360f;
    }

    /** Clips the view to a rectangle with corners of radiusDp. */
    public static void setRoundCorner(View view, float radiusDp) {
        // The radius is converted once, at call time. The outline reads the view's current size
        // each time it is asked, so it follows later resizes.
        int radius = dp2px(view.getContext(), radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows and does not clip the content.
        view.setClipToOutline(true);
    }
}
