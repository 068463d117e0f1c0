/*
 * Plays one whole first launch, with nothing asserted. Splash and banner material are served, the
 * permissions are granted, and the splash activity is set up; its time is then let run out. The
 * activity it starts is opened with that same intent, and the game's banner request is run.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.heytap.msp.mobad.api.AdMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Dtest=Launch): the Android host launches the game as on a first launch.
 * The ad server serves the splash and banner material, the user grants the permissions, the splash
 * ad is shown and dismissed, the game screen opens and the game asks for its banner.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Log output goes to the console, so the launch can be followed there.
        ShadowLog.stream = System.out;
        // Neither piece of material has image URLs; only the banner has a button text.
        AdMaterial.serve("302349", new AdMaterial("图片找茬", "轻松有趣的游戏", null, null, null, null, true));
        AdMaterial.serve("302328", new AdMaterial("横幅广告", "banner", "查看", null, null, null, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashAds splash = Robolectric.setupActivity(SplashAds.class);
        // Waiting PLAY_MS lets the splash ad play out and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdMaterial.PLAY_MS));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // The game screen is built from the splash's own intent, as the host would start it.
        Robolectric.buildActivity(AppActivity.class, next).setup();
        AppActivity.showBannerAd();
        // The banner request is posted, so the looper has to run before the banner shows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
