// Stand-in for the ad network that serves the splash ads (AdSdkTypeEnum.TOP_ON; its SDK and servers
// can't be had here). It knows the placements of the app it was started with, answers a load after a
// short delay (an unknown id fails with a code and a message), and renders a plain placeholder
// creative: one solid shape with the word 广告 and a 跳过 control; a tap is a click, 跳过 a close.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AdNetwork {
    public interface LoadListener {
        void onLoaded(double ecpm);

        void onFailed(String code, String message);
    }

    public interface PlayListener {
        void onClicked();

        void onClosed();
    }

    /** How long the network takes to answer a load. */
    public static final long ANSWER_DELAY_MS = 300;
    private static final Set<String> placements = new HashSet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AdNetwork() {
    }

    public static synchronized void init(Context context, int appId, Collection<String> placementIds) {
        placements.clear();
        placements.addAll(placementIds);
    }

    public static void load(String placementId, LoadListener listener) {
        boolean known;
        synchronized (AdNetwork.class) {
            known = placementId != null && !placementId.isEmpty() && placements.contains(placementId);
        }
        handler.postDelayed(() -> {
            if (known) {
                listener.onLoaded(1.0);
            } else {
                listener.onFailed("2001", "no fill: unknown placement " + placementId);
            }
        }, ANSWER_DELAY_MS);
    }

    public static View render(Context context, boolean video, PlayListener listener) {
        FrameLayout creative = new FrameLayout(context);
        creative.setBackgroundColor(video ? Color.rgb(46, 125, 50) : Color.rgb(21, 101, 192));
        creative.setOnClickListener(v -> listener.onClicked());
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        creative.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(153, 0, 0, 0));
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> listener.onClosed());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 48, 48, 0);
        creative.addView(skip, skipParams);
        return creative;
    }
}
