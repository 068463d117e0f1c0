/*
 * Stand-in for the ad SDK's INativeAdvanceInteractListener, not the SDK: only the members the game's code
 * calls or overrides.
 */
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String msg);
}
