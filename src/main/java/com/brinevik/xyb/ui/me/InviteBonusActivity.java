/*
 * Shows the user's invite bonus amounts and a paged list of bonus entries fetched through
 * InviteBonusPrestenter. Pull-to-refresh requests page 1 and load-more requests the next page.
 * Both go through the shared page field, and the presenter answers with getDataSucceee or
 * onFailure. bindEvent uses smartRefreshLayout, which initView assigns, so it depends on initView
 * having run first. requestEnd reads page to decide which indicator to stop, so page must still
 * hold the requested number when it runs.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.InviteBonusListAdapter;
import com.brinevik.xyb.ui.me.bean.InviteBonusBean;
import com.brinevik.xyb.ui.me.bean.InviteBonusListBean;
import com.brinevik.xyb.ui.me.contract.InviteBonusContract;
import com.brinevik.xyb.ui.me.presenter.InviteBonusPrestenter;

import java.util.List;

public class InviteBonusActivity extends BaseActivity<InviteBonusPrestenter> implements InviteBonusContract.View {

    private RecyclerView mRecycle;
    private SmartRefreshLayout smartRefreshLayout;
    private InviteBonusListAdapter adapter;
    /**
     * The page last requested; starts at 1 and is reset to 1 by each refresh.
     */
    private int page = 1;
    private TextView number,consumption,consumption_no,no_login,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_detail_list_layout);
    }


    @Override
    public void bindEvent() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from the first page.
                page = 1;
                presenter.getInviteList(page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request. A failed load-more lowers it
                // again, so the next load-more asks for the same page.
                page++;
                presenter.getInviteList(page);
            }
        });
    }

    @Override
    public void initView() {
        createPresenter(new InviteBonusPrestenter(this));
        mRecycle = findViewById(R.id.recycle);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        number=findViewById(R.id.number);
        consumption=findViewById(R.id.consumption);
        consumption_no=findViewById(R.id.consumption_no);
        no_login=findViewById(R.id.no_login);
        name=findViewById(R.id.name);
        adapter = new InviteBonusListAdapter(this);
        mRecycle.setAdapter(adapter);
        // autoRefresh starts the first load by firing the refresh listener set in bindEvent.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getDataSucceee(InviteBonusBean bean) {
        // The summary texts are built from string resources with format arguments taken from the
        // bean's amounts and name.
        number.setText(getString(R.string.can_withdraw,bean.getExtractMoney()));
        consumption.setText(getString(R.string.revenue,bean.getWaitMoney()));
        consumption_no.setText(getString(R.string.monthly_income,bean.getMonthMoney()));
        no_login.setText(getString(R.string.total_revenue,bean.getAllMoney()));
        name.setText(getString(R.string.hi_text,bean.getName()));
        List<InviteBonusListBean> list = bean.getList();
        // The current page number goes to the adapter along with this page's list.
        adapter.setList(page, list);
        // Load-more is switched off once the adapter holds as many items as the server's total
        // count. For example, with a count of 25 it stops when the 25th item arrives.
        if (adapter.getItemCount() == bean.getCount()) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        requestEnd();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // requestEnd must run before page is lowered. A failed request for page 2 needs
        // finishLoadMore, but after the decrement page would be 1 and finishRefresh would be
        // chosen.
        requestEnd();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Ends whichever indicator the last request started: page 1 came from a refresh, and any
     * higher page came from load-more.
     */
    private void requestEnd() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

}
