/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A text footer with a round mark before the text: "点击加载更多", "正在加载..." while loading. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private final ShapeDrawable mark = new ShapeDrawable(new OvalShape());

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setCompoundDrawablePadding(pad);
        setDrawableSize(20);
        setActive(false);
    }

    /** Size of the mark in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        mark.setBounds(0, 0, px, px);
        mark.getPaint().setColor(getCurrentTextColor());
        setCompoundDrawables(mark, null, null, null);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            setTextColor(colors[1]);
            mark.getPaint().setColor(colors[1]);
        }
    }

    @Override
    public void setActive(boolean active) {
        // Only two texts here; the library's ClassicsFooter also has release, done and failure
        // texts.
        setText(active ? "正在加载..." : "点击加载更多");
    }
}
