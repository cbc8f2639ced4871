/*
 * List adapter for dropdown filter options: shows each string in a recycled TextView and colors
 * the one checked row differently from the rest.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

import java.util.List;

/**
 * 下拉筛选的选项列表，选中项高亮
 */
public class GirdDropDownAdapter extends BaseListAdapter<String> {

    /**
     * Index of the highlighted row. It starts at the first option and is not range-checked, so a
     * value outside the list highlights no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context);
        setDataList(list);
    }

    public void setCheckItem(int position) {
        // Rebinds the visible rows so the old highlight clears and the new one appears.
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text, parent, false);
        }
        // The cast relies on item_text's root view being a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position));
        textView.setTextColor(mContext.getResources().getColor(position == checkItemPosition ? R.color.blue_nor : R.color.content));
        return convertView;
    }
}
