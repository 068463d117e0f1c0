/*
 * Stand-in for the ad SDK's INativeAdFile, not the SDK: only the members the game's code
 * calls.
 */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
