/*
 * Shows invited friends in a RecyclerView, or one placeholder row when showNull is set. Each row
 * shows the name, mobile and a state label. Unless the state is 1, a remind button shows, and
 * tapping it while the friend is not yet reminded passes the mobile and position to the listener.
 * setSendRemind then marks the row reminded and redraws it.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteDataEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;

import java.util.List;

/**
 * 邀请好友明细：好友、状态，未消费/未登录的好友可短信提醒；没有记录时一行空白提示
 */
public class InviteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by state + 1: -1 gives 未登录, 0 gives 未消费 and 1 gives 已消费; any other state falls
     * outside the array.
     */
    private static final String[] STATES = {"未登录", "未消费", "已消费"};
    private Context mContext;
    private List<InviteDataEntity> mList;
    private boolean showNull;
    private OnItemClickListener listener;

    public InviteDetailAdapter(Context context, List<InviteDataEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 该好友已提醒 */
    public void setSendRemind(int position) {
        // mList is the list passed to the constructor, not a copy, so its owner sees this change
        // too.
        mList.get(position).setRemind(1);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // showNull overrides the list: one placeholder row, whatever mList holds.
        return showNull ? 1 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        if (showNull) {
            h.txt_content.setText("还没有邀请记录");
            h.txt_remind.setVisibility(View.GONE);
            return;
        }
        final InviteDataEntity entity = mList.get(position);
        h.txt_content.setText(entity.getName() + "  " + entity.getMobile() + "  " + STATES[entity.getState() + 1]);
        h.txt_remind.setVisibility(entity.getState() == 1 ? View.GONE : View.VISIBLE);
        h.txt_remind.setText(entity.getRemind() == 1 ? "已提醒" : "提醒");
        h.txt_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing without a listener or once the friend is reminded; the position
                // passed is the one bound here.
                if (listener != null && entity.getRemind() != 1) listener.sendRemind(entity.getMobile(), position);
            }
        });
    }

    private static class Holder extends RecyclerView.ViewHolder {
        private TextView txt_content, txt_remind;

        Holder(View view) {
            super(view);
            txt_content = view.findViewById(R.id.txt_content);
            txt_remind = view.findViewById(R.id.txt_remind);
        }
    }

    public interface OnItemClickListener {
        void itemClick(String key, ElectronicBillBean value, int position);

        void sendRemind(String phone, int position);
    }
}
