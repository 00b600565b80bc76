package common;

import android.content.Context;
import android.widget.TextView;

import com.norvabex.sspsdk.R;

/** Text views of the SDK's ad views. */
public final class AdTextFactory {
    private AdTextFactory() {
    }

    /** The ad's tag line, under the id the layouts refer to. */
    public static TextView createTagView(Context context, String text) {
        TextView tag = new TextView(context);
        tag.setId(R.id.qy_banner_tag);
        tag.setText(text);
        return tag;
    }
}
