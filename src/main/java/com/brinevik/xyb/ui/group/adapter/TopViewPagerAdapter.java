/*
 * Pages the ranking-list fragments under their tab titles. The constructor passes the fragment
 * manager, fragments and titles straight to MyViewPagerAdapter and adds nothing else.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brinevik.xyb.ui.common.MyViewPagerAdapter;

import java.util.List;

/**
 * 排行榜 日榜/周榜/总榜 分页
 */
public class TopViewPagerAdapter extends MyViewPagerAdapter {

    public TopViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
