/*
 * Search screen that loads saved search history, runs keyword searches through NewSearchPresenter
 * and shows paged results in a RecyclerView inside a SwipeToLoadLayout. The launch extra fixes the
 * search category for the whole screen. Enter, a history tap, a tab change or an adapter callback
 * changes the query or mType and then calls setRefreshing(true); the refresh listener then resets
 * pageOn and asks the presenter for data. The presenter answers through getDataSuccess or
 * onFailure, which read the shared pageOn and mType to choose between replacing and appending
 * results. The EventBus registration made in onCreate is released in onDestroy.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.adapter.HistoryItemAdapter;
import com.brinevik.xyb.ui.mall.adapter.NewSearchAdapter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.HelpListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.ui.mall.contract.NewSearchContract;
import com.brinevik.xyb.ui.mall.presenter.NewSearchPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSearchActivity extends BaseActivity<NewSearchPresenter> implements NewSearchContract.View {

    private RadioGroup mTab;
    private RadioButton r1;
    private RadioButton r2;
    private RadioButton r3;
    private RadioButton r4;
    private RadioButton r5;
    private EditText mEdit;
    private RelativeLayout botton;
    private ImageView mClear;
    private LinearLayout mLin;
    private LinearLayout mCancel;
    private RecyclerView mRv;
    private SwipeToLoadLayout layout;
    private NewSearchAdapter adapter;
    /**
     * Page of the next or current request. The value 1 means a fresh search: results replace the
     * list and the refresh indicator is stopped. Higher values append results and stop the
     * load-more indicator.
     */
    private int pageOn = 1;
    /**
     * Category for requests and the adapter, per getDataSuccess: 0 all, 1 mall goods, 2 articles,
     * 3 videos, 4 help posts.
     */
    private int mType = 0;
    private CustomerGridView historyGridView;
    /**
     * Stays null until onHistorySuccess builds it. sou and the clear-history click both
     * dereference it.
     */
    private HistoryItemAdapter historyItemAdapter;
    private LinearLayout history_layout;
    /**
     * Intent extra key read in onCreate. A missing extra gives 0.
     */
    public static final String GET_TYPE = "getType";
    private int getmType = 0;//请求类型 0 首页搜索 1 普通商品列表搜索
    private TextView txt_clear_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any other setup and paired with the unregister in onDestroy, so
        // setRefresh can close the screen.
        EventBus.getDefault().register(this);
        getmType = getIntent().getIntExtra(GET_TYPE, 0);
        setContentView(R.layout.activity_new_search);
        createPresenter(new NewSearchPresenter(this));
        // True asks for the mall-list history. The answer comes back through onHistorySuccess,
        // which creates the history adapter.
        presenter.historyRequest(NewSearchActivity.this, getmType == 1);
    }

    @Override
    public void initView() {
        r1 = (RadioButton) findViewById(R.id.r1);
        r2 = (RadioButton) findViewById(R.id.r2);
        r3 = (RadioButton) findViewById(R.id.r3);
        r4 = (RadioButton) findViewById(R.id.r4);
        r5 = (RadioButton) findViewById(R.id.r5);
        botton = ((RelativeLayout) findViewById(R.id.re_bottom));
        txt_clear_history = (TextView) findViewById(R.id.txt_clear_history);
        mTab = ((RadioGroup) findViewById(R.id.new_search_tab));
        mEdit = ((EditText) findViewById(R.id.new_search_edit));
        mClear = ((ImageView) findViewById(R.id.new_search_clear));
        mLin = ((LinearLayout) findViewById(R.id.new_search_lin));
        mCancel = ((LinearLayout) findViewById(R.id.new_search_cancel));
        mRv = (RecyclerView) findViewById(R.id.swipe_target);
        history_layout = ((LinearLayout) findViewById(R.id.history_layout));
        layout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        historyGridView = ((CustomerGridView) findViewById(R.id.history_grid_view));
        // A nonzero launch type locks the screen to that category: the tabs are hidden and mType
        // starts equal to it.
        if (getmType != 0) {
            mTab.setVisibility(View.GONE);
            mType = getmType;
        } else {
            mTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEvent() {
        layout.setOnRefreshListener(onRefreshListener);
        layout.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new NewSearchAdapter(this);
        mClear.setOnClickListener(this);
        mEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is handled, so one Enter press runs one search rather than one
                // for down and one for up. Returning false lets the EditText still process the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sou();
                }
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        historyGridView.setOnItemClickListener(historyItemClickListener);
        // Called by the adapter to switch tabs; each type checks its own tab, and 0 leaves the tabs
        // as they are, then a refresh reloads for the new type.
        adapter.setmTypeChange(new NewSearchAdapter.TypeChange() {
            @Override
            public void typeChang(int type) {
                mType = type;
                switch (mType) {
                    case 0:
                        break;
                    case 1:
                        r2.setChecked(true);
                        break;
                    case 2:
                        r3.setChecked(true);
                        break;
                    case 3:
                        r4.setChecked(true);
                        break;
                }
                layout.setRefreshing(true);
            }
        });
        txt_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history adapter's own list is passed to the presenter, and the grid is then
                // redrawn from that same list.
                presenter.deleteHistory(historyItemAdapter.getData(), NewSearchActivity.this, getmType);//清除历史纪录
                historyItemAdapter.notifyDataSetChanged();
                txt_clear_history.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves the text to history only when it is non-empty, and saves it as typed, without
     * trimming. It then either refreshes here or, for mType 1, hands the trimmed text to
     * MallListActivity.
     */
    private void sou() {
        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
            presenter.saveHistory(historyItemAdapter.getData(), mEdit.getText().toString(), this, getmType);
            historyItemAdapter.notifyDataSetChanged();
        }
        // Every category except mall goods is searched on this screen. Showing the layout and tabs
        // makes results visible after the history-only view.
        if (mType != 1) {
            layout.setVisibility(View.VISIBLE);
            mTab.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String name = mEdit.getText().toString().trim();
            // Blank text leaves the adapter's previous edit name unchanged. For "  shoes ", the
            // adapter gets "shoes", while history keeps "  shoes ".
            if (!TextUtils.isEmpty(name)) {
                adapter.setEditName(name);
            }
            // The request sent by onRefresh reads the untrimmed EditText text, not the trimmed
            // name given to the adapter.
            layout.setRefreshing(true);
        } else {
            startActivity(new Intent(this, MallListActivity.class).putExtra("selectName", mEdit.getText().toString().trim()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sousou:
                sou();
                break;
            case R.id.new_search_clear:
                mEdit.setText("");
                break;
            case R.id.new_search_cancel:
                finish();
                break;
            case R.id.txt_postHelp:
                // Opens the help-posting screen only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    Intent intent = new Intent(this, HelpPostingActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataSuccess(SearchListBean bean) {
        // On page 1 the adapter takes the current type and is cleared before new lists are set.
        // This keeps results from an earlier type or query off the screen.
        if (pageOn == 1) {

            adapter.setmType(mType);
            adapter.cleanAll();
            botton.setVisibility(View.GONE);
            switch (mType) {
                case 0:
                    // Type 0 fills all four categories from one response.
                    List<ArticleListBean> articleList = bean.getArticlePostList().getList();

                    List<HelpListBean> helpList = bean.getHelpPostList().getList();

                    List<SeaechMallListBean> mallList = bean.getMallGoodsList().getList();

                    List<VideoListBean> videoList = bean.getVideoPostList().getList();
                    adapter.setPostList(articleList, helpList, videoList, mallList);
                    break;
                case 1:

                    adapter.setMallGoodsList(bean.getMallGoodsList().getList());
                    break;
                case 2:

                    adapter.setArticlePostList(bean.getArticlePostList().getList());
                    break;
                case 3:

                    adapter.setVideoPostList(bean.getVideoPostList().getList());
                    break;
                case 4:

                    adapter.setHelpPostList(bean.getHelpPostList().getList());
                    break;
            }

        } else {
            switch (mType) {

                // Types 0 and 4 both append only help posts on later pages. For type 0, the other
                // categories stay at their first-page contents.
                case 0:
                case 4:
                    adapter.setHelpPostListAdd(bean.getHelpPostList().getList());
                    // The bottom view is shown once the adapter holds 15 or more items. Page 1
                    // always hides it again.
                    if (adapter.getItemCount() >= 15) {
                        botton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    adapter.setMallGoodsListAdd(bean.getMallGoodsList().getList());
                    break;
                case 2:
                    adapter.setArticlePostListAdd(bean.getArticlePostList().getList());
                    break;
                case 3:
                    adapter.setVideoPostLisAdd(bean.getVideoPostList().getList());
                    break;
            }
        }
        sendEnd();
    }

    /**
     * pageOn chooses the indicator, so it must still hold the requested page when this runs.
     */
    private void sendEnd() {
        if (pageOn == 1) {
            layout.setRefreshing(false);
        } else {
            layout.setLoadingMore(false);
        }
    }

    /**
     * Stops the indicator before the toast so a failed request can be retried by pulling again,
     * and steps back a failed load-more page.
     */
    @Override
    public void onFailure(String errorMsg) {
        // sendEnd runs before the decrement, so it still sees the failed page. Example: a
        // load-more of page 3 fails, the load-more indicator stops, and pageOn returns to 2.
        sendEnd();
        showToast(errorMsg);
        if (pageOn > 1) pageOn--;
    }

    @Override
    public void onHistorySuccess(List<String> list) {
        // The clear link is shown only when the list has entries.
        if (list.size() != 0) {
            txt_clear_history.setVisibility(View.VISIBLE);
        } else {
            txt_clear_history.setVisibility(View.GONE);
        }
        // A new adapter is built on each result and replaces the grid's adapter, and it becomes
        // the list that sou and the clear action change.
        historyItemAdapter = new HistoryItemAdapter(this);
        historyItemAdapter.setDataList(list);
        historyGridView.setAdapter(historyItemAdapter);
    }

    /**
     * 点击事件
     */
    public void onClick1(View view) {
        // Tab changes are accepted only while no refresh is running. Otherwise a toast is shown
        // and the tab matching the unchanged mType is checked again.
        if (!layout.isRefreshing()) {
            switch (view.getId()) {
                case R.id.r1:
                    mType = 0;
                    break;
                case R.id.r2:
                    mType = 1;
                    finish();
                    break;
                case R.id.r3:
                    mType = 2;
                    break;
                case R.id.r4:
                    mType = 3;
                    break;
                case R.id.r5:
                    mType = 4;
                    break;
            }
            // The mall tab does not search here. It opens MallListActivity with the trimmed text
            // and closes this screen. Every other tab reloads for its type.
            if (mType == 1) {
                startActivity(new Intent(this, MallListActivity.class).putExtra("selectName", mEdit.getText().toString().trim()));
                finish();
            } else {
                layout.setRefreshing(true);
            }
        } else {
            showToast("数据还在获取中,请耐性等待！");
            switch (mType) {
                case 0:
                    r1.setChecked(true);
                    break;
                case 1:
                    r2.setChecked(true);
                    break;
                case 2:
                    r3.setChecked(true);
                    break;
                case 3:
                    r4.setChecked(true);
                    break;
                case 4:
                    r5.setChecked(true);
                    break;
            }
        }
    }


    /**
     * Every fresh search passes through here: the page goes back to 1 and the current text and
     * mType are sent.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageOn = 1;
            presenter.requestData(mEdit.getText().toString(), pageOn, mType);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is incremented before the response; a failed load steps it back in
            // onFailure, so the next load asks for the same page again.
            pageOn++;
            // Sends the same untrimmed text and mType as the refresh, so each later page continues
            // that search.
            presenter.requestData(mEdit.getText().toString(), pageOn, mType);
        }
    };
    /**
     * A history tap does not save the term again. Outside mall-list mode it fills the box and
     * refreshes, and in mall-list mode it opens MallListActivity with the stored term.
     */
    private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (getmType != 1) {
                layout.setVisibility(View.VISIBLE);
                mEdit.setText((CharSequence) historyItemAdapter.getItem(position));
                // The cursor is placed at the trimmed length. For "bag " it lands after "bag",
                // before the trailing space.
                mEdit.setSelection(mEdit.getText().toString().trim().length());
                layout.setRefreshing(true);
            } else {
                startActivity(new Intent(NewSearchActivity.this, MallListActivity.class).putExtra("selectName", (String) historyItemAdapter.getItem(position)));
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity refresh) {
        // Closes the screen only for a refresh event whose content exactly matches this string.
        // Other refresh events are ignored.
        if (refresh.isRefresh() && "帖子发布成功".equals(refresh.getContent())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
