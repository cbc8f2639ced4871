/*
 * A vertical filter menu: a fixed 44dp tab bar above a frame that holds the content, a dimming
 * mask and the popup views. setDropDownMenu must run once before any tab, mask or closeMenu use,
 * and it pairs tab i with popup i. switchMenu and closeMenu keep current_tab_position, the popup
 * frame and the mask in step.
 */
package com.brinevik.xyb.view.dropdowmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;

import java.util.List;

/**
 * 下拉筛选菜单：一排标签，点标签在内容上方展开对应的筛选视图，点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    //当前展开的标签，-1 为收起
    private int current_tab_position = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundResource(R.color.white);
        addView(tabMenuView, LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 44));
        containerView = new FrameLayout(context);
        addView(containerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Frame children stack in the order they are added, so the content sits at the bottom, the
        // mask above it and the popups on top.
        containerView.addView(contentView);
        maskView = new View(getContext());
        // An ARGB color: black at alpha 0x88, about half opaque.
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView);
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // With wrap-content height, the popup covers only the top of the content and leaves the
        // mask below it tappable.
        containerView.addView(popupMenuViews, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(getResources().getColor(R.color.content));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            // A weight of 1 with zero width gives every tab an equal share of the bar.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // popupViews must have at least as many entries as tabTexts, or get(i) throws
            // IndexOutOfBoundsException.
            popupMenuViews.addView(popupViews.get(i), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 改变当前展开标签的文字
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    public void closeMenu() {
        current_tab_position = -1;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }

    private void switchMenu(int position) {
        // Tapping the open tab again closes the menu instead of reopening it.
        if (current_tab_position == position) {
            closeMenu();
            return;
        }
        current_tab_position = position;
        // Only the popup at the tapped index stays visible, so moving from tab 0 to tab 2 hides
        // popup 0 and shows popup 2 without closing the frame.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
