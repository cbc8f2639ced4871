/*
 * Renders each post as a row with its title, content and first picture, built from the draft item
 * layout. In edit mode each row also shows a choose image that toggles the post's own choose flag.
 * setEdit redraws the whole list. setImageWidth must be called before rows are drawn, or pictures
 * get a size of 0. After each toggle the listener is told, so the owner can read the chosen posts
 * back from the items.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 点赞帖子列表的适配器（“我的点赞”一页，收藏、用户的帖子也用）：标题、内容、第一张图；编辑模式下每条前有选择框
 */
public class PostPraiseItemAdapter extends BaseListAdapter<PostEntity> {

    /**
     * When true, every row shows its choose image; changing it through setEdit redraws all rows.
     */
    private boolean edit;
    /**
     * Width and height in pixels of the square picture; stays 0 until setImageWidth is called.
     */
    private int imageWidth;
    private OnChooseChangeListener listener;

    public PostPraiseItemAdapter(Context context) {
        super(context);
    }

    public boolean getEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setListener(OnChooseChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is ignored, so each row's click
        // listener is bound to its own position's entity.
        View view = inflater.inflate(R.layout.item_draft, parent, false);
        final PostEntity entity = getItem(position);
        final ImageView chooseImg = (ImageView) view.findViewById(R.id.choose_img);
        ((TextView) view.findViewById(R.id.title_text)).setText(entity.getTitle());
        ((TextView) view.findViewById(R.id.content_text)).setText(entity.getContent());
        ImageView picImg = (ImageView) view.findViewById(R.id.pic_img);
        // Pics holds comma-separated addresses and only the first is shown: "a.jpg,b.jpg" gives
        // "a.jpg", while a null or empty value gives "" and the picture is hidden.
        String pic = TextUtils.isEmpty(entity.getPics()) ? "" : entity.getPics().split(",")[0];
        if (TextUtils.isEmpty(pic)) {
            picImg.setVisibility(View.GONE);
        } else {
            picImg.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
            ImageUtil.loadImageWithPx(mContext, pic, imageWidth, imageWidth, picImg);
        }
        chooseImg.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The choose state lives on the entity itself, so it survives redraws and switches of edit
        // mode.
        chooseImg.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
        chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the entity's flag and repaints only this image instead of redrawing the
                // list, then notifies the listener if one is set.
                entity.setChoose(!entity.isChoose());
                chooseImg.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
        return view;
    }

    /**
     * 编辑模式下某条的选中状态变了
     */
    public interface OnChooseChangeListener {
        void onChange();
    }
}
