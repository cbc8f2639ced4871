/*
 * Builds three custom tabs in a given TabLayout from a list of titles and keeps their look in step
 * with selection. The selected tab gets the red text and a visible vertical line, and the others
 * get the content color and a hidden line. ViewData must be called once to add the tabs and the
 * selection listener. setOnTabClik can be set before or after that, and the callback runs only for
 * newly selected tabs.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

public class MyTabLayoutView {
    private TabLayout tablayout;
    private Context mContext;
    private OnTabClik onTabClik;

    public MyTabLayoutView(Context mContext, TabLayout tabLayout) {
        this.mContext = mContext;
        this.tablayout = tabLayout;
    }

    public void ViewData(List<String> mTitles) {
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab reaches no listener; getTabView styles position 0 as selected for that reason.
        setupTabIcons(mTitles);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
                if (null != onTabClik)
                    onTabClik.onTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            // Reselecting the current tab does nothing and does not call onTabClik.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Always reads titles 0 to 2, so mTitles needs at least three entries; each call appends three
     * more tabs.
     */
    public void setupTabIcons(List<String> mTitles) {
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0, mTitles)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1, mTitles)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2, mTitles)));
    }

    public View getTabView(int position, List<String> mTitles) {
        // Inflated with no parent; the TabLayout takes the result as the tab's custom view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab_recomment_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_txt);
        tv.setText(mTitles.get(position));
        View vv = v.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_e51c23));
            vv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.content));
            vv.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_txt);
        View vv = view.findViewById(R.id.tab_vertical_line);
        textView.setTextColor(mContext.getResources().getColor(R.color.content));
        vv.setVisibility(View.INVISIBLE);
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_txt);
        View vv = view.findViewById(R.id.tab_vertical_line);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_e51c23));
        vv.setVisibility(View.VISIBLE);
    }

    public void setOnTabClik(OnTabClik onTabClik) {
        this.onTabClik = onTabClik;
    }

    public interface OnTabClik {
        void onTab(TabLayout.Tab tab);
    }
}
