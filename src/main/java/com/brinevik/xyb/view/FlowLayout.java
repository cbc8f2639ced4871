/*
 * Places children left to right and wraps to a new row when the next child would pass the
 * available width, making each row as tall as its tallest child. onMeasure and onLayout apply the
 * same wrapping rule, one to total the height and one to place the children, so both must change
 * together. onLayout also attaches click listeners that report each child's index, and notifies
 * the listener when a pass finishes.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 流式布局：子 View(TextView) 从左到右排列，放不下时换行；点击子项回调其位置，setSelect 选中一项
 */
public class FlowLayout extends ViewGroup {

    private OnLayoutListener listener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnLayoutListener listener) {
        this.listener = listener;
    }

    /** 选中第 pos 项，其余取消选中 */
    public void setSelect(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == pos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a child wider than the row on an empty row instead of wrapping forever;
            // e.g. at width 300, children of 120, 120 and 100 put the third at x 0 on row two,
            // since 240 + 100 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is all earlier rows plus the last row's height; resolveSize clamps it to an
        // EXACTLY or AT_MOST spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            final int pos = i;
            // Listeners are replaced on every layout pass, each capturing the child's index at
            // that pass.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires every child to be a TextView.
                    if (listener != null) listener.itemClick(pos, (TextView) v);
                }
            });
        }
        // onComplete fires after every layout pass, not only the first.
        if (listener != null) listener.onComplete();
    }

    public interface OnLayoutListener {
        void itemClick(int pos, TextView textView);

        void onComplete();
    }
}
