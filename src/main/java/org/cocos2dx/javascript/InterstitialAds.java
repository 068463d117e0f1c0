/*
 * Loads an interstitial on demand and shows it as soon as the SDK reports it ready. When it
 * closes, the ad is destroyed and the AppActivity given to init is told through
 * playInterstitialFinish. A failed load only logs, so that notice is not sent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAds extends Activity implements IInterstitialAdListener {
    private static final String TAG = "InterstitialAds";
    private InterstitialAd mInterstitialAd = null;
    private Context appContext = null;

    public void init(Context context) {
        appContext = context;
    }

    public void showInterstitial() {
        // Each call builds a new ad; the context from init must be an Activity.
        mInterstitialAd = new InterstitialAd((Activity) appContext, "302348");
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.loadAd();
    }

    public void onAdShow() {
        // 插页广告显示时会回调此方法
        Log.e(TAG, "==== 插屏显示 ====");
    }

    public void onAdFailed(int code, String msg) {
        // 拉取插页失败时会回调此方法
        Log.e(TAG, "==== 插屏拉取失败 ====" + "code: " + code + "错误描述: " + msg);
    }
    public void onAdReady(){
        // 广告可以播放时回调此方法，对于非激励视频，可在此时调用广告显示方法
        Log.e(TAG, "==== 插屏已经准备好，直接显示 ====");
        mInterstitialAd.showAd();
    }

    public void onAdClick() {
        // 广告被点击时会回调此方法
        Log.e(TAG, "==== 点击插屏 ====");

    }

    public void onAdClose() {
        // 插页广告被关闭时会回调此方法
        Log.e(TAG, "==== 关闭插屏 ====");
        if (mInterstitialAd != null) {
            // 如果不再需要此次获取的广告，销毁释放广告
            mInterstitialAd.destroyAd();
        }
        // The context must be an AppActivity, or this cast throws after the ad is already
        // destroyed.
        AppActivity app = (AppActivity) appContext;
        app.playInterstitialFinish();
    }

    public void onAdFailed(String s) {

    }
}
