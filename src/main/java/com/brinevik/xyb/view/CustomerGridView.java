/*
 * Reports the full height of all rows, so an enclosing scroll view scrolls the grid instead of the
 * grid scrolling itself.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView，可嵌套在滚动布局中
 */
public class CustomerGridView extends GridView {

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST limit larger than any screen; Integer.MAX_VALUE >> 2 fits the 30-bit size
        // field of a MeasureSpec without touching its mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
