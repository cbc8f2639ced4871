/*
 * Shows each search keyword as one row, writing the string straight into a recycled or newly
 * inflated item_text view.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 搜索历史的关键词
 */
public class HistoryItemAdapter extends BaseListAdapter<String> {

    public HistoryItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below requires item_text's root view to be a TextView.
            convertView = inflater.inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
