/*
 * Shows each VipListBean as a grid cell with only its name.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.me.bean.VipListBean;

import java.util.List;

/**
 * 会员特权格子(会员中心 type 0、我的特权 type 1，两处显示相同)
 */
public class MenberItemAdapter extends MyBaseAdapter<VipListBean> {

    /**
     * The type argument changes nothing shown; only the list, context and cell layout reach the
     * base adapter.
     */
    public MenberItemAdapter(List<VipListBean> list, Context context, int type) {
        super(context, list, R.layout.adapter_menber_item);
    }

    @Override
    public void convert(ViewHolder holder, VipListBean item, int position, int viewType) {
        TextView name = holder.findViewById(R.id.name);
        name.setText(item.getName());
    }
}
