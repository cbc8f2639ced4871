/*
 * Shows each string in R.layout.item_text; with no text view id given, ArrayAdapter needs that
 * layout's root to be a TextView.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brinevik.xyb.R;

import java.util.List;

/**
 * 商城首页顶部的标语
 */
public class MallTopTextAdapter extends ArrayAdapter<String> {

    public MallTopTextAdapter(List<String> list, Context context) {
        super(context, R.layout.item_text, list);
    }
}
