/*
 * Shows mall categories as a grid of cells, each with a name and an icon, and opens the mall list
 * screen for the tapped category. Cells read MallListType entries from mList by position, and
 * setmList swaps in a new list and redraws every cell. getItemCount calls size() on mList
 * directly, so a null list throws.
 */
package com.brinevik.xyb.view.adapter;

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
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class HomeMallTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MallListType> mList;

    public HomeMallTypeAdapter(List<MallListType> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns ItemViewHodler.
        initItem((ItemViewHodler) holder, mList.get(position));

    }

    private void initItem(ItemViewHodler hodler, final MallListType listBean) {

        hodler.tv_name.setText(listBean.getName());

        ImageUtil.loadVideoImage(listBean.getIconUrl(), hodler.iv_nul);

        // The listener is set again on each bind and captures that bind's listBean, so a recycled
        // cell opens the category it now shows.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list screen with the adapter's stored context and passes the
                // category's type id as the "type_id" extra.
                context.startActivity(new Intent(context, MallListActivity.class)
                        .putExtra("type_id", listBean.getTypeId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ItemViewHodler extends RecyclerView.ViewHolder {

        private TextView tv_name;

        private ImageView iv_nul;

        public ItemViewHodler(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_name);
            iv_nul = (ImageView) itemView.findViewById(R.id.item_image);
        }
    }

    /**
     * Stores the given list itself, not a copy, and notifyDataSetChanged rebinds every cell.
     */
    public void setmList(List<MallListType> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
}
