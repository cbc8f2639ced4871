/*
 * A reusable title bar: it inflates its own layout into itself, reads three optional XML
 * attributes to set the title, a right-hand text and a right-hand image, and by default makes the
 * left image finish the hosting Activity. The right-hand views start with whatever visibility the
 * layout gives them and are switched to visible only when an attribute or setter supplies content.
 * Callers can later swap the click listeners, replace texts or reach the right-hand views directly
 * through the getters.
 */
package com.brinevik.xyb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * 通用标题栏：左侧返回、标题、右侧图片或文字。布局中用 title_content、right_text、right_img 属性设置
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftImg;
    private TextView mTitle;
    private ImageView mRightImg;
    /**
     * Public as well as returned by getRightText, so callers can reach the right-hand text either
     * way.
     */
    public TextView mRightText;

    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        mLeftImg = (ImageView) findViewById(R.id.title_left_img);
        mTitle = (TextView) findViewById(R.id.title_text);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        mRightText = (TextView) findViewById(R.id.right_text);
        // Reads the TitleBar styleable from the layout attributes; an attribute that is absent
        // gives null for strings and the passed default for resource ids.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle.setText(a.getString(R.styleable.TitleBar_title_content));
        String rightText = a.getString(R.styleable.TitleBar_right_text);
        // The right-hand text is made visible only when the attribute is present, so a bar
        // declared without it keeps the layout's own visibility.
        if (rightText != null) {
            mRightText.setText(rightText);
            mRightText.setVisibility(VISIBLE);
        }
        // A resource id of 0 means the attribute was not set, so the image is neither loaded nor
        // made visible.
        int rightImg = a.getResourceId(R.styleable.TitleBar_right_img, 0);
        if (rightImg != 0) {
            mRightImg.setImageResource(rightImg);
            mRightImg.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled once every attribute is read; reading from it afterwards
        // is not allowed.
        a.recycle();
        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context, such as a wrapper,
                // the default back tap does nothing until setLeftImgOnClickListener installs a
                // listener.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitleContent(String title) {
        mTitle.setText(title);
    }

    /**
     * Replaces the default finish-on-tap listener rather than adding to it.
     */
    public void setLeftImgOnClickListener(OnClickListener listener) {
        mLeftImg.setOnClickListener(listener);
    }

    public ImageView getRightImg() {
        return mRightImg;
    }

    public void setRightImgOnClickListener(OnClickListener listener) {
        mRightImg.setOnClickListener(listener);
    }

    public TextView getRightText() {
        return mRightText;
    }

    /**
     * Unlike setRightTextColor or the listener setters, this also forces the text visible,
     * overriding an earlier setRightTextVisibility call.
     */
    public void setRightTextContent(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
    }

    /**
     * Resolves the string resource through the view's context and then follows the String
     * overload, so it also makes the text visible.
     */
    public void setRightTextContent(int resId) {
        setRightTextContent(getContext().getString(resId));
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        mRightText.setVisibility(visibility);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
