// Stand-in for the Cocos engine's script bridge (the engine is the host, not rebuilt here):
// it logs each script it is handed.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosBridge", script);
    }
}
