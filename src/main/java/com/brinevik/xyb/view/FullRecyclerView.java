/*
 * A RecyclerView that is not focusable and takes the full height of its content instead of the
 * height its parent offers.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FullRecyclerView extends RecyclerView {
    public FullRecyclerView(Context context) {
        super(context);
        setFocusable(false);
    }

    public FullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in 30 bits, so Integer.MAX_VALUE >> 2 is a very large limit
        // that still fits. With AT_MOST, this lets the list grow as tall as its items need.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }
}
