/*
 * Renders each successful load at once and retries loads every 30 seconds. After a touch-mode
 * click, touch_bn is hidden, and for the next 30 seconds initTouch leaves it hidden on later
 * renders.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.i3game.tpzc.nearme.gamecenter.R;

import java.util.List;

public class NativeAdvanceAlive extends NativeAdvance {

    /**
     * True during the 30-second window started by a touch-mode click; a second click inside it
     * does not restart the timer.
     */
    private boolean checking = false;

    public NativeAdvanceAlive() {
        layoutId = R.layout.activity_native_advance_alive;
        name = "NativeAdvanceAlive";
    }

    @Override
    protected void delayLoadAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 30000);
    }

    private void checkTime() {
        if (checking) {
            return;
        }
        checking = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checking = false;
            }
        }, 30000);
    }

    @Override
    protected void initTouch() {
        if (!checking)
            mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
    }

    @Override
    protected void onClickAd() {
        sendClickMsg();
        if (!isTouch) {
            delayRender();
        } else {
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
            Log.e(TAG, "---------onClickAd: " + name);
            checkTime();
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        super.onAdSuccess(list);
        // Renders as soon as data arrives, without waiting for showAd; the view still becomes
        // visible only while isShow is true.
        render();
    }

    @Override
    public void onAdFailed(int i, String s) {
        super.onAdFailed(i, s);
    }
}
