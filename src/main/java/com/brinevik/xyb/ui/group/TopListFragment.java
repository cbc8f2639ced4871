/*
 * Shows one leaderboard as a paged list with pull-to-refresh and load-more, taking the board kind
 * from the "topType" argument. A refresh resets pageNo to 1 and a load-more raises it; each then
 * asks the presenter for that page. onSuccess replaces the list on page 1 or appends otherwise,
 * then turns load-more off once the adapter holds at least the server's total. A follow button in
 * a row sends an add or cancel request. The tapped button and row are kept so onAttentionSuccess
 * can update both.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.group.adapter.TopListAdapter;
import com.brinevik.xyb.ui.group.contract.TopListContract;
import com.brinevik.xyb.ui.group.presenter.TopListPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * 排行榜列表子类
 */
public class TopListFragment extends BaseFragment<TopListContract.Presenter> implements TopListContract.View {

    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    /**
     * 1-based number of the page last asked for; setAdapter and refreshComplete read it to tell a
     * refresh from a load-more.
     */
    private int pageNo = 1;
    private int topType;
    /**
     * Set on each follow tap; a second tap before the reply replaces the first tap's row and
     * button.
     */
    private int focusPosition;
    private TopListAdapter topListAdapter;
    private Button attention_btn;//关注按钮

    @Override
    public int setContentView() {
        // The layout is inflated in onCreateView instead of through this value.
        return 0;
    }

    public void refreshData(){
        // Only starts the refresh spinner; loadLayout must already be set by initView.
        loadLayout.setRefreshing(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the first refresh starts, since the refresh listener
        // calls it.
        createPresenter(new TopListPresenter(this));
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView(View view) {
        // 0, 1 or 2 as set by the hosting screen, and passed to both the adapter and every list
        // request.
        topType = getArguments().getInt("topType");
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);

        topListAdapter = new TopListAdapter(getActivity(), topType, getScreenWidth());

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setAdapter(topListAdapter);
        topListAdapter.setOnFocusListener(new TopListAdapter.OnFocus() {
            @Override
            public void onFocusClick(long userId, long favId, int attention_state, Button focus_btn, int position) {
                attention_btn = focus_btn;
                focusPosition = position;
                // State 0 means not yet followed, so a follow is added by userId; any other state
                // cancels by favId.
                if (attention_state == 0) {
                    //请求关注
                    presenter.addAttentionRequest(userId);
                } else {
                    //请求取消
                    presenter.cancelAttentionRequest(favId);
                }
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(TopResultEntity entity) {
        refreshComplete();
        setAdapter(entity.getRows());
        // Compares the rows held with the server's total; for example, with a total of 25, holding
        // 25 turns load-more off and holding 20 leaves it on.
        if (topListAdapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onFailure(String string) {
        // Only a failed load-more leaves the load-more spinner running; its page is asked again
        // on the next load-more. A failed follow keeps the page count.
        boolean loadMoreFailed = loadLayout.isLoadingMore();
        // The flag is read before refreshComplete stops the spinner. For example, if page 3 fails,
        // the load-more spinner stops and pageNo drops back to 2.
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
        showToast(string);
    }

    @Override
    public void onAttentionSuccess(long favId) {
        if (attention_btn != null) {
            // A non-zero favId is read as a follow and 0 as a cancel; the row state is set to 1 or
            // 0 to match.
            if (favId != 0) {
                topListAdapter.setData(focusPosition, 1);
                attention_btn.setText("已关注");
                attention_btn.setBackgroundResource(R.drawable.gray_btn);
                attention_btn.setEnabled(false);
            } else {
                topListAdapter.setData(focusPosition, 0);
                attention_btn.setText("+ 关注");
                attention_btn.setBackgroundResource(R.drawable.blue_btn);
                attention_btn.setEnabled(true);
            }
        }
        showToast(favId != 0 ? "关注成功" : "取消关注成功");

    }

    private void setAdapter(List<TopRowsEntity> topRowsEntityList) {
        // Page 1 replaces the rows and scrolls to the top; later pages are appended below.
        if (pageNo == 1) {
            topListAdapter.setDataList(topRowsEntityList);
            listView.setSelection(0);
        } else {
            topListAdapter.appendList(topRowsEntityList);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Any refresh restarts from page 1, and the reply then replaces the whole list.
            pageNo = 1;
            presenter.getTopList(pageNo, topType);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is raised before the request and lowered again in onFailure, so the next
            // load-more asks for the failed page once more.
            pageNo++;
            presenter.getTopList(pageNo, topType);
        }
    };

    private void refreshComplete() {
        // Chooses which spinner to stop by pageNo, so it must run before pageNo is changed.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }
}
