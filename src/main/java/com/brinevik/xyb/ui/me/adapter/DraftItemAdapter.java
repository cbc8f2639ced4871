/*
 * Reuses the liked-post list rows, check boxes included, for the drafts list.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

/**
 * 草稿箱列表：标题、内容、第一张图；编辑模式下每条前有选择框(同点赞帖子列表)
 */
public class DraftItemAdapter extends PostPraiseItemAdapter {

    public DraftItemAdapter(Context context) {
        super(context);
    }
}
