/*
 * Shows a paged, filterable list of electronic orders. A tab picks the clothesStat and entryState
 * filters, the search box supplies a text condition, and every change restarts at page one through
 * refreshData. Replies come back through the contract's OnSuccess and onFailure. These fill
 * mLists, set the adapter's end-of-list and showNull flags, and stop whichever spinner pageNo
 * selects. Row taps open the receipt detail page, and an entry tap asks for confirmation before
 * presenter.upData marks the row as entered. EventBus messages from other screens patch single
 * rows or show the refreshing state, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.Web1;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.adapter.ElectronicBillAdapter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.ElectronicBillContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.ElectronicBillPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectronicBillActivity extends BaseActivity<ElectronicBillPresenter>
        implements  ElectronicBillContract.View{
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.post_img)
    DragFloatActionButton post_img;
    @BindView(R.id.idle_close)
    ImageView mClose;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * Page being requested. Page 1 replaces mLists, and any larger value appends to it.
     */
    private int pageNo=1;
    /**
     * Filters sent with every request. The starting pair of -1 and -1 matches tab 0, which is
     * selected when the screen opens.
     */
    private int clothesStat=-1;
    private int entryState=-1;
    /**
     * Tab titles indexed by tab position, so getTabView only accepts positions 0 to 3.
     */
    private String[] titles = new String[]{"全部订单", "未录入订单", "已录入订单", "已取衣订单"};

    private LinearLayoutManager linearLayoutManager;
    private List<ElectronicBillBean> mLists;
    private ElectronicBillAdapter adapter;
    /**
     * Trimmed search text; it starts empty and is rewritten on every edit.
     */
    private String condition="";
    /**
     * Set while a refreshData request is pending so the pull-to-refresh listener does not send a
     * second page-one request; either reply clears it.
     */
    private boolean isShow=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_layout_activity);
        createPresenter(new ElectronicBillPresenter(this));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        ViewData();
        // Starts the first page-one load with the starting filters and no search text.
        refreshData();
        mLists=new ArrayList<>();
        adapter=new ElectronicBillAdapter(this,mLists);
        linearLayoutManager=new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts the search from page one with the trimmed text, so no
                // request waits for typing to stop.
                condition=editable.toString().trim();
                refreshData();
                // The close icon follows the raw length, so a box holding only spaces still shows
                // it even though the condition trims them away.
                if (editable.length() != 0) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new ElectronicBillAdapter.OnItemClickListener() {
            @Override
            public void entryClick(final String orderId, final int position) {
                // Asks for confirmation first. Only the confirm button calls presenter.upData,
                // whose success later arrives in OnUpdateSuccess with the same position.
                mDialog.showMateriaDialog(null, "是否将此信息录入电脑收银系统", null, 0, 0, R.color.c009dff, R.color.c009dff, 0, "取消", "录入", true, new MyDialog.MateriaCallBack() {
                    @Override
                    public void cancel() {
                        mDialog.dismissLoadingDialog();
                    }

                    @Override
                    public void ensure(Object object) {
                        presenter.upData(orderId,position);
                    }

                    @Override
                    public void prompt() {

                    }
                });
            }

            @Override
            public void itemClick(String url, ElectronicBillBean data, int position) {
                // The adapter passes the order id in url, and it is rebuilt into the receipt page
                // address together with the shop id from the application.
                url="http://www.shop-app.example/web/order/receipt/index.html?isApp=1&orderId="+url+"&shopId="+ XYBApplication.getInstance().getShopId();
                startActivity(new Intent(ElectronicBillActivity.this, WebDetailElectronicActivity.class)
                        .putExtra("title", "详情页")
                        .putExtra("type", 1)
                        .putExtra("url", url).putExtra("data", data).putExtra("position", position));
            }
        });
    }
    /**
     * Resets to page one, asks the presenter for the current filters and search text, and shows
     * the refresh spinner. Tab changes, search edits and onCreate all come through here.
     */
    public void refreshData() {
        isShow=true;
        pageNo=1;
        presenter.getDataList(pageNo,clothesStat,entryState,condition);
        loadLayout.setRefreshing(true);
    }
    /**
     * pageNo tells which spinner is running: 1 stops pull-to-refresh, and any other value, for
     * example 3, stops load-more.
     */
    private void refreshComplete(){
        if(pageNo==1){
            loadLayout.setRefreshing(false);
        }else{
            loadLayout.setLoadingMore(false);
        }
    }
    private OnRefreshListener onRefreshListener=new OnRefreshListener(){

        @Override
        public void onRefresh() {
            // Skips the request while refreshData's own call is still pending, so a pull during
            // that time adds no duplicate page-one load.
            if (!isShow){
                pageNo = 1;
                presenter.getDataList(pageNo, clothesStat, entryState, condition);
            }
        }
    };
    private OnLoadMoreListener onLoadMoreListener=new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is incremented before the reply arrives; onFailure rolls it back.
            pageNo++;
            presenter.getDataList(pageNo, clothesStat, entryState, condition);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Debounced clicks from the binding arrive here. Clearing the search box goes through the text
     * watcher, which reloads the list and hides the close icon.
     */
    @OnClick({R.id.right_img,R.id.post_img,R.id.idle_close})
    public void onMyClik(View v){
        switch (v.getId()){
            case R.id.right_img:
                startActivity(new Intent(ElectronicBillActivity.this, Web1.class).putExtra("url", "http://www.shop-app.example/web/order/receipt/h.html?").putExtra("title", "帮助"));
                break;
            case R.id.post_img:
                startActivity(new Intent(this,CollectClothesActivity.class));
                break;
            case R.id.idle_close:
                ed_search.setText("");
                break;

        }
    }



    // 初始化标签栏
    private void ViewData(){
        // Fixed mode gives the four tabs equal width across the bar.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab fires no refresh; onCreate's refreshData loads that view instead.
        setupTabIcons();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position sets one filter pair; for example, tab 2 sends clothesStat -1 with
                // entryState 1. A position outside 0 to 3 keeps the previous filters but still
                // reloads.
                changeTabSelect(tab);
                switch (tab.getPosition()){
                    case 0:
                        clothesStat=-1;
                        entryState=-1;
                        break;
                    case 1:
                        clothesStat=-1;
                        entryState=0;
                        break;
                    case 2:
                        clothesStat=-1;
                        entryState=1;
                        break;
                    case 3:
                        clothesStat=1;
                        entryState=-1;
                        break;
                }
                refreshData();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabIcons() {
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(3)));
    }

    /**
     * Inflates one custom tab. Position 0 starts in the selected color with its vertical line
     * hidden, matching the tab that is selected first.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.search_ele_tab_view, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_txt);
        tv.setText(titles[position]);
        View view_line = v.findViewById(R.id.tab_vertical_line);

        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.blue_nor));
            view_line.setVisibility(View.INVISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.sub_content));
        }
        return v;
    }

    /**
     * Restores the unselected text color. The tab must carry a view from getTabView, since the
     * label is looked up by tab_txt.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View item_view = tab.getCustomView();
        TextView tab_view = item_view.findViewById(R.id.tab_txt);
        tab_view.setTextColor(getResources().getColor(R.color.sub_content));
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View item_view = tab.getCustomView();
        TextView tab_view = item_view.findViewById(R.id.tab_txt);
        tab_view.setTextColor(getResources().getColor(R.color.blue_nor));
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Clears the in-flight flag so a manual pull can retry, and stops the spinner.
        isShow=false;
        // Entry failures come here too; only a failed load-more steps its page back, so the next
        // one asks for the same page again.
        boolean loadMoreFailed = loadLayout.isLoadingMore();
        // loadMoreFailed is captured before this call, because refreshComplete sets loading-more
        // to false whenever pageNo is above 1.
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
    }

    @Override
    public void OnSuccess(ElectronicBillListBean data) {
        if (data ==null) return;
        isShow=false;
        // Page one replaces the list; any later page appends to it.
        if(pageNo==1){
            mLists.clear();
        }
        mLists.addAll(data.getList());
        // When the loaded count reaches the reply's total, load-more stops and the adapter is told
        // there is no more data. For example, a total of 25 ends after pages of 10, 10 and 5.
        if(mLists.size()==data.getCount()){
            loadLayout.setLoadingMore(false);
            adapter.setNoData(true);
        }else{
            adapter.setNoData(false);
        }
        // A total of zero sets the adapter's showNull flag; any other total clears it.
        if (data.getCount()==0){
            adapter.setShowNull(true);
        }else {
            adapter.setShowNull(false);
        }
        // Load-more is disabled once everything is loaded, and enabled again while more remain,
        // e.g. after a tab or search brings a longer list.
        if(data.getCount()==mLists.size()){
            loadLayout.setLoadMoreEnabled(false);
        }else {
            loadLayout.setLoadMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
    }

    /**
     * position is the one handed to presenter.upData from entryClick, so it must still index the
     * same row in mLists when the reply arrives.
     */
    @Override
    public void OnUpdateSuccess(ResultEntity data,int position) {
        //将列表当前状态更改为已录入
        mLists.get(position).setEntryState(1);
        adapter.notifyItemChanged(position);
    }

    /**
     * Runs on the main thread so rows can be changed and redrawn directly, and the event's
     * position indexes mLists. Type 1 marks the row entered. Type 2 sets clothesState to 2 when
     * isall is 0, or to 1 when isall is 1. Type 3 sets isShare to 1, and other types change
     * nothing.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(PopEntity event) {
        if (event!= null){
            if (event.getType()==1){
                mLists.get(event.getPosition()).setEntryState(1);
                adapter.notifyItemChanged(event.getPosition());
            }else if (event.getType()==2){
                //取衣
                if (event.getIsall() == 0){
                    mLists.get(event.getPosition()).setClothesState(2);
                    adapter.notifyItemChanged(event.getPosition());
                }else if (event.getIsall() == 1){
                    mLists.get(event.getPosition()).setClothesState(1);
                    adapter.notifyItemChanged(event.getPosition());
                }
            }else if (event.getType()==3){
                mLists.get(event.getPosition()).setIsShare(1);
                adapter.notifyItemChanged(event.getPosition());
            }
        }

    }

    /**
     * Receives every String event on the bus. Only the one equal to this text sets the refreshing
     * state; others just print to the console.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(String event) {
        System.out.println(".....event......");
        if (("刷新收衣列表").equals(event)) {
            loadLayout.setRefreshing(true);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }
}
