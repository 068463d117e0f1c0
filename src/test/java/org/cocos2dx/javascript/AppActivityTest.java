/*
 * Runs the game screen under Robolectric with material served for every ad position. The tests
 * call AppActivity's statics the way the game's JS would, run the main looper through Game.idle,
 * tap the shown ad or its close button, and check the views and the script calls logged for the
 * game.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.AdMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.cocos2dx.javascript.Game.idle;
import static org.cocos2dx.javascript.Game.js;
import static org.cocos2dx.javascript.Game.overlay;
import static org.cocos2dx.javascript.Game.tap;

/**
 * The game screen and the ads the game starts through AppActivity's statics.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity app;

    @Before
    public void setUp() {
        // Every position starts with valid material; individual tests then serve null or invalid
        // material to one position to force a failure.
        Game.serveAll();
    }

    @Test
    public void gameScreenAddsTheBannerAndEveryNativeLayout() {
        app = Game.start();
        ViewGroup content = app.findViewById(android.R.id.content);
        // the banner, then NativeAdvance 1, Alive 1, Big 3, Insert 2 and Star 2 layouts
        assertEquals(10, content.getChildCount());
        // The banner is the first child because it is initialised before the native ads.
        assertEquals(app.bannerAds.adView, content.getChildAt(0));
    }

    @Test
    public void bannerShowsANewLoadEachTimeAndHides() {
        app = Game.start();
        View banner = app.bannerAds.adView;
        assertEquals(View.GONE, banner.getVisibility());
        // The banner then shows "second", which proves that each show does a new load rather than
        // reusing the load made at start.
        AdMaterial.serve("302328", Game.material("second", true));
        AppActivity.showBannerAd();
        // idle(0) runs the queued load callbacks, and the banner only becomes visible after them.
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("second", ((TextView) ((ViewGroup) banner).getChildAt(0)).getText().toString());
        AppActivity.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAndItsCloseTellsTheGame() {
        app = Game.start();
        AppActivity.showInterstitial();
        idle(0);
        ViewGroup ad = overlay(app);
        assertEquals("302348", ((TextView) ad.getChildAt(0)).getText().toString());
        // Only the close reaches the game; showing the ad sends nothing.
        assertEquals(Collections.emptyList(), js());
        tap(app, 1);
        assertEquals(Collections.singletonList("playInterstitialFinish()"), js());
        assertNull(ad.getParent());
    }

    @Test
    public void interstitialVideoCompletionCloseAndFailureTellTheGame() {
        app = Game.start();
        AppActivity.showInterstitialVideo("umeng");
        idle(AdMaterial.PLAY_MS);
        assertEquals(Collections.singletonList("playInterstitialVideoFinish()"), js());
        tap(app, 1);
        AdMaterial.serve("302348", null);
        AppActivity.showInterstitialVideo("umeng");
        idle(0);
        // Three calls in all: one when the video plays to the end, one when its close is tapped,
        // and one when the load fails on null material.
        assertEquals(Collections.nCopies(3, "playInterstitialVideoFinish()"), js());
    }

    @Test
    public void rewardedVideoWatchedToTheEndRewards() {
        app = Game.start();
        AppActivity.showVideo();
        idle(AdMaterial.PLAY_MS);
        tap(app, 1);
        // The reward reaches the game between 150 and 200 ms after the close, not at the close
        // itself.
        idle(150);
        assertEquals(Collections.emptyList(), js());
        idle(50);
        assertEquals(Collections.singletonList("showVideoFinish(1)"), js());
    }

    @Test
    public void rewardedVideoClosedEarlyFailedOrBrokenDoesNotReward() {
        app = Game.start();
        AppActivity.showVideo();
        // A video closed one millisecond short of PLAY_MS counts as closed early.
        idle(AdMaterial.PLAY_MS - 1);
        tap(app, 1);
        idle(200);
        AdMaterial.serve("302351", Game.material("broken", false));
        AppActivity.showVideo();
        idle(200);
        assertEquals("视频播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        AdMaterial.serve("302351", null);
        AppActivity.showVideo();
        idle(200);
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // An early close, a play failure on invalid material and a load failure on null material
        // each give showVideoFinish(2); only the two failures show a toast, and each has its own
        // text.
        assertEquals(Collections.nCopies(3, "showVideoFinish(2)"), js());
    }

    @Test
    public void inGameSplashTellsTheGameInVideoModeOrNot() {
        app = Game.start();
        AppActivity.showSplash(true);
        idle(0);
        // In video mode a tap on the ad, child 0, gives javaShowExitDialog(), and playing to the
        // end gives playVideoFinish(1); without video mode, a failed load gives
        // showSplashFinish().
        tap(app, 0);
        idle(AdMaterial.PLAY_MS);
        AdMaterial.serve("302349", null);
        AppActivity.showSplash(false);
        idle(0);
        assertEquals(Arrays.asList("javaShowExitDialog()", "playVideoFinish(1)", "showSplashFinish()"), js());
    }

    @Test
    public void notificationsReachTheGamesJs() {
        app = Game.start();
        app.playInterstitialFinish();
        app.playInterstitialVideoFinish();
        app.playVideoFinish(1);
        app.showSplashFinish();
        app.showVideoFinish(2);
        AppActivity.showNativeFinish();
        AppActivity.javaShowExitDialog();
        // Each notification reaches the game exactly once and in the order it was called.
        assertEquals(Arrays.asList("playInterstitialFinish()", "playInterstitialVideoFinish()", "playVideoFinish(1)",
                "showSplashFinish()", "showVideoFinish(2)", "showNativeFinish()", "javaShowExitDialog()"), js());
    }
}
