/*
 * Stand-in only, not part of the ad SDK: the material that the ad server would answer for a
 * position id. A run or test puts material here; a position id without material answers every
 * load with a failure. The ad stand-ins post every answer to the main looper.
 */
package com.heytap.msp.mobad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AdMaterial {
    /** How long a video plays and a splash shows, in ms. */
    public static final long PLAY_MS = 3000;
    public static final int NO_AD = 40100;

    private static final Map<String, AdMaterial> served = new HashMap<>();

    public final String title;
    public final String desc;
    public final String clickBnText;
    public final String imgUrl;
    public final String iconUrl;
    public final String logoUrl;
    /** False: a native ad's data reports itself invalid, and a rewarded video fails to play. */
    public final boolean valid;

    public AdMaterial(String title, String desc, String clickBnText, String imgUrl, String iconUrl, String logoUrl, boolean valid) {
        this.title = title;
        this.desc = desc;
        this.clickBnText = clickBnText;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.logoUrl = logoUrl;
        this.valid = valid;
    }

    /** What the server answers for posId from now on; null makes it answer no ad. */
    public static void serve(String posId, AdMaterial material) {
        served.put(posId, material);
    }

    public interface Answer {
        /** material is null when the server has no ad for the position id. */
        void onAnswer(AdMaterial material);
    }

    /** Posts the server's answer for posId to the main looper. */
    public static void request(final String posId, final Answer answer) {
        post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(served.get(posId));
            }
        }, 0);
    }

    public static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /**
     * Fills layout with the material: its title, which calls onTap when tapped, and a close
     * control labelled closeLabel, which calls onClose.
     */
    public static void fill(LinearLayout layout, AdMaterial material, String closeLabel, final Runnable onTap, final Runnable onClose) {
        layout.removeAllViews();
        layout.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(layout.getContext());
        title.setText(material.title);
        title.setTextColor(Color.WHITE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTap.run();
            }
        });
        layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(layout.getContext());
        close.setText(closeLabel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose.run();
            }
        });
        layout.addView(close);
    }

    /** Shows the material over the whole activity, as fill() lays it out. */
    public static View show(Activity activity, AdMaterial material, String closeLabel, Runnable onTap, Runnable onClose) {
        LinearLayout layout = new LinearLayout(activity);
        fill(layout, material, closeLabel, onTap, onClose);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
