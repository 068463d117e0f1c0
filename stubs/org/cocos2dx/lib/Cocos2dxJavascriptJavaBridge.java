/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge, not the engine: the game's JS
 * is not here, so evalString logs the script that the engine would evaluate.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
