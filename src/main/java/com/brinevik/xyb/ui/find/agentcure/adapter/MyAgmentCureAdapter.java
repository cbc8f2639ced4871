/*
 * Binds order entities into the same row layout the shop list uses. The group decides whose avatar
 * and name appear. Group 2 shows the avatar and user name, and every other group shows the shop
 * user's avatar and the shop name. The second line always shows the order number and status name,
 * separated by two spaces.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 救治订单列表：我的救治(group 2)显示下单用户，其它显示代理商；订单号与状态
 */
public class MyAgmentCureAdapter extends BaseListAdapter<AgmentCureEntity> {

    /**
     * Read for each row at bind time, so a change affects every row on the next redraw.
     */
    private int group;

    public MyAgmentCureAdapter(Context context, int group) {
        super(context);
        this.group = group;
    }

    public void setGroup(int group) {
        this.group = group;
        // Redraws the existing rows under the new group without reloading data. The caller must
        // swap the list contents itself if the new group holds different orders.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agment_cure, parent, false);
        }
        AgmentCureEntity entity = getItem(position);
        // For example, with group 2 a row shows getAvatar and getUserName. With group 1 or -1 the
        // same row shows getShopUserAvatar and getShopName.
        boolean isShop = group == 2;
        ImageUtil.loadImage(mContext, isShop ? entity.getAvatar() : entity.getShopUserAvatar(), 50, 50, (ImageView) convertView.findViewById(R.id.img_avatar));
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(isShop ? entity.getUserName() : entity.getShopName());
        ((TextView) convertView.findViewById(R.id.txt_desc)).setText(entity.getOrderNo() + "  " + entity.getStatusName());
        return convertView;
    }
}
