/*
 * Lays out photo cells from a PostPhotoAdapter directly as child views of this row, rather than
 * through an adapter view. setPostData shows a read-only row (type 1) from a comma-separated
 * string. setListener and addPhoto show an editable row (type 0) with a trailing null add cell
 * while there are fewer than 9 photos. Each show builds a new adapter and rebuilds the children
 * through fill whenever that adapter reports a change.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevik.xyb.ui.common.PostPhotoAdapter;
import com.brinevik.xyb.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 帖子/订单的照片一排(逗号分隔的地址，视频带播放按钮)，每格是 PostPhotoAdapter 的一项；设置了监听时为可编辑的照片选择：
 * 格上的删除按钮删除，末尾的加号格添加(最多 9 张)
 */
public class PostPhotoLayout extends LinearLayout {

    private OnAddPhotoClickListener listener;
    private PostPhotoAdapter adapter;

    public PostPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostData(String pics, int width) {
        List<String> list = TextUtils.isEmpty(pics) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(pics.split(",")));
        // A width of 0 or less falls back to 80dp converted to pixels.
        show(1, list, width > 0 ? width : AppUtils.dip2px(getContext(), 80));
    }

    public void setListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
        // Setting the listener also resets the row at once to an empty editable one that holds
        // only the add cell.
        addPhoto(null, AppUtils.dip2px(getContext(), 80));
    }

    /**
     * 各格的图片路径，加号格为 null
     */
    public List<String> getPhotoList() {
        return adapter.getData();
    }

    public void addPhoto(List<String> list, int width) {
        List<String> photos = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        if (photos.size() < 9) {
            photos.add(null);
        }
        show(0, photos, width);
    }

    //type 0 可删除，1 只显示
    private void show(int type, List<String> photos, int width) {
        adapter = new PostPhotoAdapter(getContext(), type, width);
        adapter.setListener(listener);
        // Children are built only in fill, so they appear once the adapter notifies this observer
        // of a data change.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        adapter.setDataList(photos);
    }

    private void fill() {
        // Each change discards all children and asks the adapter for new views, passing no view to
        // reuse.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            // Only empty cells get the add click, and only in editable use, where a listener
            // exists.
            if (listener != null && TextUtils.isEmpty(adapter.getItem(i))) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick();
                    }
                });
            }
            addView(item);
        }
    }

    public interface OnAddPhotoClickListener {
        void onAddClick();

        void onDelClick(int position);
    }

    public interface OnAddPhotoClickListenerExt {
        void onDelClick(int position);
    }

    public interface OnAddPhotoClickListenerComment {
        void onDelClick(int position, int count);
    }
}
