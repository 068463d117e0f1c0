/*
 * Stand-in for the ad SDK's IRewardVideoAdListener, not the SDK: only the members the game's code
 * calls or overrides.
 */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long currentTime);

    void onVideoPlayStart();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long currentTime);

    void onVideoPlayComplete();

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
