/*
 * Stand-in for the ad SDK's IBannerAdListener, not the SDK: only the members the game's code
 * calls or overrides.
 */
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdClose();
}
