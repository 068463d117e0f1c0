/*
 * Loads an interstitial video on demand and shows it once ready. The AppActivity given to init
 * gets playInterstitialVideoFinish on a coded load failure, on close and on completion. It can
 * therefore hear it more than once per ad if the SDK reports both completion and close. The
 * string-only failure callback just logs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAds extends Activity implements IInterstitialVideoAdListener {


    private static final String TAG = "InterstitialVideoAds";
    private InterstitialVideoAd mInterstitialAd = null;
    private Context appContext = null;
    private String uMengStr = "";
    public void init(Context context) {
        appContext = context;
    }

    public void showInterstitialVideo(String uMeng) {
        uMengStr = uMeng;

        // A new ad replaces the previous one, which is destroyed first: this helper is never
        // started as a screen, so onDestroy does not run.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        // Passing this as listener routes every callback below to this object.
        mInterstitialAd = new InterstitialVideoAd((Activity) appContext, "302348", this);
        mInterstitialAd.loadAd();
    }
    @Override
    protected void onDestroy() {
        Log.e(TAG, "==== 销毁插屏视频 ====");
        if (mInterstitialAd != null) {
            // 如果不再需要此次获取的广告，销毁释放广告
            mInterstitialAd.destroyAd();
        }
        super.onDestroy();
    }

    public void onAdShow() {
        // 插页广告显示时会回调此方法
        Log.e(TAG, "==== 插屏视频显示 ====");
    }

    public void onAdFailed(int code, String msg) {
        // 拉取插页失败时会回调此方法
        Log.e(TAG, "==== 插屏视频显示失败2 ====" + "code: " + code + "错误描述: " + msg);
        // The context must be an AppActivity; the game is released here so it does not wait for an
        // ad that will not show.
        AppActivity app = (AppActivity) appContext;
        app.playInterstitialVideoFinish();
    }

    public void onAdReady() {
        Log.e(TAG, "==== 插屏视频准备完成,直接显示插屏视频 ====");
        // Showing chains straight from loading, so the ad appears without a separate call.
        mInterstitialAd.showAd();
    }

    public void onAdClick() {
        // 广告被点击时会回调此方法
        Log.e(TAG, "==== 插屏视频点击 ====");

    }

    public void onAdClose() {
        // Notifies before logging, so the game resumes even if logging is slow.
        AppActivity app = (AppActivity) appContext;
        app.playInterstitialVideoFinish();
        Log.e(TAG, "==== 插屏视频关闭 ====");
    }

    public void onAdFailed(String s) {
        Log.e(TAG, "==== 插屏视频显示失败1 ====" +s);
    }

    public void onVideoPlayComplete() {
        // 视频播放完成时会回调此方法
        Log.e(TAG, "==== 插屏视频播放完成 ====");
        // Same cast rule as onAdFailed; this can follow or precede onAdClose's notice.
        AppActivity app = (AppActivity) appContext;
        app.playInterstitialVideoFinish();
    }

}
