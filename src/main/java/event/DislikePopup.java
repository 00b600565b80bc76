/*
 * Shows a popup listing the fixed REASONS texts, one TextView row each, as a drop-down under an
 * anchor view. Tapping a row dismisses the popup and then reports that row's index and text to the
 * callback, if one is set.
 */
package event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The reasons a user can give for not wanting an ad; choosing one closes the popup. */
public class DislikePopup extends PopupWindow {
    /** Hears the reason chosen. */
    public interface Callback {
        void onSelected(int position, String reason);
    }

    static final String[] REASONS = {"不感兴趣", "内容重复", "广告质量差"};
    private Callback callback;

    public DislikePopup(Context context) {
        // The popup is focusable and sized to its content. The LinearLayout passed here becomes
        // the content view, which the next line casts back.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        for (int i = 0; i < REASONS.length; i++) {
            // Each row keeps its own copy of the index, so the second row reports 1 and
            // REASONS[1].
            int position = i;
            TextView item = new TextView(context);
            item.setText(REASONS[i]);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(32, 20, 32, 20);
            item.setOnClickListener(v -> {
                // The popup closes before the callback runs, and it still closes when no callback
                // is set.
                dismiss();
                if (callback != null) {
                    callback.onSelected(position, REASONS[position]);
                }
            });
            list.addView(item);
        }
    }

    public DislikePopup setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
