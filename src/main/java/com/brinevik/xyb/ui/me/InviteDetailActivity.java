/*
 * Shows invite counts and a paged list of invited people, filtered by a tab-selected type and
 * fetched through InviteDetailListPrestenter. Three tabs map to the type values 1, 0 and -1, and
 * choosing a tab triggers a refresh. A refresh resets page to 1, sends (page, type) and turns
 * load-more back on. Load-more sends the next page with the same type. Replies land in
 * getDataSucceee or onFailure, and both end the matching indicator through requestEnd, which
 * relies on page still holding the requested number.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.InviteDetailListAdapter;
import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;
import com.brinevik.xyb.ui.me.bean.InviteListBean;
import com.brinevik.xyb.ui.me.contract.InviteDetailListContract;
import com.brinevik.xyb.ui.me.presenter.InviteDetailListPrestenter;

import java.util.List;

public class InviteDetailActivity extends BaseActivity<InviteDetailListPrestenter> implements InviteDetailListContract.View {

    private RecyclerView mRecycle;
    private SmartRefreshLayout smartRefreshLayout;
    private InviteDetailListAdapter adapter;
    /**
     * The page last requested, shared by both listeners and both presenter callbacks.
     */
    private int page = 1;
    private TabLayout mTabLayout;
    /**
     * The filter sent with every request; it starts at 1, the value the first tab maps to.
     */
    private int type =1;
    private TextView number,consumption,consumption_no,no_login,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail_list_layout);
    }


    @Override
    public void bindEvent() {
        // Each tag is read back as an int in onTabSelected. Tags 0, 1 and 2 become types 1, 0 and
        // -1, so a tab added without a tag would fail that cast.
        mTabLayout.addTab(mTabLayout.newTab().setText("已消费").setTag(0));
        mTabLayout.addTab(mTabLayout.newTab().setText("未消费").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("未登录").setTag(2));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This first stops whatever refresh or load-more indicator is still showing for
                // the previous type.
                requestEnd();
                // For example, selecting the tab tagged 2 sets type to -1 before the refresh is
                // started.
                switch ((int) tab.getTag()){
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = -1;
                        break;
                }
                // autoRefresh fires the refresh listener, which resets page to 1 and requests the
                // newly selected type.
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.getInviteList(page,type);
                // Load-more is enabled again here because getDataSucceee turns it off once a list
                // is complete, and a new refresh or type starts a fresh list.
                smartRefreshLayout.setEnableLoadMore(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back in onFailure.
                page++;
                // The type is sent with every page, so pages of one list all use the same filter.
                presenter.getInviteList(page,type);
            }
        });
    }

    @Override
    public void initView() {
        createPresenter(new InviteDetailListPrestenter(this));
        number=findViewById(R.id.number);
        consumption=findViewById(R.id.consumption);
        consumption_no=findViewById(R.id.consumption_no);
        no_login=findViewById(R.id.no_login);
        mTabLayout = findViewById(R.id.tab_layout);
        mRecycle = findViewById(R.id.recycle);
        name = findViewById(R.id.name);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        adapter = new InviteDetailListAdapter(this);
        mRecycle.setAdapter(adapter);
        // This first load uses type 1, which matches the first tab.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getDataSucceee(InviteDetailListBean bean) {
        // The four count texts and the greeting are filled from string resources with the bean's
        // values.
        number.setText(getString(R.string.inviting_person,bean.getTotalInvite()));
        consumption.setText(getString(R.string.already_consumed,bean.getSpendInvite()));
        consumption_no.setText(getString(R.string.not_eliminated,bean.getNoSpendInvite()));
        no_login.setText(getString(R.string.not_boarded,bean.getRegisterInvite()));
        name.setText(getString(R.string.hi_text,bean.getName()));
        List<InviteListBean> list = bean.getList();
        adapter.setList(page, list);
        // Once the adapter's item count equals the server's total count, no further pages are
        // offered. For example, a count of 12 with 12 items loaded turns load-more off.
        if (adapter.getItemCount() == bean.getCount()) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        requestEnd();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // requestEnd reads page before the rollback below, so a failed page 3 stops the load-more
        // indicator rather than the refresh one.
        requestEnd();
        // A failed load-more steps its page back, so the next load-more asks for it again.
        if (page > 1) page--;
    }

    /**
     * Treats page 1 as a refresh and any later page as a load-more.
     */
    private void requestEnd() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

}
