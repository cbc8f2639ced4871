/*
 * Renders bill rows from a caller-owned list and may append one text footer after them. The footer
 * exists when setShowNull or setNoData is true, uses view type 1 and the item_text layout, and
 * shows the empty message if showNull is set, else the end-of-list message. Row clicks and
 * entry-button clicks go to an optional listener with the bill's order id and position.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;

import java.util.List;

/**
 * 电子取衣单列表；列表后多一行：没有数据时"暂无取衣单"，全部加载后"没有更多了"
 */
public class ElectronicBillAdapter extends RecyclerView.Adapter<ElectronicBillAdapter.ViewHolder> {

    /**
     * Indexed by clothesState, so a bean's state must be 0, 1 or 2.
     */
    private static final String[] CLOTHES_STATE = {"未取衣", "已取衣", "部分取衣"};
    private final Context mContext;
    private final List<ElectronicBillBean> mList;
    private OnItemClickListener listener;
    /**
     * The setters don't notify, so the footer appears or disappears only after the caller
     * refreshes the adapter.
     */
    private boolean noData;
    private boolean showNull;

    public ElectronicBillAdapter(Context context, List<ElectronicBillBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    @Override
    public int getItemCount() {
        // Example: 3 bills with noData true give 4 items, the fourth being the footer at position
        // 3.
        return mList.size() + (showNull || noData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from mList.size() on gets the footer type; with the count above there is
        // at most one such position.
        return position < mList.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.adapter_electronic_bill : R.layout.item_text;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // For the footer, showNull wins when both flags are set, so 暂无取衣单 is shown.
        if (position == mList.size()) {
            ((TextView) holder.itemView).setText(showNull ? "暂无取衣单" : "没有更多了");
            return;
        }
        final ElectronicBillBean bean = mList.get(position);
        holder.txt_name.setText(bean.getCustomerName() + "  " + bean.getCustomerMobile());
        holder.txt_time.setText(bean.getAddTime());
        holder.txt_status.setText(CLOTHES_STATE[bean.getClothesState()]);
        // Captured per bind, so for an entered bill (entryState 1) taps on the entry button do
        // nothing, even though the button keeps its listener.
        final boolean entered = bean.getEntryState() == 1;
        holder.txt_input.setText(entered ? "已录入" : "录入系统");
        holder.txt_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener turns both clicks into no-ops.
                if (!entered && listener != null) {
                    listener.entryClick(bean.getOrderId(), position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(bean.getOrderId(), bean, position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_time, txt_status, txt_input;

        ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_time = itemView.findViewById(R.id.txt_orderTime);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_input = itemView.findViewById(R.id.txt_input);
        }
    }

    public interface OnItemClickListener {
        /** 录入系统 */
        void entryClick(String orderId, int position);

        /** 点击条目 */
        void itemClick(String orderId, ElectronicBillBean data, int position);
    }
}
