/*
 * A single lazily created instance keeps the context given by init and sends each event to the
 * Umeng SDK as a map with one entry.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's statistics events to the Umeng analytics SDK, with the context that
 * AppActivity gives it.
 */
public class umengManager {
    private static umengManager instance = null;
    private Context appContext = null;

    public static umengManager getInstance() {
        if (instance == null) {
            instance = new umengManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
    }

    /**
     * For example, eventId "show", key "type" and value "1" send one entry, which the tests log as
     * "show {type=1}". appContext stays null until init is called.
     */
    public void onEventMap(String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEventObject(appContext, eventId, map);
    }
}
