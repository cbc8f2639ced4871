/*
 * Single-layout ListView adapter. getView inflates layoutId only when the ListView supplies no
 * recycled row, and stores a ViewHolder in the row's tag. It then hands the holder, item, position
 * and view type to the subclass's convert.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用单布局适配器：子类在 convert 中通过 ViewHolder 绑定数据
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private int layoutId;

    public MyBaseAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        // The list is kept by reference, so changes made by the caller show after
        // notifyDataSetChanged.
        mList = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position, int viewType);

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is never reached with a null mList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused only when convertView is non-null. The tag then already holds the holder
        // made for that row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItemViewType is 0 unless a subclass overrides it, and the value is passed on without
        // choosing a different layout.
        convert(holder, getItem(position), position, getItemViewType(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View itemView;
        /**
         * Caches each id's lookup per row. A null result is looked up again on every call, because
         * get returns null for it.
         */
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast, so asking for the wrong view type fails with ClassCastException at
            // the caller's assignment.
            return (V) view;
        }
    }
}
