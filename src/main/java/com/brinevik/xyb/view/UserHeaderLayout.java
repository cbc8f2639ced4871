/*
 * A compact author bar. initData binds the name, a 32-size avatar and the follow state from a
 * PostDetailEntity. Taps on the follow label go to the same OnHeaderClickListener type that the
 * full post header uses. Follow drawing is delegated to PostDetailHeaderLayout.showAttention, so
 * both views look alike.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 帖子详情列表上滑后顶部显示的作者栏：头像、昵称、关注
 */
public class UserHeaderLayout extends LinearLayout {
    private ImageView avatarImg;
    private TextView nameText, attentionText;
    private PostDetailEntity entity;
    private PostDetailHeaderLayout.OnHeaderClickListener listener;

    public UserHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_user_header, this);
        avatarImg = (ImageView) findViewById(R.id.user_header_avatar);
        nameText = (TextView) findViewById(R.id.user_header_name);
        attentionText = (TextView) findViewById(R.id.user_header_attention);
        attentionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after inflation; with none
                // set, the tap is ignored.
                if (listener != null) {
                    listener.onAttentionClick();
                }
            }
        });
    }

    /**
     * 无调用方传入 isShow，此处不区分
     */
    public void getIsShow(int isShow) {
    }

    public void setListener(PostDetailHeaderLayout.OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void initData(int screenWidth, PostDetailEntity entity) {
        // entity must not be null here, and setAttention needs initData to have run first.
        this.entity = entity;
        nameText.setMaxWidth(screenWidth / 2);
        nameText.setText(entity.getUserName());
        ImageUtil.loadAvatar(getContext(), entity.getAvatar(), 32, avatarImg, R.drawable.avatar_boys_default);
        PostDetailHeaderLayout.showAttention(attentionText, entity.getIsUserFav());
    }

    /**
     * @param followId 关注记录id，0 为未关注
     */
    public void setAttention(long followId) {
        // If the same entity object was also given to the post header, its follow id changes there
        // too, but that view's label still needs its own setAttention.
        entity.setIsUserFav(followId);
        PostDetailHeaderLayout.showAttention(attentionText, followId);
    }
}
