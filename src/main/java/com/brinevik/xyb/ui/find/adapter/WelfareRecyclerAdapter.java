/*
 * RecyclerView adapter that shows each welfare label string as a centered 12sp blue TextView built
 * in code rather than inflated.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

/**
 * 招聘的福利待遇标签
 */
public class WelfareRecyclerAdapter extends RecyclerView.Adapter<WelfareRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so the caller's later changes appear once the
     * adapter is notified.
     */
    private List<String> list;
    private Context mContext;

    public WelfareRecyclerAdapter(List<String> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created without layout params, so the RecyclerView's layout manager supplies its
        // defaults when the view is added.
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.blue_nor));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only the TextView itself, which binding reaches through itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
