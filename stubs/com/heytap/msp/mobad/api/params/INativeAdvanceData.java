/*
 * Stand-in for the ad SDK's INativeAdvanceData, not the SDK: only the members the game's code
 * calls.
 */
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    void setInteractListener(INativeAdvanceInteractListener listener);

    /** A tap on each of clickViews then reports a click; onShow() follows once bound. */
    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);
}
