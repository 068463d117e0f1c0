/*
 * Keeps three bottom layouts and renders the ad into the one chosen by styleType, hiding the one
 * used before. Each successful load is rendered at once. Reloads wait
 * AppActivity.bottomNativeRefreshDur seconds with at most one pending at a time, and failed loads
 * retry after five seconds.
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
import java.util.List;

public class NativeAdvanceBig extends NativeAdvance {
    /**
     * Parallel lists: the same index in views, queries and containers belongs to one layout, in
     * inflation order.
     */
    List<View> views = new ArrayList<>();
    List<AQuery> queries = new ArrayList<>();
    List<NativeAdvanceContainer> containers = new ArrayList<>();
    /**
     * True while a delayed reload is pending; further delayLoadAd calls are dropped until it runs.
     */
    private boolean loading = false;
    private int times = 0;

    public NativeAdvanceBig() {
        layoutId = R.layout.activity_native_advance;
        name = "NativeAdvanceBig";
    }

    @Override
    protected void initView() {
        View nativeView1 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance, null);
        views.add(nativeView1);
        View nativeView2 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance2, null);
        views.add(nativeView2);
        View nativeView3 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_center, null);
        views.add(nativeView3);

        AQuery mAQuery1 = new AQuery(nativeView1);
        AQuery mAQuery2 = new AQuery(nativeView2);
        AQuery mAQuery3 = new AQuery(nativeView3);

        queries.add(mAQuery1);
        queries.add(mAQuery2);
        queries.add(mAQuery3);

        FrameLayout view = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        view.addView(nativeView1);
        view.addView(nativeView2);
        view.addView(nativeView3);


        mAQuery1.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeView1.setVisibility(View.GONE);
                onClose();
            }
        });

        mAQuery2.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeView2.setVisibility(View.GONE);
                onClose();
            }
        });
        mAQuery3.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeView3.setVisibility(View.GONE);
                onClose();
            }
        });

        // All three start hidden; beforeRender picks one per render and render shows it only while
        // isShow is true.
        nativeView1.setVisibility(View.GONE);
        nativeView2.setVisibility(View.GONE);
        nativeView3.setVisibility(View.GONE);

        NativeAdvanceContainer container1 = nativeView1.findViewById(R.id.native_ad_container);//布局中的广告容器类
        NativeAdvanceContainer container2 = nativeView2.findViewById(R.id.native_ad_container);//布局中的广告容器类
        NativeAdvanceContainer container3 = nativeView3.findViewById(R.id.native_ad_container);//布局中的广告容器类

        containers.add(container1);
        containers.add(container2);
        containers.add(container3);

        // Defaults to the first layout so the base fields are set before the first beforeRender.
        nativeView = nativeView1;
        container = container1;
        mAQuery = mAQuery1;
    }

    @Override
    protected void delayLoadAd() {
        if (loading) {
            Log.e(TAG, "delayLoadAd: have loading!");
            return;
        }
        loading = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before loadAd so the render that follows a successful load can queue the
                // next reload.
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur * 1000);
    }

    protected void beforeRender() {
        if (nativeView != null) {
            nativeView.setVisibility(View.GONE);
        }
        // styleType is 1-based, so 1, 2 and 3 map to indexes 0, 1 and 2; any other value makes get
        // throw IndexOutOfBoundsException.
        int index = styleType - 1;
        nativeView = views.get(index);
        mAQuery = queries.get(index);
        container = containers.get(index);
    }

    @Override
    protected void onClickAd() {
        sendClickMsg();
        // If no newer item has arrived since the clicked one was rendered, it loads at once;
        // otherwise it re-renders after one second to show the newer item. Unlike the base,
        // onClose is not called here.
        if (mINativeAdData == mTmpAdData) {
            loadAd();
        } else {
            delayRender();
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        super.onAdSuccess(list);
        render();
    }

    @Override
    public void onAdFailed(int i, String s) {
        // Skips the base retry and the loading flag and retries after a fixed five seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 5000);
    }
}
