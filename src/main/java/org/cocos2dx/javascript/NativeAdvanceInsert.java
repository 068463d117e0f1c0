/*
 * Shows an insert-style native ad in one of two layouts picked at random on each render.
 * failedShowBanner is false, so this ad never toggles the banner. Reloads wait
 * AppActivity.bigNativeRefreshDur seconds with at most one pending. Closing, clicking and failed
 * renders all reach onClose, which calls AppActivity.showNativeFinish.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.i3game.tpzc.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceInsert extends NativeAdvance {
    List<View> views = new ArrayList<>();
    List<AQuery> queries = new ArrayList<>();
    List<NativeAdvanceContainer> containers = new ArrayList<>();
    private boolean loading = false;
    private int times = 0;

    public NativeAdvanceInsert() {
        layoutId = R.layout.activity_native_advance_insert;
        // Makes ShowAndHideBanner a no-op for this ad.
        failedShowBanner = false;
        name = "NativeAdvanceInsert";
    }

    @Override
    protected void initView() {
        View nativeView2 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_insert2, null);
        views.add(nativeView2);
        View nativeView3 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_insert3, null);
        views.add(nativeView3);

        AQuery mAQuery2 = new AQuery(nativeView2);
        AQuery mAQuery3 = new AQuery(nativeView3);

        queries.add(mAQuery2);
        queries.add(mAQuery3);

        FrameLayout view = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        view.addView(nativeView2);
        view.addView(nativeView3);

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
        // 拦截点击，避免穿透到下层
        nativeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        nativeView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        nativeView2.setVisibility(View.GONE);
        nativeView3.setVisibility(View.GONE);

        NativeAdvanceContainer container2 = nativeView2.findViewById(R.id.native_ad_container);//布局中的广告容器类
        NativeAdvanceContainer container3 = nativeView3.findViewById(R.id.native_ad_container);//布局中的广告容器类

        containers.add(container2);
        containers.add(container3);

        // Defaults to the first layout so the base fields are set before the first beforeRender.
        nativeView = nativeView2;
        container = container2;
        mAQuery = mAQuery2;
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
                // Cleared before loadAd so the render after the next load can queue the following
                // reload.
                loading = false;
                loadAd();
            }
        }, AppActivity.bigNativeRefreshDur * 1000);
    }

    @Override
    protected void beforeRender() {
        if (nativeView != null) {
            nativeView.setVisibility(View.GONE);
        }
        // Math.random() is in [0, 1), so multiplying by 2 and truncating gives 0 or 1 with equal
        // chance.
        int index = (int) (Math.random() * 2);
        nativeView = views.get(index);
        mAQuery = queries.get(index);
        container = containers.get(index);
    }

    @Override
    protected void initTouch() {
    }

    @Override
    protected void onClose() {
        super.onClose();

        mAQuery.id(R.id.close_iv).clickable(true);

        AppActivity.showNativeFinish();
    }

    @Override
    protected void onClickAd() {
        super.onClickAd();
        // Runs after the base click handling and keeps the close button of the layout chosen by
        // the last render clickable.
        mAQuery.id(R.id.close_iv).clickable(true);
    }

    @Override
    protected void onShowAd() {
        super.onShowAd();
    }
}
