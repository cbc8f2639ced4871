/*
 * Binds a list of FunctionBean items to cells inflated from item_svip_function, loading each icon
 * into the image view and setting the name text. The list is held by reference, so later changes
 * to it show up once the adapter is notified.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * SVIP弹框里的功能格子：图标 + 名称
 */
public class SvipDialogRecyclerAdapter extends RecyclerView.Adapter<SvipDialogRecyclerAdapter.ViewHodler> {
    private List<FunctionBean> mList;
    private Context mContext;

    public SvipDialogRecyclerAdapter(List<FunctionBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodler(LayoutInflater.from(mContext).inflate(R.layout.item_svip_function, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int i) {
        FunctionBean bean = mList.get(i);
        ImageUtil.loadImage(mContext, bean.getIcon(), hodler.img);
        hodler.name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are shown.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;

        /**
         * The constructor is private but still reachable from the enclosing adapter, which is the
         * only place that creates holders.
         */
        private ViewHodler(View rootView) {
            super(rootView);
            img = rootView.findViewById(R.id.img);
            name = rootView.findViewById(R.id.txt_name);
        }
    }
}
