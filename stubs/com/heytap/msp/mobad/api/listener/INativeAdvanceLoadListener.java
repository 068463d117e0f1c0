/*
 * Stand-in for the ad SDK's INativeAdvanceLoadListener, not the SDK: only the members the game's code
 * calls or overrides.
 */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdSuccess(List<INativeAdvanceData> list);

    void onAdFailed(int code, String msg);
}
