/*
 * Starts SplashAds as the host would and checks the permission request, which is made once and
 * remembered in shared preferences. The tests also check that the splash ad plays while back and
 * home are held, that AppActivity opens when the ad ends or fails, that a dismiss during a pause
 * waits for resume, and that an instance which is not the task root closes.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.heytap.msp.mobad.api.AdMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.Game.idle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch screen, from the host's start of SplashAds.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {
    @Before
    public void setUp() {
        Game.serveAll();
    }

    private static int permissionFlag() {
        // Reads the flag in the "user_info" preferences; a launch that has never asked for
        // permissions reads 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("isCheckPermissions", 0);
    }

    private static void assertOpensGame(SplashAds splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must both start AppActivity and finish, so back does not return to it.
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksShowsTheSplashAdThenOpensTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashAds splash = Robolectric.buildActivity(SplashAds.class).setup().get();
        idle(0);
        assertTrue(Game.logs("SplashAds").contains("同意权限"));
        assertEquals(1, permissionFlag());
        // While the ad shows, back and home are consumed and start nothing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(AdMaterial.PLAY_MS);
        assertOpensGame(splash);
    }

    @Test
    public void permissionsAreAskedOnceEvenWhenDenied() {
        Robolectric.buildActivity(SplashAds.class).setup();
        // The first launch asks and sets the flag, even though nothing was granted.
        assertEquals(1, permissionFlag());
        Robolectric.buildActivity(SplashAds.class).setup();
        idle(0);
        List<String> logs = Game.logs("SplashAds");
        // The second launch does not ask again, so the denial is logged once, yet both launches
        // show the ad.
        assertEquals(1, Collections.frequency(logs, "拒绝权限"));
        assertEquals(2, Collections.frequency(logs, "==== onAdShow ===="));
    }

    @Test
    public void failureOpensTheGameAtOnceAndADismissWhilePausedWaitsForResume() {
        AdMaterial.serve("302349", null);
        SplashAds failed = Robolectric.buildActivity(SplashAds.class).setup().get();
        idle(0);
        // A failed load opens the game without waiting for PLAY_MS.
        assertOpensGame(failed);

        AdMaterial.serve("302349", Game.material("302349", true));
        ActivityController<SplashAds> controller = Robolectric.buildActivity(SplashAds.class).setup();
        idle(0);
        controller.pause();
        idle(AdMaterial.PLAY_MS);
        // The ad ended while paused, so nothing starts until resume.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpensGame(controller.get());
    }

    @Test
    public void aSecondInstanceThatIsNotTheTaskRootCloses() {
        ActivityController<SplashAds> controller = Robolectric.buildActivity(SplashAds.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        idle(AdMaterial.PLAY_MS);
        assertTrue(controller.get().isFinishing());
        // This instance finishes at create and logs only its init; no ad is shown.
        assertEquals(Collections.singletonList("==== 初始化闪屏广告 ===="), Game.logs("SplashAds"));
    }
}
