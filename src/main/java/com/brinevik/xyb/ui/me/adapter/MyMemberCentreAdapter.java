/*
 * Shows a fixed two-row list of privileges from a MyPrivilegeBean, each row being a titled grid
 * drawn by MenberItemAdapter in mode 1. Row 0 takes getVipList() and shows the extra view1
 * divider, and row 1 takes getList(). setData replaces the bean and redraws both rows; while the
 * bean is null the rows are created but left unbound. Clicking a grid cell passes that cell's
 * VipListBean to the listener set through setOnItemClick.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.MyPrivilegeBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.view.CustomerGridView;

import java.util.List;

public class MyMemberCentreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private MyPrivilegeBean bean;
    private onItemClick onItemClick;
    public MyMemberCentreAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_member_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(bean != null){
            // Position selects the list: 0 gives getVipList(), and 1 (the only other position)
            // gives getList().
            initContent(((ContentViewHolder) holder),position == 0? bean.getVipList(): bean.getList(),position);
        }
    }

    /**
     * The list is final so the click listener can look up the clicked entry by grid position; it
     * must be non-null because isEmpty is called on it.
     */
    private void initContent(ContentViewHolder holder, final List<VipListBean> vipListBeans, int position) {
        // An empty list collapses the row to 0×0 as well as making it GONE, so it takes no space.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if(vipListBeans.isEmpty()){
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // Row 0 and row 1 get fixed titles for obtained and not-obtained privileges, and only row
        // 0 shows view1.
        if(position == 0){
            holder.mTitle.setText("已获得特权");
            holder.view1.setVisibility(View.VISIBLE);
        }else{
            holder.view1.setVisibility(View.GONE);
            holder.mTitle.setText("未获得特权");
        }

        // Mode 1 is passed here, while MemberCentreAdapter passes 0 for its grids.
        MenberItemAdapter adapter = new MenberItemAdapter(vipListBeans,mContext,1);
        holder.mGridView.setAdapter(adapter);
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onItemClick != null){
                    onItemClick.click(vipListBeans.get(position));
                }
            }
        });
    }

    public void setData(MyPrivilegeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void setOnItemClick(MyMemberCentreAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private CustomerGridView mGridView;
        private TextView mTitle;

        private View view1;
        public ContentViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title);
            mGridView = view.findViewById(R.id.grid_view);
            view1 = view.findViewById(R.id.view1);
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whether or not data has arrived.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Both types create the same ContentViewHolder, so the two values only keep the rows in
        // separate recycling pools.
        return position == 0? 0:1;
    }

    public interface onItemClick{
        void click(VipListBean bean);
    }
}
