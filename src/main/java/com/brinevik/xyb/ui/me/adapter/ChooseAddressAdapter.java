/*
 * Shows a list of name strings, one text row each.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 省、市、区名称列表
 */
public class ChooseAddressAdapter extends BaseListAdapter<String> {

    public ChooseAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and the item_text layout's root must be a TextView, because the row
        // itself is cast to one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
