/*
 * Shows a row of category images, one per ColumnListBean, loaded with Glide. Tapping an image
 * opens MallListActivity for that category's id, with the showNewType and is_one flags both set to
 * true.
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

import com.bumptech.glide.Glide;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.bean.ColumnListBean;

import java.util.List;

/*
    二级界面Adapter
 */
public class MallTypeAdapter extends RecyclerView.Adapter {
    private List<ColumnListBean> mList;
    private Context mContext;

    public MallTypeAdapter(List<ColumnListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is a single view type, so the type argument is ignored and every cell uses the
        // same image layout.
        return new ViewHodler(LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_top_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        initData(((ViewHodler) viewHolder), mList.get(i), i);
    }


    private void initData(ViewHodler hodler, final ColumnListBean mallBean, int position) {
        // Glide loads the image into the recycled ImageView, and a new load replaces whatever the
        // holder showed before.
        Glide.with(mContext).load(mallBean.getPic()).into(hodler.mItemMallBottomImg);

        // The click listener is set again on every bind so it always refers to the bean now shown,
        // not to one from an earlier bind of this holder.
        hodler.mItemMallBottomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(
                        new Intent(mContext, MallListActivity.class)
                                .putExtra("type_id", mallBean.getId())
                                .putExtra("showNewType", true)
                                .putExtra("is_one", true)
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields no cells; the list itself must
        // not be null.
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class ViewHodler extends RecyclerView.ViewHolder {


        private View rootView;
        private ImageView mItemMallBottomImg;

        private ViewHodler(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mItemMallBottomImg = rootView.findViewById(R.id.img);
        }

    }

}
