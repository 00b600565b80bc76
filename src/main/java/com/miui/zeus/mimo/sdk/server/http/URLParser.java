package com.miui.zeus.mimo.sdk.server.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import mimo_1011.util.text.StringDecoder;

import org.json.JSONObject;

public class URLParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AdConfig parseConfig(String paramString) {
        return null;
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
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], JSONObject.class);
            if (patchProxyResult.isSupported) {
                return (JSONObject) patchProxyResult.result;
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.appId);
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.slotId);
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.token);
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.type);
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.extra);
                jSONObject.put(StringDecoder.decode(new byte[0], ""), this.url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jSONObject;
        }
    }
}
