/*
 * Tab selection drives the whole screen. setContentView runs initView and bindEvent, which install
 * the RadioGroup listener. Checking a tab id then fires the listener, which maps the id to an
 * index and calls showTab. showTab creates that tab's fragment on first use or shows the cached
 * one, and hides the previous one. onNewIntent goes through the same check call, so a new
 * tab_index switches tabs without recreating the activity.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.FindFragment;
import com.brinevik.xyb.ui.group.HomeFragment;
import com.brinevik.xyb.ui.mall.MallFragment;
import com.brinevik.xyb.ui.mall.ShopCarFragment;
import com.brinevik.xyb.ui.me.NewMeFragment;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.widget.dialog.AgreementDialog;

/**
 * 主页：底部 tab(首页、商城、购物车、发现、我的)，每个 tab 一个 Fragment，切换时 show/hide。
 * 启动参数 tab_index：1 商城，2 购物车，4 我的，默认首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Array order defines the tab index used by tab_index, fragments and createTab. For example,
     * tab_index 2 selects R.id.main_tab_cart, which leads to showTab(2) and a ShopCarFragment.
     * tab_index 3 selects Find, and any value outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_mall, R.id.main_tab_cart,
            R.id.main_tab_find, R.id.main_tab_me};

    private View top_view;
    private RadioGroup tabGroup;
    /**
     * Filled lazily, one slot per tab. A fragment stays in its slot after its first use, so
     * switching back keeps its state.
     */
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the listener is installed by bindEvent inside that
        // call. The check is what shows the first fragment.
        tabGroup.check(TAB_IDS[getIntent().getIntExtra("tab_index", 0)]);
        //首次使用先同意用户协议，同意后由弹窗自己记下
        if (!SharedPreferenceUtils.getBoolean("is_first_show_userAgreement", this, false)) {
            AgreementDialog agreementDialog = new AgreementDialog(this, null);
            // Non-cancelable, so Back and outside taps cannot dismiss it without an answer.
            agreementDialog.setCancelable(false);
            agreementDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        tabGroup.check(TAB_IDS[intent.getIntExtra("tab_index", 0)]);
    }

    @Override
    public void initView() {
        top_view = findViewById(R.id.main_top_view);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
    }

    @Override
    public void bindEvent() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear scan mapping the checked view id back to its tab index.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    /**
     * 显示第 index 个 tab 的页面，其余隐藏(页面据 onHiddenChanged 得知切换)
     */
    private void showTab(int index) {
        // Re-selecting the shown tab leaves the transaction untouched.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            // Added on first visit only. Later visits go through show() instead.
            fragments[index] = createTab(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a switch after onSaveInstanceState go through without an
        // exception, at the cost of that change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * 各 tab 的页面：首页、商城、购物车、发现、我的
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MallFragment();
            case 2:
                return new ShopCarFragment();
            case 3:
                return new FindFragment();
            default:
                // Index 4 and any other unmatched value give the Me page.
                return new NewMeFragment();
        }
    }

    /**
     * Exposes the top view so other classes can reach it.
     */
    public View getTop_view() {
        return top_view;
    }
}
