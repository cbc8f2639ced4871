/*
 * ListView adapter base that keeps the rows in one list. setDataList replaces the list, appendList
 * extends it, and both call notifyDataSetChanged so the ListView redraws.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：持有数据列表，子类实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * Starts empty and is never null, so getCount is safe before any data arrives.
     */
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        // Returns the live list. Editing it directly needs a notifyDataSetChanged call afterwards.
        return data;
    }

    public void setDataList(List<T> list) {
        // Keeps the caller's list itself rather than a copy. A null list becomes a new empty one.
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        // A null list adds nothing but still triggers a redraw.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }
}
