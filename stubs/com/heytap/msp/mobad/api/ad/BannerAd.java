/*
 * Stand-in for the ad SDK's BannerAd, not the SDK: it shows the material that AdMaterial serves for
 * its position id in one view, which a tap reports as a click and whose close mark reports a close.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final LinearLayout adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new LinearLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        AdMaterial.request(posId, new AdMaterial.Answer() {
            @Override
            public void onAnswer(AdMaterial material) {
                if (material == null) {
                    listener.onAdFailed(AdMaterial.NO_AD, "no ad for " + posId);
                    return;
                }
                AdMaterial.fill(adView, material, "×", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                });
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }
}
