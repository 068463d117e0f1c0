/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, not the SDK: it logs each event, which the
 * SDK would send to the analytics service.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("MobclickAgent", eventId + " " + map);
    }
}
