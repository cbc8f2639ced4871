/*
 * An image carousel on a ViewPager. bindAutoScrollPlayViewData installs an adapter over the given
 * paths and starts a self-reposting timer that advances one page every 3 seconds, wrapping from
 * the last page to the first. Detaching stops the timer, and only a new bind restarts it.
 */
package com.brinevik.xyb.view.scrollloop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 自动轮播的图片栏：每 3 秒翻到下一张，点击回调图片位置
 */
public class AutoScrollPlayView extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 page nothing moves, but the timer keeps reposting.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps by modulo: with 4 pages, page 3 moves to page 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, 3000);
        }
    };

    public AutoScrollPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAutoScrollPlayViewData(final List<String> pics) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the caller's list directly rather than a copy.
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView img = new ImageView(getContext());
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.loadImage(getContext(), pics.get(position), img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener is read at tap time, so setOnItemClickListener may be
                            // called before or after binding.
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the pending run first stops repeated binds from stacking timers that would
        // advance faster.
        removeCallbacks(next);
        postDelayed(next, 3000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable, which would otherwise keep posting while the view is
        // detached.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
