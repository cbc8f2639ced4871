/*
 * Hosts a leaderboard screen with three tabs (day, week and total) paged by a ViewPager. Each page
 * is a TopListFragment told its kind through the "topType" argument 0, 1 or 2. Each tab gets a
 * custom view. Selecting a tab turns its label blue and moves the pager to the page whose title
 * matches, and unselecting turns it black. Settling on a page calls that page's refreshData. The
 * right title icon opens the rules page in a web view. Leaving through the left title icon or the
 * back key posts RefreshEntity(true) on the default EventBus.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.TopViewPagerAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行榜结构父类
 */
public class TopFragment extends BaseActivity {

    private TabLayout top_tab_layout;
    private ViewPager viewPager;
    private TitleBar title_bar;

    /**
     * Page order in this list is the pager's order and matches the indexes of titles and tabIcons.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Parallel arrays: index 0 is the day board, 1 the week board, 2 the total board.
     */
    private String[] titles = {"日榜", "周榜", "总榜"};
    private int[] tabIcons = {R.drawable.top_day_icon, R.drawable.top_week_icon, R.drawable.top_final_icon};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_top);
        top_tab_layout = (TabLayout) findViewById(R.id.top_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        //榜单规则h5
        title_bar.setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page with the group_help string as its title.
                AppUtils.toWebViewActivity(TopFragment.this, getString(R.string.group_help), "http://rules.example/rule.html");

            }
        });
        //日榜
        TopListFragment dayListFragment = new TopListFragment();
        // Each topType equals its page index, so the day board is 0, the week board 1 and the
        // total board 2.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("topType", 0);
        dayListFragment.setArguments(bundle1);
        //周榜
        TopListFragment weekListFragment = new TopListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("topType", 1);
        weekListFragment.setArguments(bundle2);
        //总榜
        TopListFragment finalListFragment = new TopListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("topType", 2);
        finalListFragment.setArguments(bundle3);

        fragmentList.add(dayListFragment);
        fragmentList.add(weekListFragment);
        fragmentList.add(finalListFragment);

        TopViewPagerAdapter pagerAdapter = new TopViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 on each side with only three pages keeps every page alive once built.
        viewPager.setOffscreenPageLimit(3);

        //TabLayout
        top_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only be
        // attached after this call.
        top_tab_layout.setupWithViewPager(viewPager);
        setupTabIcons();

        top_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection also drives the pager, so a tap on a tab moves to its page.
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //刷新数据
                TopListFragment topListFragment = (TopListFragment) fragmentList.get(position);
                // Position is an index into fragmentList, and every entry there is a
                // TopListFragment, so the cast holds for all three pages.
                topListFragment.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        // Uses the parent's titleBar rather than the title_bar looked up in onCreate. The event is
        // posted before finish.
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();

        // The custom view set in setupTabIcons is required here; its tab_txt label is both
        // recoloured and used to find the page.
        TextView textView = (TextView) view.findViewById(R.id.tab_txt);
        textView.setTextColor(getResources().getColor(R.color.blue_hor));

        // Matches by label text, so any label other than the first two titles selects page 2.
        if (textView.getText().toString().equals(titles[0])) {
            viewPager.setCurrentItem(0);
        } else if (textView.getText().toString().equals(titles[1])) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(2);
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();

        TextView textView = (TextView) view.findViewById(R.id.tab_txt);
        // Only the label colour is reset; the icon stays as set.
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 添加自定义的tab
     */
    private void setupTabIcons() {
        // Assumes exactly three tabs exist, as built by setupWithViewPager from the three pages.
        top_tab_layout.getTabAt(0).setCustomView(getTabView(0));
        top_tab_layout.getTabAt(1).setCustomView(getTabView(1));
        top_tab_layout.getTabAt(2).setCustomView(getTabView(2));
    }

    /**
     * 设置tab的样式
     */
    public View getTabView(int position) {
        // Inflated without a parent, so the tab takes the view as its custom content.
        View view = LayoutInflater.from(this).inflate(R.layout.top_head_tab_view, null);

        TextView textView = (TextView) view.findViewById(R.id.tab_txt);
        textView.setText(titles[position]);

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_img);
        imageView.setImageResource(tabIcons[position]);

        // The first tab starts blue with its divider hidden, and the others start black with the
        // divider shown, matching the pager's starting page 0.
        View verticalLine  = view.findViewById(R.id.tab_vertical_line);

        //默认第一个Tab选中
        if (position == 0) {
            //默认第一个Tab选中
            textView.setTextColor(getResources().getColor(R.color.blue_hor));
            imageView.setImageResource(tabIcons[position]);
            verticalLine.setVisibility(View.GONE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
            imageView.setImageResource(tabIcons[position]);
        }

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the refresh event before the default back handling closes the screen.
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
