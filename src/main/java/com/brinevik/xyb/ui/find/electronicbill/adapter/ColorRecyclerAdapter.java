/*
 * Shows a grid of ColorBean choices and keeps their check flags in the caller's list, which it
 * edits in place. A click only reports its position to the listener. The check state changes only
 * when setCheckColorItem (single choice) or setCheckItem (toggle, then ongetFlaw with the whole
 * list) is called.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;

import java.util.List;

/**
 * 颜色(type 1，单选，名称前带色块)或瑕疵(多选)的格子
 */
public class ColorRecyclerAdapter extends RecyclerView.Adapter<ColorRecyclerAdapter.ViewHolder> {

    private final List<ColorBean> mList;
    private final Context mContext;
    private final OnItemClickListener listener;
    /**
     * A value of 1 adds a colour swatch before each name; any other value shows text only.
     */
    private final int type;

    public ColorRecyclerAdapter(List<ColorBean> list, Context context, OnItemClickListener listener, int type) {
        mList = list;
        mContext = context;
        this.listener = listener;
        this.type = type;
    }

    /** 颜色单选 */
    public void setCheckColorItem(int position) {
        // Checks only the item at position and clears the rest; a position outside the list, such
        // as -1, clears every item.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    /** 瑕疵多选：切换选中并把整个列表交给 ongetFlaw */
    public void setCheckItem(int position) {
        mList.get(position).setCheck(!mList.get(position).isCheck());
        notifyItemChanged(position);
        // The listener receives the same list object, so it reads the chosen items from their
        // check flags.
        listener.ongetFlaw(mList);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ColorBean bean = mList.get(position);
        TextView txt = (TextView) holder.itemView;
        txt.setText(bean.getColorName());
        txt.setTextColor(mContext.getResources().getColor(bean.isCheck() ? R.color.blue_nor : R.color.content));
        if (type == 1) {
            // colorBg must be a string that Color.parseColor accepts. The bounds are set because
            // setCompoundDrawables draws with the drawable's bounds and a ColorDrawable has no
            // size of its own, which here gives a 30 by 30 pixel square.
            ColorDrawable swatch = new ColorDrawable(Color.parseColor(bean.getColorBg()));
            swatch.setBounds(0, 0, 30, 30);
            txt.setCompoundDrawables(swatch, null, null, null);
        }
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        /** 瑕疵选中变化后的整个列表 */
        void ongetFlaw(List<ColorBean> flawlst);
    }
}
