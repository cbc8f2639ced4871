/*
 * Shows a paged, filterable list of idle items and opens a detail screen for a tapped row.
 * onCreate wires the swipe layout, asks the presenter for the type list, and posts initJsonData to
 * load provinces from city.json. getTypeSuccess fills OptionUtil.map_Job and then calls initData
 * to build the three drop-down menus. Each menu choice or search edit updates one filter field
 * (address, order, conditions or search) and restarts the refresh spinner, while refreshListener
 * and loadMoreListener send those fields with pageNo to presenter.getListData. pageNo is shared
 * state: it decides whether getListSuccess replaces or appends rows, and which spinner
 * refreshComplete stops.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.EquipmentTransferAdapter;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.IdleContract;
import com.brinevik.xyb.ui.find.recruit.presenter.IdlePresenter;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;
import com.brinevik.xyb.widget.dialog.DialogToShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdleActivity extends BaseActivity<IdlePresenter> implements IdleContract.View {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Tab labels for the city, sort and type menus, in that order; picking row 0 in a menu puts
     * its tab back to the label at the same index here.
     */
    private String headers[] = {"全国", "排序", "筛选"};

    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter sortAdapter;
    private GirdDropDownAdapter typeAdapter;

    private List<View> popupViews = new ArrayList<>();
    /**
     * Row 0 is the nationwide entry added by initJsonData, followed by one name per province in
     * city.json; choosing row 0 clears the address filter.
     */
    private ArrayList<String> privice_list = new ArrayList<String>();//省级所有列表
    private ArrayList<String> sort_list = new ArrayList<String>();
    private ArrayList<String> type_list = new ArrayList<String>();

    private ImageView mClose;
    private EditText mEditText;
    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * Page last requested: set to 1 on refresh, raised by load-more and lowered again when a
     * load-more fails.
     */
    private int pageNo = 1;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    private boolean getListSuccess = false;
    private EquipmentTransferListEntity recruitListEntity;
    private EquipmentTransferAdapter recruitAdapter;
    /**
     * These four values are sent with every list request; empty strings mean no filter, and order
     * starts at 1, the value the 默认 sort row maps to.
     */
    private String search = "";
    private String address = "";
    private String order = "1";
    private String conditions = "";
    private List<JobEntity> jobList;
    /**
     * Last item received by onRefrshEvent; onDialogShow reuses it and does nothing while it is
     * still null.
     */
    private EquipmentTransferEntity event_data;
    private Object data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the @Subscribe methods below get events only
        // between the two calls.
        EventBus.getDefault().register(this);
        createPresenter(new IdlePresenter(this));
        String province = getIntent().getStringExtra("province");
        if(! TextUtils.isEmpty(province)){
            presenter.getShowDialog(province);
        }
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // The menus depend on this request, because initData is called only from getTypeSuccess.
        presenter.getTypeList();
        // Only starts the refresh spinner; the list request itself is made only from
        // refreshListener or loadMoreListener.
        loadLayout.setRefreshing(true);
        // Posting to a Handler made on the main thread runs initJsonData on a later pass of the
        // main looper, after onCreate returns, so privice_list is still empty for the rest of
        // onCreate.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });
        recruitAdapter = new EquipmentTransferAdapter(this, 1, false);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IdleActivity.this, RelateDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("relateId", recruitAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new  AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int i1, int i2) {
                // Shows the back-to-top bar once the first visible row index is 20 or more, e.g.
                // row 25 shows it and row 19 hides it.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshEvent(EquipmentTransferEntity object) {
        if (object != null) {

            this.event_data = object;
            if (object.getType()==1){//类型为1时不弹框
                return;
            }
            loadLayout.setRefreshing(true);
            new DialogToShare(2,this, this,R.drawable.idle, object).showAlertDialogTishi(0);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(ShareOkEntity object) {
        if (object != null&&event_data!=null) {
            new DialogToShare(2,this,this, R.drawable.thetransfer, event_data).showAlertDialogTishi(1);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 确保调用 unregister()
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新事件
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting pageNo first makes getListSuccess replace the rows and makes
            // refreshComplete stop the refresh spinner rather than the load-more one.
            pageNo = 1;
            presenter.getListData(pageNo,search,order,address,conditions);
        }
    };
    /**
     * 加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is raised before the request; onFailure rolls it back, so a failed load-more
            // asks for the same page on the next try.
            pageNo++;
            presenter.getListData(pageNo,search,order,address,conditions);
        }
    };
    @BindView(R.id.post_img)
    DragFloatActionButton postImg;

    /**
     * Both bound views share this handler; IdleActivity_ViewBinding routes their clicks here.
     */
    @OnClick({R.id.post_img,R.id.img_setTop})
    public void myOnclik(View view) {
        switch (view.getId()) {
            case R.id.post_img:
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(IdleActivity.this, SendIdleActivity.class));
                }
                break;
            case R.id.img_setTop:
                // Jumps back to the first row; the scroll listener then hides lay_setTop because
                // the first visible row is below 20.
                listView.setSelectionAfterHeaderView();

                break;
        }
    }

    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;

    @Override
    public void initView() {
        // These two views are looked up by hand rather than bound; bindEvent uses both, so they
        // must be assigned before it runs.
        mClose = (ImageView) findViewById(R.id.idle_close);
        mEditText = (EditText) findViewById(R.id.idle_edit);
        //设置监听事件
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same RefreshEntity as the back key in onKeyDown, so either way out of
                // the screen sends it.
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        // Clicks on mClose land in onClick, which empties the search box.
        mClose.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the trimmed text and restarts the refresh spinner; the new
                // search value is sent only when refreshListener runs.
                search = editable.toString().trim();
                loadLayout.setRefreshing(true);
                // Visibility follows the untrimmed length, so text made only of spaces shows
                // mClose while search is empty.
                if (editable.length() != 0) {//文本框不为空
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Restarts the refresh spinner and sends no request itself; the filter handlers in initData
     * call it after changing a field.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }

    /**
     * Stops the spinner that matches the answered request: pageNo 1 is a refresh, and any higher
     * page is a load-more. The null check covers a call after unbind has cleared loadLayout.
     */
    private void refreshComplete() {
        if (loadLayout == null) {
            return;
        }
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * 生命周期的监听
     */
    @Override
    public void onPause() {
        super.onPause();
        // Closes an open drop-down menu whenever the screen is paused.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idle_close:
                mEditText.setText("");
                break;
        }
    }

    /**
     * Builds the three drop-down lists; called once per type-list success, and since sort_list
     * and type_list are only appended to, a second call would duplicate their entries.
     */
    public void initData() {
        //城市
        final ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        cityView.setDividerHeight(0);//去掉白条
        cityView.setAdapter(cityAdapter);
        //排序
        final ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);//去掉白条

        // Sort rows keep the order of OptionUtil.getSortsData; the click handler below maps rows
        // to order codes by their text, not by their position.
        for (int i = 0; i < OptionUtil.getSortsData().size(); i++) {
            sort_list.add(OptionUtil.getSortsData().get(i).getName());
        }
        sortAdapter = new GirdDropDownAdapter(this, sort_list);
        sortView.setAdapter(sortAdapter);
        //岗位
        final ListView typeView = new ListView(this);
        typeView.setDividerHeight(0);//去掉白条
        // jobList is null when the server returns no rows; the menu then has no types.
        for (int i = 0; jobList != null && i < jobList.size(); i++) {
            type_list.add(jobList.get(i).getTypeName());
        }
        typeAdapter = new GirdDropDownAdapter(this, type_list);
        typeView.setAdapter(typeAdapter);
        // Added in the same order as headers: city, then sort, then type.
        popupViews.add(cityView);
        popupViews.add(sortView);
        popupViews.add(typeView);
        //处理点击事件
        //城市
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                cityAdapter.setCheckItem(position);
                // Row 0 restores the tab label and clears address; any other row uses the province
                // name as both tab text and filter, e.g. row 3 sets address to
                // privice_list.get(3).
                mDropDownMenu.setTabText(position == 0 ? headers[0] : privice_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    address = "";
                } else {
                    address = privice_list.get(position);
                }
                refreshData();
            }
        });
        //排序
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : sort_list.get(position));
                mDropDownMenu.closeMenu();
                // Maps the row text to an order code, e.g. 最新 gives 2; text outside the four known
                // labels leaves order unchanged.
                String oder_text = sort_list.get(position);
                if (oder_text.equals("默认")) {
                    order = "1";
                } else if (oder_text.equals("最新")) {
                    order = "2";
                } else if (oder_text.equals("价格升序")) {
                    order = "3";
                } else if (oder_text.equals("价格降序")) {
                    order = "4";
                }
                refreshData();
            }
        });
        //岗位
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : type_list.get(position));
                mDropDownMenu.closeMenu();
                // The row named 其他 clears conditions; any other row looks up its id in map_Job,
                // which getTypeSuccess filled from the same jobList, e.g. a type with id 7 sets
                // conditions to 7.
                if (type_list.get(position).equals("其他")) {
                    conditions = "";
                } else {
                    conditions = OptionUtil.map_Job.get(type_list.get(position) );
                }
                refreshData();
            }
        });
        //init content view
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private void initJsonData() {//解析数据
        // Parses the data array of city.json and adds each entry's name after the nationwide row;
        // a JSONException ends the loop but keeps the rows already added.
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//读取 city.json 数据

        try {
            JSONObject jsonObject = new JSONObject(JsonData);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            privice_list.add("全国");
            for (int i = 0; i < jsonArray.length(); i++) {//遍历省份
                JSONObject data = jsonArray.getJSONObject(i);
                String cityName = data.getString("name");
                privice_list.add(cityName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdapter(List<EquipmentTransferEntity> list) {
        // pageNo 1 replaces the adapter rows and any later page appends them, so pageNo must still
        // hold the page that was just answered.
        if (pageNo == 1) {
            recruitAdapter.setDataList(list);
        } else {
            recruitAdapter.appendList(list);
        }
    }

    @Override
    public void getTypeSuccess(JobListModel jobListModel) {
        jobList = jobListModel.getRows();
        // Cleared first so it holds only this response's types, keyed by type name with the id
        // stored as a string, e.g. id 7 becomes 7.
        OptionUtil.map_Job.clear();
        if (jobList != null && jobList.size() != 0) {
            for (int i = 0; i < jobList.size(); i++) {
                OptionUtil.map_Job.put(jobList.get(i).getTypeName(), jobList.get(i).getId() + "");
            }
        }
        // Called only here, so the menus are built only after a successful type request.
        initData();
    }

    @Override
    public void onFailure(String msg) {
        // Shared by every request's failure: it stops the spinner for the current page, and a
        // failed load-more lowers pageNo, e.g. a failed page 3 leaves pageNo at 2.
        showToast(msg);
        refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void showH5Dialog(HttpDialogBean bean) {
        mDialog.showH5Dialog(bean);
    }

    @Override
    public void getListSuccess(EquipmentTransferListEntity data) {
        this.recruitListEntity = data;
        refreshComplete();
        setAdapter(data.getRows());
        // Load-more stays on only while fewer rows are shown than the server's total, e.g. 40 rows
        // of 45 keeps it on and 45 of 45 turns it off.
        if (recruitAdapter.getCount() >= data.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the same RefreshEntity as the title bar's back image in initView.
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
