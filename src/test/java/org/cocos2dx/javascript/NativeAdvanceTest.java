/*
 * Drives the five native ads through AppActivity's statics and checks what they bind into their
 * layouts, when they hide or show the banner, how their clicks and reloads are timed, and which
 * analytics events their statistics data produces. Each ad keeps its nativeView, container and
 * data fields, and the tests read those directly.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.i3game.tpzc.nearme.gamecenter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.Game.events;
import static org.cocos2dx.javascript.Game.idle;
import static org.cocos2dx.javascript.Game.js;

/**
 * The five native ads, shown by the game through AppActivity's statics, and their statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdvanceTest {
    private AppActivity app;

    @Before
    public void setUp() {
        Game.serveAll();
    }

    private static String text(NativeAdvance ad, int id) {
        // Finds views by id inside the layout the ad is showing now, so the result depends on
        // which layout was chosen last.
        return ((TextView) ad.nativeView.findViewById(id)).getText().toString();
    }

    private static int visibility(NativeAdvance ad, int id) {
        return ad.nativeView.findViewById(id).getVisibility();
    }

    private static String imageLoading(NativeAdvance ad, int id) {
        // ImageLoader gives the cache key of the load in progress, which is the URI followed by an
        // underscore and the target size, so the tests only check how the key starts.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) ad.nativeView.findViewById(id));
    }

    @Test
    public void nativeAdBindsTheDataHidesTheBannerAndReportsShowAndClick() {
        app = Game.start();
        NativeAdvance ad = app.nativeAds[0];
        AppActivity.showBannerAd();
        // The statistics text is split on "#" into pairs: "show#1" is sent when the ad shows, as
        // "show {type=1}", and "click#2" when it is clicked.
        AppActivity.showNativeAd("NativeAdvance", false, 0, "show#1#click#2", 1, false);
        idle(0);
        assertEquals(View.VISIBLE, ad.nativeView.getVisibility());
        // Showing a native ad hides the banner that was shown before it.
        assertEquals(View.GONE, app.bannerAds.adView.getVisibility());
        assertEquals("302350", text(ad, R.id.title_tv));
        assertEquals("302350 desc", text(ad, R.id.desc_tv));
        assertEquals("302350 bn", text(ad, R.id.click_bn));
        assertTrue(imageLoading(ad, R.id.img_iv).startsWith("file:///ad/302350.png_"));
        assertTrue(imageLoading(ad, R.id.logo_iv).startsWith("file:///ad/302350-logo.png_"));
        assertEquals(Collections.singletonList("show {type=1}"), events());

        ad.nativeView.findViewById(R.id.click_bn).performClick();
        assertEquals(Arrays.asList("show {type=1}", "click {type=2}"), events());
        // The click tells the game through javaShowExitDialog().
        assertEquals(Collections.singletonList("javaShowExitDialog()"), js());
        INativeAdvanceData shown = ad.mINativeAdData;
        idle(1000);
        // Within a second of the click a new load has replaced the data, so the pending data is no
        // longer the object that was shown.
        assertNotSame(shown, ad.mTmpAdData);
        AppActivity.hideNativeAd("NativeAdvance");
        assertEquals(View.GONE, ad.nativeView.getVisibility());
        // The pulse runs for ever, so the looper is not run after it starts.
        AppActivity.showNativeAd("NativeAdvance", false, 0, "show#1#click#2", 1, true);
        // With useBtnAction true, the button gets an animation as soon as the ad is shown.
        assertNotNull(ad.nativeView.findViewById(R.id.click_bn).getAnimation());
    }

    @Test
    public void clickedDataIsNotBoundAgainAndNoDataShowsTheBanner() {
        app = Game.start();
        NativeAdvance ad = app.nativeAds[0];
        AppActivity.showNativeAd("NativeAdvance", false, 0, "show#1#click#2", 1, false);
        idle(0);
        ad.nativeView.findViewById(R.id.click_bn).performClick();
        // Shown again straight after the click, the ad does not bind the clicked data again:
        // touch_ad is not clickable, and show is reported only once.
        AppActivity.showNativeAd("NativeAdvance", false, 0, "show#1#click#2", 1, false);
        idle(1000);
        assertFalse(ad.nativeView.findViewById(R.id.touch_ad).isClickable());
        assertEquals(1, Collections.frequency(events(), "show {type=1}"));
        // Once the reload has finished, the next show binds the new data and reports show a second
        // time.
        AppActivity.showNativeAd("NativeAdvance", false, 0, "show#1#click#2", 1, false);
        idle(0);
        assertEquals(2, Collections.frequency(events(), "show {type=1}"));

        AdMaterial.serve("302350", null);
        app = Game.start();
        // The start's load failed on null material, so the show fails at once without the looper
        // running: the ad stays hidden and the banner shows in its place.
        AppActivity.showNativeAd("NativeAdvance", false, 0, "", 1, false);
        assertEquals(View.GONE, app.nativeAds[0].nativeView.getVisibility());
        assertEquals(View.VISIBLE, app.bannerAds.adView.getVisibility());
    }

    @Test
    public void inTouchModeTheWholeValidAdIsTheClickTarget() {
        app = Game.start();
        NativeAdvance ad = app.nativeAds[0];
        AppActivity.showNativeAd("NativeAdvance", true, 0, "", 1, false);
        idle(0);
        // In touch mode the whole container takes the click, and that click also hides the ad.
        assertTrue(ad.container.isClickable());
        ad.container.performClick();
        assertEquals(Collections.singletonList("javaShowExitDialog()"), js());
        assertEquals(View.GONE, ad.nativeView.getVisibility());

        AdMaterial.serve("302350", Game.material("invalid", false));
        idle(1000);
        AppActivity.showNativeAd("NativeAdvance", true, 0, "", 1, false);
        // Invalid material is still bound, but the container is not made clickable.
        assertEquals("invalid", text(ad, R.id.title_tv));
        assertFalse(ad.container.isClickable());
    }

    @Test
    public void statisticsSendTheShowAndTheClickEvent() {
        app = Game.start();
        NativeAdvance ad = app.nativeAds[0];
        // The ad was never shown and has no statistics data, so nothing is sent.
        ad.statisticsShowOrClick(-1);
        assertEquals(Collections.emptyList(), events());
        ad.statisticsData = "a#b#c#d";
        // -1 sends the first pair and 1 the second: "a#b#c#d" gives "a {type=b}" and then "c
        // {type=d}".
        ad.statisticsShowOrClick(-1);
        ad.statisticsShowOrClick(1);
        assertEquals(Arrays.asList("a {type=b}", "c {type=d}"), events());
    }

    @Test
    public void aliveRendersEveryLoadEvery30sAndHidesTouchBn30sAfterAClick() {
        app = Game.start();
        NativeAdvance alive = app.nativeAds[1];
        // Alive has already rendered its first load at start, before the game shows it.
        assertEquals("302350", text(alive, R.id.title_tv));
        AppActivity.showNativeAd("NativeAdvanceAlive", true, 0, "", 1, false);
        assertEquals(View.VISIBLE, visibility(alive, R.id.touch_bn));
        alive.container.performClick();
        assertEquals(Collections.singletonList("javaShowExitDialog()"), js());
        // A click hides touch_bn.
        assertEquals(View.GONE, visibility(alive, R.id.touch_bn));

        AdMaterial.serve("302350", Game.material("next", true));
        // At 29 s the old title and the hidden touch_bn remain; at 30 s both the reload and the
        // return of touch_bn arrive.
        idle(29000);
        assertEquals("302350", text(alive, R.id.title_tv));
        assertEquals(View.GONE, visibility(alive, R.id.touch_bn));
        idle(1000);
        assertEquals("next", text(alive, R.id.title_tv));
        assertEquals(View.VISIBLE, visibility(alive, R.id.touch_bn));
    }

    @Test
    public void bigShowsTheLayoutOfItsStyleAndReloadsOnSchedule() {
        app = Game.start();
        NativeAdvanceBig big = (NativeAdvanceBig) app.nativeAds[2];
        AppActivity.showNativeAd("NativeAdvanceBig", false, 0, "", 2, false);
        // For Big, style n selects views.get(n - 1) and hides the others: style 2 shows
        // views.get(1), and style 3 shows views.get(2).
        assertEquals(View.VISIBLE, big.views.get(1).getVisibility());
        AppActivity.showNativeAd("NativeAdvanceBig", false, 0, "", 3, false);
        assertEquals(View.GONE, big.views.get(1).getVisibility());
        assertEquals(View.VISIBLE, big.views.get(2).getVisibility());
        assertEquals(View.GONE, big.views.get(0).getVisibility());

        AdMaterial.serve("302350", Game.material("next", true));
        // bottomNativeRefreshDur is 30, so the reload has not come at 29000 ms and has come at
        // 30000 ms.
        idle(AppActivity.bottomNativeRefreshDur * 1000 - 1000);
        assertEquals("302350", text(big, R.id.title_tv));
        idle(1000);
        assertEquals("next", text(big, R.id.title_tv));
    }

    @Test
    public void bigRetries5sAfterAFailedLoad() {
        AdMaterial.serve("302350", null);
        app = Game.start();
        NativeAdvance big = app.nativeAds[2];
        AdMaterial.serve("302350", Game.material("later", true));
        idle(4000);
        // The failed load left the title empty, and the retry only comes at 5000 ms.
        assertEquals("", text(big, R.id.title_tv));
        idle(1000);
        assertEquals("later", text(big, R.id.title_tv));
    }

    @Test
    public void insertShowsOneOfItsLayoutsLeavesTheBannerAndTellsTheGameOnClose() {
        app = Game.start();
        NativeAdvanceInsert insert = (NativeAdvanceInsert) app.nativeAds[3];
        AppActivity.showBannerAd();
        AppActivity.showNativeAd("NativeAdvanceInsert", false, 0, "", 1, false);
        idle(0);
        assertTrue(insert.views.contains(insert.nativeView));
        assertEquals(View.VISIBLE, insert.nativeView.getVisibility());
        // Unlike the other native ads, Insert leaves the banner visible.
        assertEquals(View.VISIBLE, app.bannerAds.adView.getVisibility());
        insert.nativeView.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, insert.nativeView.getVisibility());
        // Its close button hides it and sends showNativeFinish() to the game.
        assertEquals(Collections.singletonList("showNativeFinish()"), js());
    }

    @Test
    public void starShowsTheIconOfItsStyleAndHidesTouchBnAfterATouchClick() {
        app = Game.start();
        NativeAdvanceStar star = (NativeAdvanceStar) app.nativeAds[4];
        AppActivity.showNativeAd("NativeAdvanceStar", true, 0, "", 1, false);
        idle(0);
        // For Star, style 1 selects views.get(1), whereas Big showed views.get(1) for style 2.
        assertSame(star.views.get(1), star.nativeView);
        assertEquals(View.VISIBLE, star.nativeView.getVisibility());
        // Star loads the icon URL, not the main image.
        assertTrue(imageLoading(star, R.id.img_iv).startsWith("file:///ad/351961-icon.png_"));
        assertEquals(View.VISIBLE, visibility(star, R.id.touch_bn));
        star.container.performClick();
        // With gameBottomNativeOffDur at 30, touch_bn stays hidden through 29 s after the touch
        // click and is back at 30 s.
        idle(AppActivity.gameBottomNativeOffDur * 1000 - 1000);
        assertEquals(View.GONE, visibility(star, R.id.touch_bn));
        idle(1000);
        assertEquals(View.VISIBLE, visibility(star, R.id.touch_bn));
    }
}
