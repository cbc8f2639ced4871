/*
 * Lists skill tags as plain text rows, coloring each one by its checked flag. The flag is read
 * from the item, so toggling it and redrawing changes the color.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 个人资料的技能标签，勾选的高亮
 */
public class SkillTagAdapter extends BaseListAdapter<SkillTagEntity> {

    public SkillTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both text and color are set on every bind to overwrite the values
        // of the row's previous item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position).getSkillName());
        textView.setTextColor(mContext.getResources().getColor(getItem(position).isChecked() ? R.color.blue_nor : R.color.content));
        return convertView;
    }
}
