/*
 * Full-screen image pager. onCreate reads photos_path, turning null into an empty list, then sets
 * the layout so that initView finds the pager. It then installs an adapter that builds one
 * ImageView per page and loads it through ImageUtil. The starting page comes from the position
 * extra, and the title bar shows a 1-based counter that the page listener keeps in step.
 */
package com.brinevik.xyb.ui.common.photochoose.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动查看 photos_path 中的图片，从 position 开始
 */
public class PhotoPreviewActivity extends BaseActivity {
    private ViewPager viewPager;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("photos_path");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        setContentView(R.layout.activity_photo_preview);
        // Set after setContentView because viewPager is only assigned in initView.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Added to the container before returning so the pager can lay it out.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageUtil.loadImage(PhotoPreviewActivity.this, photos.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the pager's retained range are removed, and their ImageView is
                // rebuilt on return.
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // For position 0 the current item does not change, so onPageSelected does not fire. This
        // direct call sets the first title.
        showIndex(position);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Example: position 0 with three photos shows "1/3". The layout must contain the title
        // bar, or titleBar is null.
        titleBar.setTitleContent((position + 1) + "/" + photos.size());
    }

    @Override
    public void onClick(View v) {
    }
}
