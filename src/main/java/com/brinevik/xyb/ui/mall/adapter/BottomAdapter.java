/*
 * Binds a list of GoodsBean tiles into cells with a 160 by 160 picture, the full name and the sell
 * price in the yuan_number format. The list object passed in is kept as is, so later changes to it
 * show only after a notify call. A tap forwards the tile's goods id to the ItemClick set by
 * setItemClick; with none set, taps do nothing.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 商品宫格(名称、价格)，点击回调商品 id
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {

    public interface ItemClick {
        void click(String goodsId);
    }

    private List<GoodsBean> list;
    private Context mContext;
    /**
     * Null until setItemClick; it is read at tap time, so a listener set after binding still
     * receives taps.
     */
    private ItemClick itemClick;

    public BottomAdapter(List<GoodsBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_bottom_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoodsBean bean = list.get(position);
        ImageUtil.loadImage(mContext, bean.getThumbUrl(), 160, 160, holder.img);
        holder.txt_name.setText(bean.getFullName());
        // String.valueOf on the double prints 12.0 for 12 and 12.5 for 12.5, with no fixed number
        // of decimals.
        holder.txt_money.setText(mContext.getString(R.string.yuan_number, String.valueOf(bean.getSellPrice())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(bean.getGoodsId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_name;
        TextView txt_money;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_money = (TextView) view.findViewById(R.id.txt_money);
        }
    }
}
