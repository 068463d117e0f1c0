/*
 * Stand-in for the ad SDK's IInterstitialVideoAdListener, not the SDK: only the members the game's code
 * calls or overrides.
 */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
