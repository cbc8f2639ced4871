/*
 * Lays out the goods list with one extra trailing row, or a single empty-page row when showNull is
 * set. View type 0 is a goods row, 1 the trailing footer and 2 the empty page; getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder all branch on these numbers, so they
 * must change together. The footer's no-more block shows only while noData is true.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 商城商品列表：两列商品、底部“没有更多”、空白页
 */
public class MallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MallBean> mList;
    private Context mContext;
    private boolean noData;
    private boolean showNull;

    public MallListAdapter(List<MallBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Neither setter notifies, so the caller must refresh the adapter for the change to show.
     */
    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    @Override
    public int getItemCount() {
        // Example: 4 goods give 5 rows, positions 0 to 3 goods and 4 the footer; an empty list
        // still gives the footer alone unless showNull is set.
        return showNull ? 1 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (showNull) return 2;
        return position == mList.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.adapter_list_item : viewType == 1 ? R.layout.no_more_goods_layout : R.layout.adapter_null_imageandtext;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // The empty-page text is set once at inflation, since type 2 rows are not touched when
        // binding.
        if (viewType == 2) ((TextView) view.findViewById(R.id.txt_content)).setText("抱歉，没有找到任何商品！");
        // RecyclerView.ViewHolder is abstract, so footer and empty rows use an empty anonymous
        // subclass.
        return viewType == 0 ? new ViewHolder(view) : new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            holder.itemView.findViewById(R.id.lay_noMore).setVisibility(noData ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ViewHolder) {
            final MallBean bean = mList.get(position);
            ViewHolder h = (ViewHolder) holder;
            h.mName.setText(bean.getFullName());
            h.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(bean.getSellPrice())));
            ImageUtil.loadImage(mContext, bean.getThumbUrl(), h.img);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", bean.getGoodsId()));
                }
            });
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView mName, mMoney;

        private ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_mall_list_img);
            mName = view.findViewById(R.id.item_mall_list_name);
            mMoney = view.findViewById(R.id.item_mall_list_money);
        }
    }
}
