/*
 * Reuses the liked-post rows for a user's post list; setScreenWidth accepts a width and changes
 * nothing.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

/**
 * 用户发的帖子列表：条目与点赞帖子相同（不进编辑模式）
 */
public class MyHelpItemAdapter extends PostPraiseItemAdapter {

    public MyHelpItemAdapter(Context context) {
        super(context);
    }

    /**
     * 条目宽度随列表，图宽由 setImageWidth 给出，这里不另用屏宽
     */
    public void setScreenWidth(int screenWidth) {
    }
}
