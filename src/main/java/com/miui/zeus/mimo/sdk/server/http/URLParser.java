/*
 * Turns a hierarchical URL into an AdConfig by reading its appId, slotId, token, extra and type
 * query parameters, and can write that config back out as a JSONObject. parseConfig is the only
 * code here that fills the fields; toJson copies whatever they hold at call time.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import mimo_1011.util.text.StringDecoder;

import org.json.JSONObject;

public class URLParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The URL's query parameters as an AdConfig; null for a blank or unparsable string. */
    public static AdConfig parseConfig(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        // The trimmed text is what gets parsed, but config.url below keeps the caller's original,
        // untrimmed string.
        Uri uri = Uri.parse(url.trim());
        // Opaque URIs such as "tel:123" and scheme-less ones such as "path?appId=1" both give
        // null, because only a hierarchical URI with a scheme is read for query parameters here.
        if (uri.isOpaque() || uri.getScheme() == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.url = url;
        config.appId = uri.getQueryParameter("appId");
        config.slotId = uri.getQueryParameter("slotId");
        config.token = uri.getQueryParameter("token");
        config.extra = uri.getQueryParameter("extra");
        try {
            config.type = Integer.parseInt(uri.getQueryParameter("type"));
        } catch (NumberFormatException e) {
            // a missing or non-numeric type leaves 0
        }
        return config;
    }

    public static class AdConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public String extra;
        public String slotId;
        public String token;
        public String url;
        public int type;

        public JSONObject toJson() {
            // When the patch proxy reports its result as supported, that object is returned and
            // the local JSON is never built.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], JSONObject.class);
            if (patchProxyResult.isSupported) {
                return (JSONObject) patchProxyResult.result;
            }
            JSONObject json = new JSONObject();
            // A failing put is printed, and the partly filled object is still returned, so the
            // caller never gets null from here.
            try {
                json.put(StringDecoder.decode(new byte[0], ""), this.appId);
                json.put(StringDecoder.decode(new byte[0], ""), this.slotId);
                json.put(StringDecoder.decode(new byte[0], ""), this.token);
                json.put(StringDecoder.decode(new byte[0], ""), this.type);
                json.put(StringDecoder.decode(new byte[0], ""), this.extra);
                json.put(StringDecoder.decode(new byte[0], ""), this.url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
