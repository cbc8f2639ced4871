package com.brinevik.xyb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子/订单的照片一排(逗号分隔的地址)；设置了监听时为可编辑的照片选择：点照片删除，末尾的加号添加(最多 9 张)
 */
public class PostPhotoLayout extends LinearLayout {

    private OnAddPhotoClickListener listener;
    private List<String> photoList = new ArrayList<>();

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

    public void setListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
        addPhoto1(null, AppUtils.dip2px(getContext(), 80));
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void addPhoto1(List<String> list, final int width) {
        photoList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            ImageUtil.loadImageWithPx(getContext(), photoList.get(i), width, width, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoList.remove(position);
                    listener.onDelClick(position);
                    addPhoto1(photoList, width);
                }
            });
            addView(imageView, width, width);
        }
        if (photoList.size() < 9) {
            ImageView add = new ImageView(getContext());
            add.setImageResource(R.drawable.touploadpictures);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            addView(add, width, width);
        }
    }

    public interface OnAddPhotoClickListener {
        void onAddClick();

        void onDelClick(int position);
    }
}
