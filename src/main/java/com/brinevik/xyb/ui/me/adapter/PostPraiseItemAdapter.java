package com.brinevik.xyb.ui.me.adapter;

/**
 * 点赞帖子列表的适配器（“我的点赞”一页）；这里只有草稿箱也用到的选择回调
 */
public class PostPraiseItemAdapter {

    /**
     * 编辑模式下某条的选中状态变了
     */
    public interface OnChooseChangeListener {
        void onChange();
    }
}
