/*
 * Stand-in for the ad SDK's SplashAdParams, not the SDK: only the members the game's code
 * calls.
 */
package com.heytap.msp.mobad.api.params;

/** The stand-in answers from AdMaterial at once, so it keeps none of these settings. */
public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
