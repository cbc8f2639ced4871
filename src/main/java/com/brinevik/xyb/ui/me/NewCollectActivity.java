/*
 * Shows the user's favourites in seven tabs, pages through them with pull-to-refresh and
 * load-more, and lets the user pick rows and delete them in one request. The selected tab index in
 * `type` is mapped by getType, getRelateType and getPostType into the three request parameters,
 * and by onTabSelected into the adapter's display mode. The presenter answers through
 * getDataListSuccess, onDeleteSuccess or onFailure, all of which edit the shared mLists and
 * pageNo. Edit mode is tracked only by the title bar's right text: "编辑" means browsing and "删除"
 * means rows can be chosen.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewCollectEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResponseEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.WebDetailAgmentCureActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.adapter.NewCollectAdapter;
import com.brinevik.xyb.ui.me.contract.NewCollectContract;
import com.brinevik.xyb.ui.me.presenter.NewCollectPressenter;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class NewCollectActivity extends BaseActivity<NewCollectPressenter> implements NewCollectContract.View {
    /**
     * Page currently requested; 1 means the next success replaces the list instead of appending to
     * it.
     */
    private int pageNo = 1;
    /**
     * Index of the selected tab, matching the tags 0 to 6 set in initTab.
     */
    private int type = 0;
    private RecyclerView mRecycle;
    private List<NewCollectEntity> mLists;
    private ImageView delImg;
    private ImageView delClick;
    private RelativeLayout relativeLayout;
    private NewCollectAdapter adapter;
    private TabLayout mTabLayout;
    private LinearLayoutManager linearLayoutManager;
    private SwipeToLoadLayout mSwipe;
    private TextView delAll;
    /**
     * Stays -1 unless the intent carries "user_id"; it is sent with every list request.
     */
    private long userId = -1;
    private TextView rightText;
    private boolean canDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collect);
        createPresenter(new NewCollectPressenter(this));
        userId = getIntent().getLongExtra("user_id", -1);
        titleBar.setTitleContent(getIntent().getStringExtra("title"));

        // When another user's id is given, the edit text is hidden, so selection and deletion
        // cannot be started.
        if (userId != -1) {
            titleBar.mRightText.setVisibility(View.GONE);
        } else {
            titleBar.mRightText.setVisibility(View.VISIBLE);
        }
        // Relies on mSwipe already having been assigned by initView; otherwise this line throws.
        mSwipe.setRefreshing(true);
    }

    @Override
    public void initView() {
        // mLists is only ever cleared and refilled, never reassigned, so the list handed to the
        // adapter below stays the one this activity edits.
        mLists = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.collect_tablayout);
        mSwipe = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        delImg = (ImageView) findViewById(R.id.choose_img);
        delClick = (ImageView) findViewById(R.id.choose_click);
        delAll = (TextView) findViewById(R.id.choose_text);
        relativeLayout = (RelativeLayout) findViewById(R.id.choose_relative);
        rightText = titleBar.getRightText();

        adapter = new NewCollectAdapter(mLists, this);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(linearLayoutManager);
        mRecycle.setAdapter(adapter);
        // Mode 3 is the same mode the tab listener gives tab 0, so the first tab displays
        // correctly before any selection event.
        adapter.setType(3);
        //关闭条目变化动画
        ((SimpleItemAnimator) mRecycle.getItemAnimator()).setSupportsChangeAnimations(false);
        initTab();
    }

    private void initTab() {
        // Tags 0 to 6 follow tab order and become `type`; reordering tabs changes the request
        // parameters every helper derives from `type`.
        mTabLayout.addTab(mTabLayout.newTab().setText("求助").setTag(0));
        mTabLayout.addTab(mTabLayout.newTab().setText("文章").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("视频").setTag(2));
        mTabLayout.addTab(mTabLayout.newTab().setText("招聘").setTag(3));
        mTabLayout.addTab(mTabLayout.newTab().setText("闲置").setTag(4));
        mTabLayout.addTab(mTabLayout.newTab().setText("转让").setTag(5));
        mTabLayout.addTab(mTabLayout.newTab().setText("救治").setTag(6));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = (Integer) tab.getTag();
                mLists.clear();
                // Leaves edit mode before the list is emptied, because the chosen ids belong to
                // the previous tab.
                changeTextShow();
                // Maps the tab to an adapter display mode; tabs 4 and 5 share mode 1.
                switch (type) {
                    case 0:
                        adapter.setType(3);
                        break;
                    case 1:
                        adapter.setType(4);
                        break;
                    case 2:
                        adapter.setType(2);
                        break;
                    case 3:
                        adapter.setType(0);
                        break;
                    case 4:
                        adapter.setType(1);
                        break;
                    case 5:
                        adapter.setType(1);
                        break;
                    case 6:
                        adapter.setType(5);
                        break;
                    default:
                        break;
                }
                // Restarts paging at 1 for the new tab.
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void bindEvent() {
        mSwipe.setOnLoadMoreListener(onLoadMoreListener);
        mSwipe.setOnRefreshListener(onRefreshListener);
        titleBar.setRightTextOnClickListener(this);
        adapter.setOnItemClick(onItemClick);
        delImg.setOnClickListener(this);
        delClick.setOnClickListener(this);
        delAll.setOnClickListener(this);
        // Because visibility follows the text itself, every setText on rightText, including the
        // one in changeTextShow, also shows or hides the select-all bar.
        rightText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("删除")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the select-all text and its icon toggle selection; both the delete icon and the
        // title text run delData.
        switch (v.getId()) {
            case R.id.choose_text:
                clickAll();
                break;
            case R.id.choose_click:
                delData();
                break;
            case R.id.choose_img:
                clickAll();
                break;
            case R.id.right_text:
                delData();
                break;
        }
    }

    /**
     * Acts as a toggle. With "编辑", the first tap shows the check boxes; the next tap hides them
     * and sends a delete only if at least one id is chosen.
     */
    private void delData() {
        //点击操作
        if (rightText.getText().toString().equals("编辑")) {
            relativeLayout.setVisibility(View.VISIBLE);
            rightText.setText("删除");
            adapter.setShowCooseImage(true);
        } else {
            relativeLayout.setVisibility(View.GONE);
            rightText.setText("编辑");
            adapter.setShowCooseImage(false);
            // Ids "12" and "15" give "12,15,", including the trailing comma.
            String delStr = joinChosenIds();
            if (!TextUtils.isEmpty(delStr)) {
                // getType tells the server which kind of favourite the ids belong to, so a tab 4
                // delete sends kind 2.
                presenter.onSendDeleteList(delStr, getType(type));
            }

        }
        adapter.notifyDataSetChanged();
    }

    private String joinChosenIds() {
        List<String> mlist = adapter.getmCooles();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mlist.size(); i++) {
            builder.append(mlist.get(i));
            builder.append(",");
        }
        return builder.toString();
    }

    //下拉刷新
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-down always discards later pages and asks for page 1 again.
            pageNo = 1;
            presenter.getDataList(getType(type), pageNo, getRelateType(type), getPostType(type), userId);
        }
    };

    //上拉加载
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number is raised before the request goes out, so getDataListSuccess sees
            // pageNo > 1 and appends rather than replaces; onFailure lowers it again.
            pageNo++;
            presenter.getDataList(getType(type), pageNo, getRelateType(type), getPostType(type), userId);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Chooses which indicator to stop from pageNo alone, so a page-1 response stops the refresh
     * spinner and any later page stops the load-more footer.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            mSwipe.setRefreshing(false);
        } else {
            mSwipe.setLoadingMore(false);
        }
    }

    private void changeTextShow() {
        // Only acts in edit mode; in browse mode nothing is changed.
        if (rightText.getText().toString().equals("删除")) {
            adapter.clearCooles();
            rightText.setText("编辑");
            adapter.setShowCooseImage(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteSuccess(DeleteNoticeEntity entity) {
        // On success the choices are dropped and the current tab is reloaded from page 1.
        if (entity.isResult()) {
            adapter.clearCooles();
            getData();
            mSwipe.setRefreshing(true);
        } else {
            showToast("删除失败");
        }
        refreshComplete();
    }

    @Override
    public void onDeleteSuccess(ResultEntity entity) {
        // Same handling as the overload above, but success is signalled by a result code of 1
        // rather than a boolean.
        if (entity.getResult() == 1) {
            adapter.clearCooles();
            getData();
            mSwipe.setRefreshing(true);
        } else {
            showToast("删除失败");
        }
        refreshComplete();
    }

    @Override
    public void getDataListSuccess(NewCollectListEntity entity) {
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(entity.getRow());
        // Stops load-more once the loaded rows reach the server's total; with a total of 3, it
        // stops after the third row arrives.
        if (mLists.size() == entity.getCount()) {
            mSwipe.setLoadingMore(false);
        }
        // A total of 0 switches the adapter to its empty placeholder.
        if (entity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void getDataListSuccess(ResponseEntity entity) {
        // A null response leaves the list and pageNo untouched.
        if (entity == null) {
            return;
        }
        if (pageNo == 1) {
            mLists.clear();
        }
        // Same paging rules as the other overload, reading rows from getRows instead of getRow.
        mLists.addAll(entity.getRows());
        if (mLists.size() == entity.getCount()) {
            mSwipe.setLoadingMore(false);
        }
        if (entity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Delete failures come here too; only a failed load-more lowers the page, so the next
        // load-more asks for the same page.
        boolean loadMoreFailed = mSwipe.isLoadingMore();
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
    }

    /**
     * Toggles between all rows chosen and none chosen, comparing the count of chosen ids with the
     * count of loaded rows: with 10 rows and 10 chosen ids it clears, otherwise it chooses all 10.
     */
    public void clickAll() {

        if (adapter.getmCooles().size() == mLists.size()) {
            adapter.clearCooles();
            delImg.setImageResource(R.drawable.notselected);
        } else {
            delImg.setImageResource(R.drawable.selected);
            List<String> list=new ArrayList<>();
            for (int i = 0; i < mLists.size(); i++) {
                NewCollectEntity entity = mLists.get(i);
                entity.setChoose(true);
                // Post tabs 0 to 2 are identified by getIsFav, the other tabs by relateId, so
                // chosen ids must come from the field the delete request expects for that tab.
                if (type == 0 || type == 1 || type == 2) {
                    list.add(entity.getIsFav());
                } else {
                    list.add(String.valueOf(entity.getRelateId()));
                }

            }
            // Replaces the chosen list as a whole instead of adding to it, so ids already chosen
            // are not added twice.
            adapter.setmCooles(list);
        }

        adapter.notifyDataSetChanged();
    }

    //点击条目监听
    private NewCollectAdapter.onItemClick onItemClick = new NewCollectAdapter.onItemClick() {
        @Override
        public void itemClick(int position) {
            Intent intent = new Intent();
            // Position indexes mLists directly, so it must come from the same list the adapter
            // shows.
            NewCollectEntity entity = mLists.get(position);
            switch (type) {
                case 0:
                    intent.setClass(NewCollectActivity.this, PostDetailActivity.class);
                    // Long.parseLong throws NumberFormatException if the id is not numeric.
                    intent.putExtra("post_id", Long.parseLong(entity.getId()));
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(NewCollectActivity.this, PostDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(entity.getId()));
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(NewCollectActivity.this, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(entity.getId()));
                    startActivity(intent);
                    break;
                case 3:
                    // Copies the row into an EquipmentTransferEntity by a Gson round trip, which
                    // matches fields by JSON name and leaves unmatched ones at their defaults.
                    EquipmentTransferEntity recruitEntity = GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(mLists.get(position)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    // Tabs 3, 4 and 5 open the same detail screen and tell it apart by type 1, 2
                    // and 3.
                    intent.putExtra("type", 1);
                    intent.putExtra("post_id", recruitEntity);
                    startActivity(intent);
                    break;
                case 4:
                    EquipmentTransferEntity idleEntity = GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(mLists.get(position)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("post_id", idleEntity);
                    startActivity(intent);
                    break;
                case 5:
                    intent.putExtra("type", 3);
                    EquipmentTransferEntity transferEntity = GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(mLists.get(position)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    intent.putExtra("post_id", transferEntity);
                    startActivity(intent);
                    break;
                case 6:
                    intent.setClass(NewCollectActivity.this, WebDetailAgmentCureActivity.class);
                    intent.putExtra("type", 1);
                    // The rescue detail screen is keyed by shopId rather than by the row id.
                    intent.putExtra("agmentcure_id", entity.getShopId());
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void imgClick() {
            // Keeps the select-all icon in step after one row is toggled: it shows selected only
            // when every loaded row is chosen.
            if (adapter.getmCooles().size() == mLists.size()) {
                delImg.setImageResource(R.drawable.selected);
            } else {
                delImg.setImageResource(R.drawable.notselected);
            }
        }
    };

    /**
     * Always restarts from page 1 with the current tab's parameters, and shows the refresh
     * indicator until refreshComplete stops it.
     */
    public void getData() {
        mSwipe.setRefreshing(true);
        pageNo = 1;
        presenter.getDataList(getType(type), pageNo, getRelateType(type), getPostType(type), userId);
    }

    //区分相关帖子和文章视频
    private int getPostType(int type) {
        // Tab 1 gives 1, tab 2 gives 2, and every other tab gives 0.
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    //相关帖子类型
    private int getRelateType(int type) {
        // Tabs 0 and 3 give 1 and tab 4 gives 2; tabs 1, 2, 5 and 6 all fall through to 3.
        if (type == 0 || type == 3) {
            //求助、招聘
            return 1;
        } else if (type == 4) {
            //闲置
            return 2;
        } else {
            //转让
            return 3;
        }
    }

    //区分收藏种类(普通帖子，相关帖子，救治）
    private int getType(int type) {
        // Tabs 0 to 2 give 1, tab 6 gives 3, and tabs 3 to 5 give 2; tab 4 therefore requests with
        // kind 2, relate type 2 and post type 0.
        if (type <= 2) {
            return 1;
        } else if (type == 6) {
            return 3;
        }
        return 2;
    }
}
