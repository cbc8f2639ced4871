/*
 * Turns ListView scroll callbacks into an approximate vertical pixel offset and passes it to one
 * OnScrollListener, along with the first visible position and whether a finger drag is under way.
 * Each onScroll stores the height and top of the current first visible row in a SparseArray keyed
 * by adapter position. getScrollY then rebuilds the offset from those stored rows, so the result
 * is only as complete as the rows seen so far.
 */
package com.brinevik.xyb.ui.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

public class MyOnScrollListener implements AbsListView.OnScrollListener {
    private OnScrollListener listener;
    /**
     * Keyed by adapter position; an entry is written only while that row is the first visible
     * child, and later visits overwrite it.
     */
    private SparseArray recordSp = new SparseArray(0);
    private int mCurrentFirstVisibleItem = 0;

    public MyOnScrollListener(OnScrollListener onScrollListener) {
        this.listener = onScrollListener;
    }

    /**
     * Fling falls to the default branch and sends nothing, so onScrollStart(true) is reported only
     * for finger-driven scrolling.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (this.listener != null) {
                    this.listener.onScrollStart(false);
                    return;
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (this.listener != null) {
                    this.listener.onScrollStart(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.mCurrentFirstVisibleItem = firstVisibleItem;
        View firstVisibleItemView = view.getChildAt(0);
        this.listener.onScrollPosition(firstVisibleItem);
        if (firstVisibleItemView != null) {
            MyOnScrollListener.ItemRecord itemRecord = (MyOnScrollListener.ItemRecord) this.recordSp.get(firstVisibleItem);
            if (itemRecord == null) {
                itemRecord = new MyOnScrollListener.ItemRecord();
            }

            itemRecord.height = firstVisibleItemView.getHeight();
            itemRecord.top = firstVisibleItemView.getTop();
            // append replaces the stored value when the key already exists, so each position keeps
            // only its latest measurement.
            this.recordSp.append(firstVisibleItem, itemRecord);
            this.listener.onScroll(this.getScrollY());
        }
    }

    /**
     * Sums the stored heights of every row above the first visible one, then subtracts that row's
     * top, which is zero or negative once it is partly scrolled off. Example: rows 0 and 1 stored
     * at 100 px each, with row 2 first visible at top -30, give 200 - (-30) = 230. Rows never
     * recorded, such as ones skipped in a fast fling, add nothing.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < this.mCurrentFirstVisibleItem; ++i) {
            MyOnScrollListener.ItemRecord itemRecord = (MyOnScrollListener.ItemRecord) this.recordSp.get(i);
            if (itemRecord != null) {
                height += itemRecord.height;
            }
        }

        MyOnScrollListener.ItemRecord mCurrentItemRecord =
                (MyOnScrollListener.ItemRecord) this.recordSp.get(this.mCurrentFirstVisibleItem);
        if (mCurrentItemRecord == null) {
            mCurrentItemRecord = new MyOnScrollListener.ItemRecord();
        }

        return height - mCurrentItemRecord.top;
    }

    class ItemRecord {
        int height = 0;
        int top = 0;

        ItemRecord() {
        }
    }

    public interface OnScrollListener {
        void onScroll(long scrollY);

        void onScrollPosition(int position);

        void onScrollStart(boolean isScrolling);
    }
}
