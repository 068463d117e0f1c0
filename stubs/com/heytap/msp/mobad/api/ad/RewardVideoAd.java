/*
 * Stand-in for the ad SDK's RewardVideoAd, not the SDK: a load answers the material that AdMaterial serves
 * for its position id; showAd() plays it over the activity for AdMaterial.PLAY_MS, then rewards.
 * Invalid material fails to play.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private AdMaterial material;
    private View adView;
    private long startedAt;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        AdMaterial.request(posId, new AdMaterial.Answer() {
            @Override
            public void onAnswer(AdMaterial answer) {
                material = answer;
                if (material == null) {
                    listener.onAdFailed(AdMaterial.NO_AD, "no ad for " + posId);
                } else {
                    listener.onAdSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return material != null;
    }

    public void showAd() {
        final AdMaterial playing = material;
        material = null;
        if (!playing.valid) {
            AdMaterial.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoPlayError("invalid material for " + posId);
                }
            }, 0);
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        adView = AdMaterial.show((Activity) context, playing, "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(played());
            }
        }, new Runnable() {
            @Override
            public void run() {
                AdMaterial.remove(adView);
                adView = null;
                listener.onVideoPlayClose(played());
            }
        });
        final View shown = adView;
        AdMaterial.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        }, 0);
        AdMaterial.post(new Runnable() {
            @Override
            public void run() {
                if (adView == shown) {
                    listener.onVideoPlayComplete();
                    listener.onReward();
                }
            }
        }, AdMaterial.PLAY_MS);
    }

    private long played() {
        return Math.min(SystemClock.uptimeMillis() - startedAt, AdMaterial.PLAY_MS);
    }
}
