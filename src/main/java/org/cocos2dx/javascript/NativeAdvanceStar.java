/*
 * Shows a native ad banner in one of two inflated layouts, chosen by styleType, on top of the
 * NativeAdvance flow. initView builds both layouts once and leaves them hidden in the activity's
 * content frame. beforeRender then points the shared nativeView, mAQuery and container fields at
 * the pair selected by styleType. After a click, a timestamp-keyed countdown keeps the touch
 * button hidden for gameBottomNativeOffDur seconds, then either reloads or re-renders, while load
 * failures retry every five seconds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.i3game.tpzc.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NativeAdvanceStar extends NativeAdvance{
    /**
     * These are parallel lists: index 0 holds the activity_native_advance_star objects and index 1
     * the star2 ones, so styleType must be 0 or 1 when beforeRender indexes them.
     */
    List<View> views = new ArrayList<View>();//控制显示的样式
    List<AQuery> queries = new ArrayList<AQuery>();
    List<NativeAdvanceContainer> containers = new ArrayList<NativeAdvanceContainer>();
    /**
     * True while a click-started countdown is pending, and showTop refuses to reveal the touch
     * button during that window.
     */
    private boolean checking = false;
    /**
     * True while a delayed loadAd is queued, so delayLoadAd keeps at most one queued at a time.
     */
    private boolean loading = false;
    private long checkTime = 0;
    public NativeAdvanceStar(){
        //初始化设置
        super();
        this.styleType = 0;
        this.layoutId = R.layout.activity_native_advance_star;

        this.name = "NativeAdvanceStar";
        this.nativeId = "351961";
    }

    @Override
    protected void initView() {
        //初始化主容器
        View nativeView = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance_star, null);
        views.add(nativeView);
        View nativeView2 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance_star2, null);
        views.add(nativeView2);

        //初始化AQuery
        AQuery mAQuery = new AQuery(nativeView);
        AQuery mAQuery2 = new AQuery(nativeView2);

        queries.add(mAQuery);
        queries.add(mAQuery2);


        // appContext is cast to Activity, so it must be one. Both layouts are stacked in the
        // content frame and later shown one at a time.
        FrameLayout frameLayout = ((Activity) this.appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(nativeView);
        frameLayout.addView(nativeView2);

        //添加监听
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeView.setVisibility(View.GONE);
                NativeAdvanceStar.this.onClose();
            }
        });
        mAQuery2.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeView2.setVisibility(View.GONE);
                NativeAdvanceStar.this.onClose();
            }
        });

        // Both layouts start hidden, and each close button hides only its own view before calling
        // onClose.
        nativeView.setVisibility(View.GONE);
        nativeView2.setVisibility(View.GONE);
        //获取容器
        NativeAdvanceContainer container = nativeView.findViewById(R.id.native_ad_container);
        NativeAdvanceContainer container2 = nativeView2.findViewById(R.id.native_ad_container);

        containers.add(container);
        containers.add(container2);

        this.nativeView = nativeView;
        this.mAQuery = mAQuery;
        this.container = container;
    }

    @Override
    protected void beforeRender() {
        if(this.nativeView != null){
            this.nativeView.setVisibility(View.GONE);
        }
        // The old view is hidden first, so switching from style 0 to 1 leaves only the style-1
        // view under the shared fields. Calling this before initView fails because the lists are
        // still empty.
        this.nativeView = views.get(this.styleType);
        this.mAQuery = queries.get(this.styleType);
        this.container = containers.get(this.styleType);
    }

    @Override
    protected void delayLoadAd() {
        if(this.loading){
            Log.e(TAG, "delayLoadAd: have loading!");
            return;
        }
        this.loading = true;
        // Handler() binds to the calling thread's looper, and the duration is in seconds, so a
        // value of 30 waits 30000 ms. loading is cleared before loadAd so that a later delayLoadAd
        // can queue again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur * 1000);
    }

    private void checkTime(){
        if(this.checking){
            return;
        }
        this.checking = true;
        // resetCheckTime clears checking and calls here again, which writes a newer timestamp. The
        // earlier runnable then sees curtime != checkTime and exits, so only the latest click's
        // countdown runs.
        checkTime = new Date().getTime();
        long curtime = checkTime;
        Log.e(TAG, "checkTime: curtime="+curtime);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(curtime != checkTime){//中间有过操作。
                    Log.e(TAG, "run: cannot changeing checking curtime!= checktime");
                    return;
                }
                // checking must drop before showTop, because showTop only reveals the button when
                // no countdown is pending. Then the same reload-or-render choice as onClickAd
                // runs, comparing the two ad data references by identity.
                checking = false;
                showTop();
                if(mINativeAdData == mTmpAdData){//如果上次拉取过
                    loadAd();
                }else{
                    //做延迟调用
                    delayRender();
                }

                Log.e(TAG, "run: timeup show top " + " checing = false " + "=" + AppActivity.gameBottomNativeOffDur);
            }
        }, AppActivity.gameBottomNativeOffDur * 1000);
    }

    private void resetCheckTime(){
        this.checking = false;
        checkTime();
    }

    @Override
    protected void initTouch() {
        if(this.isTouch){
            showTop();
        }else{
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
        }
    }

    private void showTop() {
        if(!this.checking){
            mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
        }
    }

    /**
     * With isTouch set, every click hides the button and restarts the countdown. Without it, only
     * delayRender runs and no countdown starts.
     */
    @Override
    protected void onClickAd() {
        //要对时间进行检测，超时后才能显示底部按钮
        if(this.isTouch){
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
            Log.e(TAG, "---------onClickAd: "+this.name);
            this.resetCheckTime();
            if(mINativeAdData == mTmpAdData){//如果上次拉取过
                loadAd();
            }else{
                //做延迟调用
                delayRender();
            }
        }else{
            //直接延迟调用显示
            delayRender();
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> iNativeAdDataList) {
        super.onAdSuccess(iNativeAdDataList);
        this.render();
    }

    /**
     * Each failure schedules one more loadAd 5000 ms later, so retries continue for as long as
     * failures keep arriving.
     */
    @Override
    public void onAdFailed(int i, String s) {
        /*
         * 广告加载失败回调
         * i 错误码
         * s 错误
         * **/
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadAd();
            }
        }, 1000 * 5);
    }
}
