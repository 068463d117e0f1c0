/*
 * Stand-in for the ad SDK's SplashAd, not the SDK: creating it requests the material that AdMaterial
 * serves for its position id and shows it over the activity, with a skip button, for
 * AdMaterial.PLAY_MS.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private final ISplashAdListener listener;
    private View adView;
    private boolean destroyed = false;

    public SplashAd(final Activity activity, final String posId, final ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        AdMaterial.request(posId, new AdMaterial.Answer() {
            @Override
            public void onAnswer(AdMaterial material) {
                if (destroyed) {
                    return;
                }
                if (material == null) {
                    listener.onAdFailed(AdMaterial.NO_AD, "no ad for " + posId);
                    return;
                }
                adView = AdMaterial.show(activity, material, "跳过", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                listener.onAdShow(null);
                AdMaterial.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, AdMaterial.PLAY_MS);
            }
        });
    }

    /** Skip or the end of the display time: the first of them dismisses the ad. */
    private void dismiss() {
        if (adView != null) {
            destroyAd();
            listener.onAdDismissed();
        }
    }

    public void destroyAd() {
        destroyed = true;
        AdMaterial.remove(adView);
        adView = null;
    }
}
