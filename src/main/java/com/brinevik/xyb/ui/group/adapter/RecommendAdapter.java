/*
 * Binds teaching posts into recycled item_recommend rows, showing the title, the content and a
 * thumbnail of the first picture when the post has one.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 教学帖子列表：首图、标题、内容
 */
public class RecommendAdapter extends BaseListAdapter<PostEntity> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend, parent, false);
        }
        PostEntity entity = getItem(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.recommend_img);
        ((TextView) convertView.findViewById(R.id.recommend_title)).setText(entity.getTitle());
        ((TextView) convertView.findViewById(R.id.recommend_content)).setText(entity.getContent());
        // Visibility is set in both branches because a recycled row may carry the previous post's
        // state.
        if (TextUtils.isEmpty(entity.getPics())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // For pics "a.jpg,b.jpg" only "a.jpg" is loaded, requested at 80 by 80.
            ImageUtil.loadImage(mContext, entity.getPics().split(",")[0], 80, 80, image);
        }
        return convertView;
    }
}
