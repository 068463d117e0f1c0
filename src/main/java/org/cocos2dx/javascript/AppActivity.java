/*
 * Bridges the game's script and the ad helpers. The static entry points reach the one stored
 * activity and post each request to the UI thread, where the matching helper shows or hides its
 * ad. Results go back through evalJs as script calls on the GL thread. app is only set in
 * onCreate, so every static and every notification needs the activity to have been created first;
 * before that, app is null and each call throws NullPointerException. Native ads are found by
 * their name field, while the helpers themselves are ordinary fields, so each activity instance
 * has its own set.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game screen. It creates every ad helper and inits it with itself. The game's JS calls the
 * statics through the engine bridge, and each result goes back to the JS function of the same
 * name.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Refresh and hide durations of the native ads, in seconds.
     */
    public static int bottomNativeRefreshDur = 30;
    /**
     * These durations are read in seconds: the tests expect a reload after bottomNativeRefreshDur
     * * 1000 ms and a hide that lasts gameBottomNativeOffDur * 1000 ms, which is 30000 ms with
     * these values.
     */
    public static int bigNativeRefreshDur = 30;
    public static int gameBottomNativeOffDur = 30;

    /**
     * Set in onCreate and never cleared here, so a newer activity replaces the older one for every
     * static below.
     */
    private static AppActivity app = null;

    BannerAds bannerAds = new BannerAds();
    InterstitialAds interstitialAds = new InterstitialAds();
    InterstitialVideoAds interstitialVideoAds = new InterstitialVideoAds();
    VideoAds videoAds = new VideoAds();
    SplashAD splashAD = new SplashAD();
    /**
     * The tests read this array by index, for example casting nativeAds[2] to NativeAdvanceBig, so
     * the order matters; the statics match on name instead.
     */
    NativeAdvance[] nativeAds = {new NativeAdvance(), new NativeAdvanceAlive(), new NativeAdvanceBig(), new NativeAdvanceInsert(), new NativeAdvanceStar()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any helper's init runs, so a notification fired during init already finds
        // app set.
        app = this;
        // The analytics manager gets its context before the ads start loading; until then the
        // events it sends would carry a null context.
        umengManager.getInstance().init(this);
        // The banner comes first, since the native ads show and hide it.
        bannerAds.init(this);
        interstitialAds.init(this);
        interstitialVideoAds.init(this);
        videoAds.init(this);
        splashAD.init(this);
        // Every native ad is created and initialised at once, before the game asks for any of
        // them; the tests count one layout or more per ad in the content view right after start.
        for (NativeAdvance nativeAd : nativeAds) {
            nativeAd.init(this);
        }
    }

    public static void showBannerAd() {
        // runOnUiThread runs the task at once when it is called on the UI thread and queues it
        // otherwise.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.bannerAds.showBanner();
            }
        });
    }

    public static void hideBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.bannerAds.hideBanner();
            }
        });
    }

    public static void showInterstitial() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.interstitialAds.showInterstitial();
            }
        });
    }

    /**
     * The uMeng text is handed to the helper unchanged.
     */
    public static void showInterstitialVideo(final String uMeng) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.interstitialVideoAds.showInterstitialVideo(uMeng);
            }
        });
    }

    public static void showVideo() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.videoAds.showVideo();
            }
        });
    }

    /**
     * isVideo selects the splash mode: in video mode the game later gets playVideoFinish(1), and
     * otherwise it gets showSplashFinish().
     */
    public static void showSplash(final boolean isVideo) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.splashAD.showAd(isVideo);
            }
        });
    }

    /**
     * name is the native ad's own name, such as "NativeAdvanceBig".
     */
    public static void showNativeAd(final String name, final boolean isTouch, final int offy, final String statisticsData, final int styleType, final boolean useBtnAction) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every ad whose name matches is shown, not only the first. A name that matches
                // none does nothing, and a null name matches none, since equals is called on the
                // ad's own name.
                for (NativeAdvance nativeAd : app.nativeAds) {
                    if (nativeAd.name.equals(name)) {
                        nativeAd.showAd(isTouch, offy, statisticsData, styleType, useBtnAction);
                    }
                }
            }
        });
    }

    public static void hideNativeAd(final String name) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NativeAdvance nativeAd : app.nativeAds) {
                    if (nativeAd.name.equals(name)) {
                        nativeAd.hideAd();
                    }
                }
            }
        });
    }

    /**
     * Each notification builds a one-call script that runs the game's JS function of the same
     * name.
     */
    public void playInterstitialFinish() {
        evalJs("playInterstitialFinish()");
    }

    public void playInterstitialVideoFinish() {
        evalJs("playInterstitialVideoFinish()");
    }

    /**
     * The int is concatenated into the script as a number literal, so type 1 gives
     * playVideoFinish(1).
     */
    public void playVideoFinish(int type) {
        evalJs("playVideoFinish(" + type + ")");
    }

    public void showSplashFinish() {
        evalJs("showSplashFinish()");
    }

    /**
     * The tests use 1 when the video was watched to the end and 2 when it was closed early or
     * failed.
     */
    public void showVideoFinish(int type) {
        evalJs("showVideoFinish(" + type + ")");
    }

    /**
     * Static, unlike the notifications above, but it still needs app to be set, since evalJs posts
     * through it.
     */
    public static void showNativeFinish() {
        evalJs("showNativeFinish()");
    }

    public static void javaShowExitDialog() {
        evalJs("javaShowExitDialog()");
    }

    /**
     * Runs script in the game's JS on the GL thread.
     */
    private static void evalJs(final String script) {
        // The script is queued to the GL thread rather than run on the calling thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
