/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, not the engine: there is no GL thread, so
 * runOnGLThread runs the work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // When called on the UI thread, runOnUiThread runs the work at once, before this method
        // returns; the engine would instead queue it for the GL thread to run later.
        runOnUiThread(runnable);
    }
}
