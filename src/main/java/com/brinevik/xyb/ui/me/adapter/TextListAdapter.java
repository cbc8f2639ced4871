/*
 * RecyclerView adapter that shows one line of text per item, with subclasses choosing the text
 * through text(). setList replaces the data on page 1 and appends on any later page, then redraws
 * the whole list.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每条一行文字的列表：第 1 页替换，之后的页追加；子类给出每条的文字
 */
public abstract class TextListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<T> mList = new ArrayList<>();

    public TextListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Called on every bind to get the display text for one item.
     */
    protected abstract String text(T bean);

    public void setList(int page, List<T> list) {
        // Page 1 clears the old rows, so 10 items on page 1 followed by 10 on page 2 give 20 rows;
        // the list passed in must not be null.
        if (page == 1) mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder is enough because binding casts itemView straight to TextView,
        // so the layout's root must be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text(mList.get(position)));
    }
}
