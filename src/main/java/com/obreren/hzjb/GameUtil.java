package com.obreren.hzjb;

import com.cocos.lib.CocosJavascriptJavaBridge;

/** Calls into the game's scripts. */
public class GameUtil {
    /** Hands the event name to the game through the engine's script bridge. */
    public static void callGame(String name) {
        CocosJavascriptJavaBridge.evalString("cc.game.emit('" + name + "')");
    }
}
