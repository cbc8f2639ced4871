/*
 * A horizontal bar showing where progress lies between min and max.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 会员成长值进度条(横向)：从 min 到 max，当前 progress
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void resetLevelProgress(int min, float max, float progress) {
        setMax(1000);
        // Scaled to 0..1000: min 100, max 300 and progress 200 give 500, and max ≤ min shows a
        // full bar.
        setProgress(max <= min ? 1000 : (int) (1000 * (progress - min) / (max - min)));
    }
}
