/*
 * Loads one native ad through the ad SDK and shows it in a layout inflated on top of the
 * activity's content view. When no ad can be shown, a banner is shown in its place. init must run
 * first: it sets the context, sets up the image loader, builds the view, creates the ad object and
 * starts the first load. onAdSuccess only stores the first returned item in mTmpAdData. render,
 * called from showAd, adopts that item into mINativeAdData, fills images, texts and click
 * bindings, and normally queues the next load. Subclasses change layouts, reload timing and click
 * handling through the protected hooks.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.i3game.tpzc.nearme.gamecenter.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvance implements INativeAdvanceLoadListener {

    protected AQuery mAQuery;//用来找布局中的id
    protected NativeAdvanceAd mNativeAdvanceAd;//这个是原生广告对象，用来加载和处理
    protected INativeAdvanceData mINativeAdData;//这个是加载成功后返回的数据，用来获得原生广告的信息，如 title 等
    /**
     * Latest item delivered by onAdSuccess; it becomes mINativeAdData only when render runs, so
     * the two being the same object means no new item has arrived since the last render.
     */
    protected INativeAdvanceData mTmpAdData;
    protected Context appContext = null;//mainActivity的上下文
    /**
     * When true and the item is valid, the whole container is registered as a click area;
     * onClickAd also uses it to choose between hiding the view and re-rendering.
     */
    protected boolean isTouch = false;
    /**
     * Set by showAd and cleared by hideAd; render only makes the view visible, and
     * ShowAndHideBanner only shows the banner, while it is true.
     */
    protected boolean isShow = false;
    /**
     * Read as '#'-separated parts: show event name, show type, click event name, click type; empty
     * disables statistics.
     */
    protected String statisticsData = "";//用于数据统计
    /**
     * Set when the current item is clicked and cleared when a new item arrives; render refuses to
     * show a clicked item again.
     */
    protected boolean isClick = false;
    protected int styleType = 1;
    /**
     * When false, ShowAndHideBanner returns at once, so this ad never toggles the banner.
     */
    protected boolean failedShowBanner = true;
    /**
     * Turns the pulsing button animation on or off; it is checked again at the end of every
     * animation half-cycle.
     */
    protected boolean useBtnAction = false;

    View nativeView;
    NativeAdvanceContainer container;
    /**
     * Vertical offset applied to the container through setTranslationY in render.
     */
    protected int offy;

    private Animation startAni = null;
    private Animation endAni = null;

    protected int layoutId = R.layout.activity_native_advance;
    protected String name = "NativeAdvance";
    protected String nativeId = "302350";//这里是相应的原生广告的 id

    public static String TAG = "YT";//日志打印的tag：YT

    /**
     * The view is built before the first load because render, which subclasses call straight from
     * onAdSuccess, uses nativeView, container and mAQuery.
     */
    public void init(Context context)//初始化原生广告
    {
        appContext = context;
        //使用 UniversalImageLoader 库加载图片
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(appContext);
        // Must run before any showImage call, since the image loader is a shared singleton.
        ImageLoader.getInstance().init(config);

        initView();//先初始化 View

        initData();//再初始化数据也就是广告加载相关的
        loadAd();//调用加载原生广告
    }

    protected void initView()//这个是用来初始化布局相关的，子类可以重写
    {
        // Inflated with no parent, then attached below to the activity's content FrameLayout, so
        // it draws above the game view.
        nativeView = LayoutInflater.from(appContext).inflate(layoutId, null);
        container = nativeView.findViewById(R.id.native_ad_container);//布局中的广告容器类

        mAQuery = new AQuery(nativeView);
        //将新生广告的布局添加到布局的顶层，使其在所有页面中都能显示
        FrameLayout view = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        view.addView(nativeView);//添加原生布局到游戏的顶层View下
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeView.setVisibility(View.GONE);
                onClose();
            }
        });

        onInit();//用于子类的初始化动作

        // Starts hidden; it becomes visible only in render, and only while isShow is true.
        nativeView.setVisibility(View.GONE);
    }

    private void initData()//这里初始化 mNativeAdvanceAd 对象
    {
        if (mINativeAdData == null) {
            // This object is the load listener, so each load result arrives in onAdSuccess or
            // onAdFailed.
            mNativeAdvanceAd = new NativeAdvanceAd(appContext, nativeId, this);
        }
    }

    public void loadAd()//使用 mNativeAdvanceAd 对象来加载广告
    {
        // Does nothing if the ad object was never created.
        if (mNativeAdvanceAd != null) {
            Log.e(TAG, "==== 调用loadAd方法加载原生广告 ====" + name);
            mNativeAdvanceAd.loadAd();//mNativeAdvanceAd 加载广告
        }
    }

    public void hideAd()//隐藏原生广告布局
    {
        nativeView.setVisibility(View.GONE);
        isShow = false;
        // Hides the banner too, unless failedShowBanner is false.
        ShowAndHideBanner(false);
    }

    /**
     * Stores the display options and renders whatever item is stored now; it starts no load
     * itself, but render queues one.
     */
    public void showAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        this.isTouch = isTouch;
        this.offy = offy;
        isShow = true;
        this.statisticsData = statisticsData;
        this.styleType = styleType;
        this.useBtnAction = useBtnAction;
        render();
    }

    protected void ShowAndHideBanner(boolean isShow) {
        if (!failedShowBanner) {
            return;
        }
        // The banner is shown only when both the argument and isShow are true. Every other case
        // hides it, so hideAd followed by ShowAndHideBanner(true) still hides it.
        if (isShow && this.isShow) {
            AppActivity.showBannerAd();
        } else {
            AppActivity.hideBannerAd();
        }
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        // A null or empty list is ignored and the previous item stays. Only the first item is
        // kept.
        if (list != null && list.size() > 0) {
            mTmpAdData = list.get(0);
            isClick = false;
            Log.e(TAG, "onAdSuccess: " + name);
        }
    }

    @Override
    public void onAdFailed(int i, String s) {
        Log.e(TAG, "onAdFailed: " + name);
        // Retries one second later, or after the delay a subclass sets.
        delayLoadAd();
    }

    /**
     * Hook run first in render; subclasses swap nativeView, mAQuery and container here.
     */
    protected void beforeRender() {

    }

    protected void initTouch() {
    }

    /**
     * Built once and reused. Start grows the button from 90% to 100% and end shrinks it back, each
     * over 800 ms around its centre.
     */
    protected void initAni() {
        if (startAni != null) {
            return;
        }
        startAni = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startAni.setDuration(800);
        endAni = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        endAni.setDuration(800);
        // Each listener starts the other animation when its own ends, so the button pulses in a
        // loop until useBtnAction turns false.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Looked up from nativeView each time, so after a subclass swaps nativeView the
                // next half-cycle runs on the current layout's button.
                View btn = nativeView.findViewById(R.id.click_bn);
                btn.clearAnimation();
                if (useBtnAction) {
                    btn.startAnimation(endAni);
                }
                Log.e(TAG, "开始动画完成");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        startAni.setAnimationListener(listener);
        listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View btn = nativeView.findViewById(R.id.click_bn);
                btn.clearAnimation();
                if (useBtnAction) {
                    btn.startAnimation(startAni);
                }
                Log.e(TAG, "结束动画完成");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        endAni.setAnimationListener(listener);
    }

    /**
     * Stops any running pulse and resets the scale before maybe starting a new one, so repeated
     * renders do not stack animations.
     */
    protected void btnAction() {
        View btn = nativeView.findViewById(R.id.click_bn);
        btn.clearAnimation();
        //需要归位是因为，animation不是真的改变了移动控件的数据，所以需要手动归位
        btn.setScaleX(1f);
        btn.setScaleY(1f);
        // startAni and endAni are created together in initAni, so checking one covers both.
        if (startAni != null) {
            startAni.cancel();
            endAni.cancel();
        }
        if (!useBtnAction) {
            return;
        }
        initAni();
        btn.startAnimation(startAni);
    }

    protected void render() {
        beforeRender();
        if (mTmpAdData != null) {
            initTouch();
            // Same item as the last render and already clicked: ad clicks are turned off and the
            // banner appears if the view is hidden. Returning here skips delayLoadAd, so this path
            // queues no reload.
            if (mINativeAdData == mTmpAdData && isClick) {
                mAQuery.id(R.id.touch_ad).clickable(false);
                container.setClickable(false);
                mAQuery.id(R.id.close_iv).clickable(true);
                onClose();
                if (nativeView.getVisibility() != View.VISIBLE) {
                    ShowAndHideBanner(true);//当相应的广告布局没有显示时，显示banner
                }
                Log.e(TAG, "show原生失败，数据已使用过了 " + name);
                return;
            }
            // From here on the item counts as used; a later render with no new data and isClick
            // set takes the branch above.
            mINativeAdData = mTmpAdData;
            if (isShow) {
                nativeView.setVisibility(View.VISIBLE);//显示原生广告布局
                ShowAndHideBanner(false);//当相应的广告布局显示的时候，同时隐藏banner
                Log.e(TAG, "showAd: " + name);
            }

            //显示图片
            if (nativeId.equals("351961")) {
                if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                    showImage(mINativeAdData.getIconFiles().get(0).getUrl(), nativeView.findViewById(R.id.img_iv));
                }
            } else {
                if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    showImage(mINativeAdData.getImgFiles().get(0).getUrl(), nativeView.findViewById(R.id.img_iv));
                }
            }

            if (mINativeAdData.getLogoFile() != null) {
                showImage(mINativeAdData.getLogoFile().getUrl(), nativeView.findViewById(R.id.logo_iv));
            }

            //文字
            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");

            //点击事件
            mAQuery.id(R.id.touch_ad).clickable(true);
            // A click sends click statistics, marks the item clicked and runs onClickAd. A show
            // sends show statistics only while isShow is true.
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    Log.e(TAG, "onClick: " + name);
                    statisticsShowOrClick(1);
                    isClick = true;
                    onClickAd();
                }

                @Override
                public void onShow() {
                    Log.e(TAG, "onShow: " + name);
                    if (isShow) {
                        statisticsShowOrClick(-1);
                    }
                    onShowAd();
                }

                @Override
                public void onError(int i, String s) {

                }
            });

            //处理点击响应
            List<View> clickViewList = new ArrayList<>();//存放相应的控件，以便广告监控这些控件的点击事件
            // The container is added to the click targets only in touch mode with a valid item;
            // the button and touch area below are always added.
            if (isTouch && mINativeAdData.isAdValid()) {
                //touch类型，让container成为这个广告监控的对象
                clickViewList.add(container);
                container.setClickable(true);
                mAQuery.id(R.id.close_iv).clickable(true);
            } else {
                //其他类型，不让container成为这个广告监控的对象，让需要监控的控件成为监控对象
                container.setClickable(false);
                mAQuery.id(R.id.close_iv).clickable(true);
            }
            container.setTranslationY(offy);
            //将需要监控的控件加入clickViewList中
            clickViewList.add(nativeView.findViewById(R.id.click_bn));
            clickViewList.add(nativeView.findViewById(R.id.touch_ad));
            //将控件和监控他的点击事件：绑定到广告数据中（这个是重点）
            //这个函数第一个参数传入上下文，第二个传入容器，第三个传入控件列表
            mINativeAdData.bindToView(appContext, container, clickViewList);

            //点击事件的动画
            btnAction();

        } else {
            onClose();
            ShowAndHideBanner(true);//当相应的广告布局没有显示时，显示banner
            Log.e(TAG, "show原生失败，数据为空 " + name);
        }
        // Both the normal path and the no-data path reach here, so each queues another load; the
        // new item waits in mTmpAdData until the next render.
        delayLoadAd();//重新加载相应类型的广告
    }

    //数据统计
    public void statisticsShowOrClick(int type) {
        Log.e(TAG, "statisticsData=" + statisticsData);
        if (statisticsData.length() > 0) {
            String[] arr = statisticsData.split("#");
            if (type == -1) {
                umengManager.getInstance().onEventMap(arr[0], "type", arr[1]);
            } else {
                umengManager.getInstance().onEventMap(arr[2], "type", arr[3]);
            }
        }
    }

    protected void delayLoadAd() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 1000);
    }

    /**
     * Re-renders after one second only if still shown. If a new item arrived meanwhile it replaces
     * the clicked one; otherwise render takes the already-clicked branch.
     */
    protected void delayRender() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    render();
                }
            }
        }, 1000);
    }

    private void showImage(String str, ImageView imageview) {
        // Loads asynchronously through the image loader set up in init.
        ImageLoader.getInstance().displayImage(str, imageview);
    }

    /**
     * Non-touch mode re-renders to swap in fresh data; touch mode hides the view and turns off
     * container clicks.
     */
    protected void onClickAd() {
        sendClickMsg();
        onClose();
        if (!isTouch) {
            delayRender();
        } else {
            nativeView.setVisibility(View.GONE);
            container.setClickable(false);
            mAQuery.id(R.id.close_iv).clickable(true);
            Log.e(TAG, "---------onClickAd: " + name);
        }
    }

    protected void onInit() {
    }

    protected void onClose() {
    }

    protected void onShowAd() {
    }

    protected void sendClickMsg() {
        // Every ad click goes through here, so each one calls AppActivity.javaShowExitDialog.
        AppActivity.javaShowExitDialog();
    }
}
