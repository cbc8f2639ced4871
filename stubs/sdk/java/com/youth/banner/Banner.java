/* Stand-in for Banner 1.4 (com.youth.banner), which no registry here serves: only the members this app calls. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image at a time through the image loader and moves to the next every 3 seconds; a tap
 * reports the shown image's index. No swipe.
 */
public class Banner extends FrameLayout {
    /**
     * 3 s here; the library's banner turns every 2 s unless setDelayTime is called.
     */
    private static final long DELAY_MS = 3000;

    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<>();
    private OnBannerListener listener;
    private View imageView;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            imageLoader.displayImage(getContext(), images.get(current), imageView);
            postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    /** Builds the image view, shows the first image and starts turning when there is more than one. */
    public Banner start() {
        removeCallbacks(next);
        removeAllViews();
        imageView = imageLoader.createImageView(getContext());
        if (imageView == null) {
            ImageView plain = new ImageView(getContext());
            plain.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView = plain;
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnBannerClick(current);
            }
        });
        current = 0;
        if (!images.isEmpty()) imageLoader.displayImage(getContext(), images.get(0), imageView);
        if (images.size() > 1) postDelayed(next, DELAY_MS);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
