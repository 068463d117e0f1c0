/*
 * Sets up a banner ad in the content frame of the Activity passed to init. The view is added
 * hidden at the bottom centre and loading starts. showBanner sets isShow and calls render, which
 * makes the view visible and reloads the ad. hideBanner clears the flag and hides the view.
 * delayLoadAd calls render again after 30 seconds. The listener callbacks only log.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAds extends Activity implements IBannerAdListener {
    private static final String TAG = "BannerAds";
    private FrameLayout mFrameLayout = null;
    private BannerAd mBannerAd = null;
    private Context appContext = null;
    /**
     * banner是否显示出来
     */
    boolean isShow = false;
    /**
     * BannerAd.getAdView()获取广告视图，整个view设置的隐藏和显示！
     */
    View adView = null;

    public void init(Context context) {
        appContext = context;
        // Setup runs only once; later init calls just replace appContext.
        if (mFrameLayout == null || mBannerAd == null) {
            // The context must be an Activity, or this cast throws.
            mFrameLayout = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
            // 初始化
            mBannerAd = new BannerAd((Activity) appContext, "302328");
            // 设置广告监听器
            mBannerAd.setAdListener(this);
            // 获取广告视图
            adView = mBannerAd.getAdView();
            // With no view, nothing is attached, but loading still starts.
            if (adView != null) {
                // 设置隐藏
                adView.setVisibility(View.GONE);
                // 设置LayoutParams
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 设置位置
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // 添加广告视图到页面中去
                mFrameLayout.addView(adView, layoutParams);
            }
            // 拉取广告
            mBannerAd.loadAd();
        }
    }

    /**
     *  开启banner
     */
    public void showBanner(){
        // Before init this does nothing.
        if(appContext == null){
            return;
        }
        isShow = true;
        render();
    }

    /**
     * 显示广告
     */
    void render() {
        // Dereferences adView and mBannerAd, so init must have run and produced a view.
        if (isShow) {
            adView.setVisibility(View.VISIBLE);
        }
        // 刷新广告
        mBannerAd.loadAd();
    }

    /**
     * 延时刷新广告数据
     */
    protected void delayLoadAd() {
        // 延时30s刷新广告数据
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                render();
            }
        }, 30000);
    }
    public void onAdReady(){

    }

    public void onAdShow() {
        Log.e(TAG, "==== 显示banner ====");
    }

    public void onAdFailed(int code, String msg) {
        // 拉取banner失败时会回调此方法
        Log.e(TAG, "==== 拉取banner失败 ====" + "code: " + code + "错误描述: " + msg);
    }

    public void onAdClick() {
        // 广告被点击时会回调此方法
        Log.e(TAG, "==== 点击banner ====");
    }

    public void onAdClose() {
        // 广告被关闭时会回调此方法
        Log.e(TAG, "==== 关闭banner ====");
    }

    /**
     *  隐藏banner
     */
    public void hideBanner() {
        Log.e(TAG, "==== 隐藏Banner ====");
        isShow = false;
        // Lets hideBanner be called before init or when no view was produced.
        if(adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public void onAdFailed(String s) {

    }
}
