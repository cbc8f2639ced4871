package com.brinevik.xyb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.util.ImageUtil;

/**
 * 帖子/订单的照片一排(逗号分隔的地址)
 */
public class PostPhotoLayout extends LinearLayout {

    public PostPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostData(String pics, int width) {
        removeAllViews();
        if (TextUtils.isEmpty(pics)) {
            return;
        }
        for (String pic : pics.split(",")) {
            ImageView imageView = new ImageView(getContext());
            ImageUtil.loadImageWithPx(getContext(), pic, width, width, imageView);
            addView(imageView, width, width);
        }
    }
}
