/*
 * Stand-in for the ad SDK's RewardVideoAdParams, not the SDK: only the members the game's code
 * calls.
 */
package com.heytap.msp.mobad.api.params;

/** The stand-in answers from AdMaterial at once, so it keeps no fetch timeout. */
public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
