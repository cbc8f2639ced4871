/*
 * Adds a gap below every RecyclerView item, of itemHeight dp converted to pixels on each call,
 * with no space on the other three sides.
 */
package com.brinevik.xyb.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.util.AppUtils;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int itemHeight;

    public MyItemDecoration(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dh = AppUtils.dip2px(parent.getContext(), itemHeight);
        outRect.set(0, 0, 0, dh);
    }
}
