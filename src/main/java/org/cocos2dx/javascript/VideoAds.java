/*
 * Loads and plays a rewarded video on demand and reports the outcome to
 * AppActivity.showVideoFinish as state 1 or 2. showVideo resets state to 2 and loads, onAdSuccess
 * plays the video if it is ready, and onReward sets state to 1. Closing the video or its landing
 * page, or an error, passes the current state back. init must run first, since it creates the ad
 * object that showVideo uses.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class VideoAds implements IRewardVideoAdListener {
    private static final String TAG = "VideoAds";

    private RewardVideoAd mRewardVideoAd = null;
    private Context appContext = null;
    private int state = 2;//2:失败，1：成功
    public VideoAds() {

    }

    public void init(Context appContext) {
        this.appContext = appContext;
        this.createVideo();
    }

    private void createVideo() {
        Log.e(TAG, "==== 构造激励视频广告对象 ====");
        // 构造激励视频广告对象
        mRewardVideoAd = new RewardVideoAd(this.appContext, "302351", this);
    }
    public void showVideo() {
        // Each request starts from 2, so a reward from an earlier video does not carry over.
        state = 2;
        Log.e(TAG, "==== 请求加载视频广告 ====");

        // 设置加载参数，设置广告加载超时时间（单位：毫秒）
        RewardVideoAdParams mRewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3 * 1000).build();
        // 加载广告
        mRewardVideoAd.loadAd(mRewardVideoAdParams);

    }
    public void sendReward(int type){
        Log.e(TAG, "sendReward");
        // The call is posted 200 ms later on a Handler bound to the calling thread. appContext
        // must be an AppActivity for the cast inside.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((AppActivity) appContext).showVideoFinish(type);
            }
        }, 200);
    }
    @Override
    public void onAdSuccess() {
        Log.e(TAG, "==== 请求视频广告成功 ====");
        // When the ad is not ready, this callback neither shows it nor calls sendReward.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
            Log.e(TAG, "==== 播放视频广告 ====");
        }
    }

    @Override
    public void onAdFailed(String errMsg) {
        Log.e(TAG, "==== 请求广告失败1 ====" + errMsg);

    }

    /**
     * Unlike the string-only overload, this failure shows a toast and reports state 2 back to the
     * activity.
     */
    @Override
    public void onAdFailed(int code, String reason) {
        Log.e(TAG, "==== 请求广告失败2 ====" + "code: " + code + "错误描述: " + reason);
        Toast toast = Toast.makeText(this.appContext, "视频获取失败，请稍后重试", Toast.LENGTH_LONG);
        toast.show();
        state = 2;
        this.sendReward(state);
    }

    @Override
    public void onAdClick(long currentTime) {
        Log.e(TAG, "==== 视频广告被点击，当前播放进度 ====" + (currentTime / 1000) + " 秒");

    }

    @Override
    public void onVideoPlayStart() {
        //视频播放开始回调
    }

    @Override
    public void onVideoPlayError(String errMsg) {
        Log.e(TAG, "==== 视频播放错误 ====" + errMsg);
        Toast toast = Toast.makeText(this.appContext, "视频播放失败，请稍后重试", Toast.LENGTH_LONG);
        toast.show();
        state = 2;
        this.sendReward(state);
    }

    @Override
    public void onVideoPlayClose(long currentTime) {
        Log.e(TAG, "==== 视频广告被关闭，当前播放进度 ====" + (currentTime / 1000) + " 秒");
        // Reports 1 only if onReward ran before the close, and otherwise the 2 set by showVideo.
        this.sendReward(state);
    }

    @Override
    public void onVideoPlayComplete() {
        //视频播放完毕回调
    }

    @Override
    public void onLandingPageOpen() {
        //视频广告落地页打开回调
        Log.e(TAG, "==== 视频广告落地页打开 ====");
    }

    @Override
    public void onLandingPageClose() {
        //视频广告落地页关闭回调
        Log.e(TAG, "==== 视频广告落地页关闭 ====");
        this.sendReward(state);
    }

    @Override
    public void onReward(Object... args) {
        //视频广告播放完成，奖励回调
        Log.e(TAG, "==== 视频播放完成，给奖励 ====");
        // This callback only records the reward, and the activity learns of it when the video or
        // landing page closes.
        state = 1;
    }

}
