package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.me.bean.InviteListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请明细列表：第 1 页替换，之后的页追加
 */
public class InviteDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<InviteListBean> mList = new ArrayList<>();

    public InviteDetailListAdapter(Context context) {
        mContext = context;
    }

    public void setList(int page, List<InviteListBean> list) {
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteListBean bean = mList.get(position);
        ((TextView) holder.itemView).setText(bean.getName() + "  " + bean.getMobile() + "  " + bean.getAddTime());
    }
}
