/*
 * Checks URLParser.parseConfig, which turns an ad URL's query string into an AdConfig. Each
 * parameter must land in its field, percent-escapes must be decoded, type must be read as a
 * number, and the full URL must be kept. Blank or unparsable input gives null. The last test
 * installs a static ChangeQuickRedirect on AdConfig and expects toJson() to return whatever that
 * hook dispatches.
 */
package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLParserTest {
    private static final String URL =
            "https://ad.example/slot?appId=app1&slotId=s9&token=t%20k&type=3&extra=x";

    @After
    public void removePatch() {
        // The hook is a static field, so clearing it after each test keeps a patch from reaching
        // toJson in other tests.
        URLParser.AdConfig.changeQuickRedirect = null;
    }

    @Test
    public void parsesEveryParameterAndWritesJson() {
        URLParser.AdConfig config = URLParser.parseConfig(URL);
        assertEquals("app1", config.appId);
        assertEquals("s9", config.slotId);
        // "t%20k" in the URL must decode to a space.
        assertEquals("t k", config.token);
        assertEquals(3, config.type);
        assertEquals("x", config.extra);
        assertEquals(URL, config.url);
        assertNotNull(config.toJson());
    }

    @Test
    public void blankOrUnparsableGivesNullAndBadTypeLeavesZero() {
        assertNull(URLParser.parseConfig("  "));
        assertNull(URLParser.parseConfig("mailto:someone"));
        // A type value that is not a number leaves the field at 0 instead of failing the whole
        // parse.
        assertEquals(0, URLParser.parseConfig("https://ad.example/?type=video").type);
    }

    @Test
    public void installedPatchTakesOverToJsonOnlyForItsMethod() {
        JSONObject patched = new JSONObject();
        // The config is parsed before the hook goes in, so parseConfig itself runs unpatched.
        URLParser.AdConfig config = URLParser.parseConfig(URL);
        URLParser.AdConfig.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(int methodNumber, Object[] args) {
                // Claims only method number 2463; for it, toJson must return the patched object
                // itself.
                return methodNumber == 2463;
            }

            @Override
            public Object accessDispatch(int methodNumber, Object thisObj, Object[] args) {
                return patched;
            }
        };
        assertSame(patched, config.toJson());
    }
}
