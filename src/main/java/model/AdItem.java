package model;

import org.json.JSONObject;

/** One ad as the ad server sends it, as JSON. */
public class AdItem {
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject getCreative() {
        JSONObject creative = json.optJSONObject("creative");
        return creative != null ? creative : new JSONObject();
    }

    /** The creative's extra settings, or null. */
    public JSONObject getCreativeExtra() {
        return getCreative().optJSONObject("extra");
    }
}
