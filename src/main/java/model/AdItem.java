/*
 * Wraps one ad's JSON and reads fields on demand through the opt getters, so a missing key never
 * throws. A missing creative or app object is replaced by an empty one, which makes the getters
 * chained through them return empty strings. Missing flags read as false and a missing interaction
 * type reads as 0. Every call reads the JSON again, so nothing is cached.
 */
package model;

import com.norvabex.sspsdk.constant.DownloadMode;

import org.json.JSONObject;

/** One ad as the ad server sends it, as JSON. */
public class AdItem {
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject getCreative() {
        JSONObject creative = json.optJSONObject("creative");
        // A fresh empty object is returned each time, so writing into it does not change the ad.
        return creative != null ? creative : new JSONObject();
    }

    /** The creative's extra settings, or null. */
    public JSONObject getCreativeExtra() {
        return getCreative().optJSONObject("extra");
    }

    /** The ad's app: packageName, apkName, downloadUrl, iconUrl. */
    public JSONObject getAppInfo() {
        JSONObject app = json.optJSONObject("app");
        return app != null ? app : new JSONObject();
    }

    public String getPackageName() {
        return getAppInfo().optString("packageName");
    }

    public String getAdKey() {
        return json.optString("adKey");
    }

    public String getDetailUrl() {
        return getCreative().optString("detailUrl");
    }

    public DownloadMode getDownloadMode() {
        try {
            // A missing key yields UNKNOWN's own name. A value that names no constant makes
            // valueOf throw, and that is also mapped to UNKNOWN.
            return DownloadMode.valueOf(json.optString("downloadMode", DownloadMode.UNKNOWN.name()));
        } catch (IllegalArgumentException e) {
            return DownloadMode.UNKNOWN;
        }
    }

    public String getImageUrl() {
        return getCreative().optString("imageUrl");
    }

    public String getButtonText() {
        return getCreative().optString("buttonText");
    }

    public String getSubtitle() {
        return getCreative().optString("subtitle");
    }

    public String getIconUrl() {
        return getAppInfo().optString("iconUrl");
    }

    public String getDownloadUrl() {
        return getAppInfo().optString("downloadUrl");
    }

    /** "html" for an HTML creative. */
    public String getRenderType() {
        return json.optString("renderType");
    }

    public String getTemplateType() {
        // Unlike the other string getters, this gives null rather than an empty string when the
        // key is absent.
        return json.optString("templateType", null);
    }

    /** 4 shake, 7 slide; others have no interaction. */
    public int getInteractionType() {
        return json.optInt("interactionType");
    }

    /** A stand-in shown when there is no ad to fill the place. */
    public boolean isPlaceholder() {
        return json.optBoolean("placeholder");
    }

    public boolean hasTag() {
        // A missing tag reads as an empty string, so hasTag is then false.
        return !getTagText().isEmpty();
    }

    public String getTagText() {
        return json.optString("tag");
    }

    public String getAdvertiser() {
        return json.optString("advertiser");
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public String getReportData() {
        return json.optString("reportData");
    }
}
