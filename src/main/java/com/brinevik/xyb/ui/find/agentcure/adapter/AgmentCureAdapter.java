/*
 * Builds one item_agment_cure row per shop entity. The avatar is loaded at 50 by 50 through
 * ImageUtil, the title is the shop name, and the second line is the province and skill names
 * joined by two spaces.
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
 * 代理商列表：头像、店名、地区与擅长
 */
public class AgmentCureAdapter extends BaseListAdapter<AgmentCureEntity> {

    public AgmentCureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Every field is set again
            // on each call, so a reused row keeps no values from its previous item.
            convertView = inflater.inflate(R.layout.item_agment_cure, parent, false);
        }
        AgmentCureEntity entity = getItem(position);
        ImageUtil.loadImage(mContext, entity.getAvatar(), 50, 50, (ImageView) convertView.findViewById(R.id.img_avatar));
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(entity.getShopName());
        ((TextView) convertView.findViewById(R.id.txt_desc)).setText(entity.getProvince() + "  " + entity.getSkillNames());
        return convertView;
    }
}
