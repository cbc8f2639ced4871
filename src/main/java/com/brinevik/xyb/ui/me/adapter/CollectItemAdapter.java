/*
 * Reuses the liked-post list rows unchanged for collected posts.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

/**
 * 收藏的帖子列表：条目与点赞帖子相同
 */
public class CollectItemAdapter extends PostPraiseItemAdapter {

    public CollectItemAdapter(Context context) {
        super(context);
    }
}
