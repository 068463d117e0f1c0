/*
 * Stand-in for the ad SDK's InterstitialVideoAd, not the SDK: an InterstitialAd stand-in whose video reports
 * completion once AdMaterial.PLAY_MS has passed while it shows.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
        setAdListener(listener);
    }

    @Override
    public void showAd() {
        super.showAd();
        AdMaterial.post(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    listener.onVideoPlayComplete();
                }
            }
        }, AdMaterial.PLAY_MS);
    }
}
