package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 选图区：已选照片一排，点照片删除，末尾的加号添加
 */
public class PicPhotoLayout extends LinearLayout {

    public interface OnAddPicClickListener {
        void onAddClick();

        void onDelClick(int position);
    }

    private OnAddPicClickListener listener;

    public PicPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnAddPicClickListener listener) {
        this.listener = listener;
    }

    public void addPhoto(List<String> photos, int width) {
        removeAllViews();
        if (photos != null) {
            for (String photo : photos) {
                final ImageView imageView = new ImageView(getContext());
                ImageUtil.loadImageWithPx(getContext(), photo, width, width, imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = indexOfChild(v);
                        removeView(v);
                        listener.onDelClick(position);
                    }
                });
                addView(imageView, width, width);
            }
        }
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
