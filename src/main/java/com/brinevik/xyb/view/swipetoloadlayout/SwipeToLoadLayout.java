/*
 * Holds refresh and load-more flags and turns a false-to-true change of either into a listener
 * call posted to the main thread. Load more also starts on its own when the swipe_target child is
 * scrolled to the bottom and is not at the top. Callers must set each flag back to false when
 * their work ends, or no further callback will fire.
 */
package com.brinevik.xyb.view.swipetoloadlayout;

import android.content.Context;

import com.brinevik.xyb.R;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 刷新/加载更多容器，内容为 id 为 swipe_target 的子 View。
 * setRefreshing(true) 触发刷新回调；内容滑到底部(或 setLoadingMore(true))触发加载更多
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listens to scrolls in the whole view tree, so any scroll in the window rechecks the
        // target.
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View target = findViewById(R.id.swipe_target);
                // The target must be able to scroll up but not down, so content short enough to
                // fit without scrolling never starts load more here, and no load starts during a
                // refresh.
                if (target != null && !refreshing && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                    setLoadingMore(true);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Only a change from false to true starts a refresh, so calling setRefreshing(true) twice
        // posts one callback.
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        //监听在回调时才取，先 setRefreshing 后设监听也会刷新(同原控件的动画结束回调)；
        //回调排在主线程队列里，不等 View 显示，早于本次请求的返回
        if (start) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        // When load more is disabled, the flag stays false and no callback is posted.
        boolean start = loadingMore && !this.loadingMore && loadMoreEnabled;
        this.loadingMore = loadingMore && loadMoreEnabled;
        // Unlike refresh, the listener is checked now, so a listener set after this call misses
        // this load.
        if (start && onLoadMoreListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
