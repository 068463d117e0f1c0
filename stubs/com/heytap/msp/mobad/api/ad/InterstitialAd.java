/*
 * Stand-in for the ad SDK's InterstitialAd, not the SDK: a load answers the material that AdMaterial serves
 * for its position id, and showAd() shows it over the activity with a close button.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private AdMaterial material;
    protected View adView;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdMaterial.request(posId, new AdMaterial.Answer() {
            @Override
            public void onAnswer(AdMaterial answer) {
                material = answer;
                if (material == null) {
                    listener.onAdFailed(AdMaterial.NO_AD, "no ad for " + posId);
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        adView = AdMaterial.show(activity, material, "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                destroyAd();
                listener.onAdClose();
            }
        });
        AdMaterial.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, 0);
    }

    public void destroyAd() {
        AdMaterial.remove(adView);
        adView = null;
    }
}
