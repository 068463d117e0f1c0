/*
 * Stand-in for the ad SDK's NativeAdvanceAd, not the SDK: each load answers a new data object built from the
 * material that AdMaterial serves for its position id.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.AdMaterial;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdMaterial.request(posId, new AdMaterial.Answer() {
            @Override
            public void onAnswer(AdMaterial material) {
                if (material == null) {
                    listener.onAdFailed(AdMaterial.NO_AD, "no ad for " + posId);
                } else {
                    listener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new Data(material)));
                }
            }
        });
    }

    private static INativeAdFile file(final String url) {
        return url == null ? null : new INativeAdFile() {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    private static List<INativeAdFile> files(String url) {
        List<INativeAdFile> files = new ArrayList<>();
        if (url != null) {
            files.add(file(url));
        }
        return files;
    }

    private static class Data implements INativeAdvanceData {
        private final AdMaterial material;
        private INativeAdvanceInteractListener interactListener;

        Data(AdMaterial material) {
            this.material = material;
        }

        @Override
        public String getTitle() {
            return material.title;
        }

        @Override
        public String getDesc() {
            return material.desc;
        }

        @Override
        public String getClickBnText() {
            return material.clickBnText;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files(material.imgUrl);
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files(material.iconUrl);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return file(material.logoUrl);
        }

        @Override
        public boolean isAdValid() {
            return material.valid;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        interactListener.onClick();
                    }
                });
            }
            AdMaterial.post(new Runnable() {
                @Override
                public void run() {
                    interactListener.onShow();
                }
            }, 0);
        }
    }
}
