/*
 * A Toolbar that, once its children are inflated, keeps references to three of them by id and lets
 * callers attach a click listener to each. The references are only filled in onFinishInflate, so
 * the setters must be called after inflation. If the layout lacks one of the ids, that field stays
 * null.
 */
package com.brinevik.xyb.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class SimpleToolbar extends Toolbar {

    private ImageButton mTxtLeftTitle;
    private RelativeLayout mTxtMiddleTitle;
    private TextView mTxtRightTitle;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches this toolbar's own subtree, so these ids must belong to views
        // nested inside it.
        mTxtLeftTitle = (ImageButton) findViewById(R.id.help_img);
        mTxtMiddleTitle = (RelativeLayout) findViewById(R.id.re_center);
        mTxtRightTitle = (TextView) findViewById(R.id.txt_help);
    }

    /**
     * 设置左标题(ImageButton)点击监听
     */
    public void setLeftTitleClickListener(View.OnClickListener l) {
        mTxtLeftTitle.setOnClickListener(l);
    }

    /**
     * 设置中间标题(RelativeLayout)点击监听
     */
    public void setCenterClickListener(View.OnClickListener l) {
        mTxtMiddleTitle.setOnClickListener(l);
    }

    /**
     * 设置右标题(TextView)点击监听
     */
    public void setRightTitleClickListener(View.OnClickListener l) {
        mTxtRightTitle.setOnClickListener(l);
    }
}
