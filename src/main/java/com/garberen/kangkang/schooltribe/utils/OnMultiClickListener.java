package com.garberen.kangkang.schooltribe.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and ignores further clicks on it for a second,
 * so a double tap does not send a request or open a screen twice.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -1;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
