/*
 * Stand-in for the Alerter library (com.tapadoo.alerter), which no registry serves: only the
 * members this app calls. Shows a title and a text as a banner across the top of the activity's
 * window for three seconds.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Alerter {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private String title = "";
    private String text = "";

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView banner = new TextView(activity);
        // Title and text share one TextView here, whereas Alerter shows them in separate views.
        banner.setText(title + "\n" + text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x67, 0x3A, 0xB7));
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.setOnClickListener(v -> decor.removeView(banner));
        banner.postDelayed(() -> decor.removeView(banner), DURATION_MS);
    }
}
