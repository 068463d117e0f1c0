/*
 * Test helpers that play the host around the game: they serve ad material per position, drive the
 * main looper's clock, tap views of the ad laid over the activity, and read back the script calls
 * and analytics events from the logs recorded under each tag.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.AdMaterial;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the ad server's material, the main looper's clock, the user's taps
 * on a shown ad, and what reached the game's JS and the analytics SDK.
 */
class Game {
    /**
     * Every position the ads load from; serveAll gives each of them valid material titled with its
     * own id.
     */
    static final String[] POS_IDS = {"302349", "302328", "302348", "302351", "302350", "351961"};

    static AdMaterial material(String title, boolean valid) {
        return new AdMaterial(title, title + " desc", title + " bn", "file:///ad/" + title + ".png", "file:///ad/" + title + "-icon.png", "file:///ad/" + title + "-logo.png", valid);
    }

    /** Every position id answers material titled with its id. */
    static void serveAll() {
        for (String posId : POS_IDS) {
            AdMaterial.serve(posId, material(posId, true));
        }
    }

    static AppActivity start() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle(0);
        return app;
    }

    /** Runs what is due now, then lets ms pass. */
    static void idle(long ms) {
        // idle runs what is already due; idleFor then moves the clock forward ms and runs whatever
        // comes due on the way.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message of each item is kept, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> js() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> events() {
        return logs("MobclickAgent");
    }

    /** The view an ad stand-in shows over the activity: child 0 is the ad, child 1 its close. */
    static ViewGroup overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child is the view added most recently, which is the ad just shown.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    static void tap(Activity activity, int child) {
        View view = overlay(activity).getChildAt(child);
        view.performClick();
        // The click may post more work, so the looper is run before the test checks the result.
        idle(0);
    }
}
