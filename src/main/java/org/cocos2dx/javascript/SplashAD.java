/*
 * Requests a splash ad over the activity passed to init and reports back to that activity once the
 * ad ends or fails. finish calls playVideoFinish(1) when isVideo is set and showSplashFinish
 * otherwise. It then destroys and clears mSplashAd, so only the first end-or-fail callback reaches
 * the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAD implements ISplashAdListener {


    private static final String TAG = "LandSplashActivity";
    private static final int FETCH_TIME_OUT = 3000;

    private SplashAd mSplashAd;

    private Context appContext;

    private boolean isVideo = false;


    public SplashAD(){

    }

    public void init(Context context){
        this.appContext = context;
    }

    /**
     * showAd() resets isVideo to false, so the flag is assigned afterwards. finish uses the value
     * set here for callbacks that arrive after this method returns.
     */
    public void showAd(boolean isVideo){
        this.showAd();
        this.isVideo = isVideo;
    }

    public void showAd(){
        Log.e(TAG, "showAd");

        isVideo = false;
        SplashAdParams splashAdParams = new SplashAdParams.Builder()
                .setFetchTimeout(FETCH_TIME_OUT) // 设置请求超时时间，单位：毫秒
                .setTitle("图片找茬")
                .setDesc("轻松有趣的游戏")
                .build();

        // The context must be an Activity here and an AppActivity in finish, or the casts throw.
        mSplashAd = new SplashAd((Activity) this.appContext, "302349", this, splashAdParams);
    }

    private void finish() {
        Log.e(TAG, "finish");

        // A null mSplashAd means finish already ran or showAd was never called, so the activity is
        // notified at most once per request.
        if (mSplashAd != null) {
            Log.e(TAG, "finish2");
            if(this.isVideo){
                ((AppActivity) this.appContext).playVideoFinish(1);
            }else{
                ((AppActivity) this.appContext).showSplashFinish();
            }
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "==== 开屏加载成功 ====");
    }

    @Override
    public void onAdShow(String ecpm) {
        Log.e(TAG, "==== 开屏显示成功 ====");
    }

    @Override
    public void onAdFailed(String errMsg) {
        finish();
    }

    @Override
    public void onAdFailed(int code, String errMsg) {
        Log.e(TAG, "==== 开屏加载失败 ===="+code+",errMsg="+errMsg);
        finish();
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "==== 开屏被点击 ====");

        AppActivity.javaShowExitDialog();
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== 广告播放完毕或者用户点击“跳过”按钮，跳转应用主页面 ====");
        finish();
    }
}
