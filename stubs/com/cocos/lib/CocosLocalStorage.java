// Stand-in for the Cocos engine's local storage (the engine is the host, not rebuilt here):
// a plain key-value store that the game's scripts fill with setItem.
package com.cocos.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CocosLocalStorage {
    private static final Map<String, String> items = new ConcurrentHashMap<>();

    public static void setItem(String key, String value) {
        items.put(key, value);
    }

    /** The stored value, or null when nothing is stored under key. */
    public static String getItem(String key) {
        return items.get(key);
    }
}
