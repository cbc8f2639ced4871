/*
 * Shows a paged, filterable list of recruitment posts. onCreate asks the presenter for job
 * categories and starts a background parse of the bundled city JSON. When the job list arrives,
 * JobListSuccess fills the shared job-name-to-id map and initData builds four drop-down filters:
 * province, job, salary and years. Refreshes and load-mores both call presenter.getRecruitList
 * with pageNo and the four filter fields, and RecruitListSuccess or onFailure then stop the
 * spinner and adjust paging. EventBus events open share-success dialogs, and leaving the screen
 * posts a RefreshEntity.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.RecruitPresenter;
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

/**
 * 招聘主页面
 */

public class Recruit_Activity extends BaseActivity<RecruitPresenter> implements RecruitContract.View {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.post_img)
    DragFloatActionButton postImg;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    /**
     * Default tab titles, index-aligned with popupViews; a tab goes back to its header text
     * whenever position 0 is picked in its menu.
     */
    private String headers[] = {"全国", "全职业", "薪资", "工作年限"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter, jobAdapter, salaryAdapter, jobYearAdapter;
    /**
     * Option lists for the four menus; index 0 of each means no filter, and an item click reads
     * its label by position from the same list.
     */
    private ArrayList<String> privice_list = new ArrayList<>();
    private ArrayList<String> peks_list = new ArrayList<>();
    private ArrayList<String> money_list = new ArrayList<>();
    private ArrayList<String> jobyear_list = new ArrayList<>();
    /**
     * Last EquipmentTransferEntity received by ongetEvent; onDialogShow shows nothing until one
     * has arrived.
     */
    private EquipmentTransferEntity eventdate;

    /**
     * Page being requested, counted from 1; pull-to-refresh sets it to 1, a load-more increments
     * it before the request, and onFailure steps it back. refreshComplete and setAdapter read it
     * to tell a refresh from an append.
     */
    private int pageNo = 1;
    private final static int MSG_LOAD_DATA = 1;
    private final static int MSG_DATA = 2;
    RecruitListEntity recruitListEntity;
    RecruitAdapter recruitAdapter;

    private List<JobEntity> jobList;
    private RecruitEntity event_data;
    /**
     * Filter values sent with every list request, where an empty string means no filter. JonId
     * holds a job id taken from map_Job, while the other three hold the selected labels exactly as
     * shown.
     */
    private String JonId = "";
    private String jobYear = "";
    private String province = "";
    private String salary = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recruit);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        createPresenter(new RecruitPresenter(this));
        // Job categories are requested first because the filter menus are built only in
        // JobListSuccess.
        presenter.getJobList();
        // Starts in the refreshing state; the list request itself is sent only from
        // refreshListener and loadMoreListener.
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // The handler starts a worker thread for the city parse, so reading the asset does not
        // block onCreate.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        recruitAdapter = new RecruitAdapter(this, 1);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Recruit_Activity.this, RelateDetailActivity.class);
                intent.putExtra("type", 1);
                // Opens the detail screen with type 1 and the id of the tapped post, looked up by
                // its position in the adapter.
                intent.putExtra("relateId", recruitAdapter.getItem(i).getId());
                startActivity(intent);
            }
        });
        // A non-empty province extra triggers a dialog request, whose answer comes back through
        // showH5Dialog.
        String city = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(city)) {
            presenter.getShowDialog(city);//请求点击招聘弹框
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the back-to-top bar once the first visible row is index 20 or later: first
                // row 19 keeps it hidden, first row 20 shows it.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initJsonData();
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * 详情分享成功
     *
     * @param event_data
     */

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefrshEvent(RecruitEntity event_data) {
        // POSTING delivery runs on the thread that posted the event. The method stores the shared
        // post, shows the refresh spinner and opens a kind-3 share dialog in mode 0 with the
        // recruitment image.
        if (event_data != null) {
            this.event_data = event_data;
            loadLayout.setRefreshing(true);
            new DialogToShare(3, this, this, R.drawable.recruitment_ok, event_data).showAlertDialogTishi(0);
        }
    }

    /**
     * 接盘详情
     *
     * @param eventdate
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ongetEvent(EquipmentTransferEntity eventdate) {
        // Only remembers the transfer; its dialog waits for a later ShareOkEntity.
        if (eventdate != null) {
            this.eventdate = eventdate;

        }
    }

    /**
     * 分享接盘成功
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(ShareOkEntity evenData) {
        // Needs both the share-ok event and a transfer stored earlier by ongetEvent; the dialog
        // uses mode 1 and the transfer image.
        if (evenData != null && eventdate != null) {
            new DialogToShare(3, this, this, R.drawable.thetransfer, eventdate).showAlertDialogTishi(1);
        }
    }

    @OnClick({R.id.post_img, R.id.img_setTop})
    public void myOnclik(View v) {
        switch (v.getId()) {
            case R.id.post_img:
                // toNotLogin gates posting; the post screen opens only when it returns true.
                if (AppUtils.toNotLogin(this)) {//发布招聘
                    startActivity(new Intent(Recruit_Activity.this, PostRecruitActivity.class));

                }
                break;
            case R.id.img_setTop:
                // Jumps back to the first row of the list.
                listView.setSelectionAfterHeaderView();
                break;

        }
    }


    @Override
    public void initView() {
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts RefreshEntity(true) before finishing so subscribers elsewhere can react;
                // onKeyDown does the same for the back key.
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });
    }

    public void refreshData() {
        // Filter clicks call this. It only puts the layout into the refreshing state, and the
        // request is sent by refreshListener, which reads the filter fields when it runs.
        loadLayout.setRefreshing(true);
    }

    /**
     * 下拉刷新数据
     */

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes setAdapter replace the list instead of appending to it.
            pageNo = 1;
            presenter.getRecruitList(pageNo, JonId, jobYear, province, salary);
        }
    };

    /**
     * The pageNo check decides which spinner to stop. If a load-more fails, onFailure rolls pageNo
     * back after this.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * 上拉加载更多
     */

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request so the next page is asked for; onFailure undoes this
            // if the request fails.
            pageNo++;
            presenter.getRecruitList(pageNo, JonId, jobYear, province, salary);
        }
    };

    @Override
    public void bindEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open filter popup so it is not left showing when the screen comes back.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void initData() {

        ListView city_views = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        city_views.setDividerHeight(0);
        city_views.setAdapter(cityAdapter);

        ListView peks_views = new ListView(this);
        peks_views.setDividerHeight(0);
        // Position 0 is the no-filter entry, so menu position i > 0 matches jobList index i - 1.
        peks_list.add("不限");
        // jobList is null when getRows returned null; the menu then holds only "不限".
        for (int i = 0; jobList != null && i < jobList.size(); i++) {
            peks_list.add(jobList.get(i).getJobName());
        }
        jobAdapter = new GirdDropDownAdapter(this, peks_list);
        peks_views.setAdapter(jobAdapter);

        ListView money_views = new ListView(this);
        money_views.setDividerHeight(0);
        money_list.add("不限");
        // Salary labels follow 不限, so they start at index 1.
        for (int i = 0; i < OptionUtil.getMoneys().size(); i++) {
            money_list.add(OptionUtil.getMoneys().get(i).getName());
        }
        salaryAdapter = new GirdDropDownAdapter(this, money_list);
        money_views.setAdapter(salaryAdapter);

        ListView jobyear_views = new ListView(this);
        jobyear_views.setDividerHeight(0);
        // OptionUtil.getJobYears() itself starts with "不限", the "no filter" of position 0.
        for (int i = 0; i < OptionUtil.getJobYears().size(); i++) {
            jobyear_list.add(OptionUtil.getJobYears().get(i).getName());
        }
        jobYearAdapter = new GirdDropDownAdapter(this, jobyear_list);
        jobyear_views.setAdapter(jobYearAdapter);

        //init popupViews
        popupViews.add(city_views);
        popupViews.add(peks_views);
        popupViews.add(money_views);
        popupViews.add(jobyear_views);

        city_views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Position 0 restores the 全国 header and clears the province filter; any other row
                // uses its name as both the tab text and the filter value.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : privice_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    province = "";
                } else {
                    province = privice_list.get(position);
                }
                refreshData();
            }
        });


        peks_views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jobAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : peks_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {//不限
                    JonId = "";
                } else {
                    // Looks up the id by the shown name in map_Job, which JobListSuccess fills; if
                    // two jobs share a name, the id put last wins.
                    JonId = OptionUtil.map_Job.get(peks_list.get(position));
                }
                refreshData();
            }
        });

        money_views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                salaryAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : money_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {//不限
                    salary = "";
                } else {
                    // The salary filter is sent as the label text, not as an id.
                    salary = money_list.get(position);
                }
                refreshData();
            }
        });

        jobyear_views.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jobYearAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : jobyear_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {//不限
                    jobYear = "";
                } else {
                    // Like salary, the years filter is sent as the label text.
                    jobYear = jobyear_list.get(position);
                }
                refreshData();
            }
        });

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hands the headers, the four popups in the same order and an empty RelativeLayout as the
        // content view to the menu.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, relativeLayout);

    }

    /**
     * 初始化数据
     * 从assets读取城市json数据
     */
    private void initJsonData() {
        //解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取assets目录下的json文件数据

        // A missing or malformed file stops parsing at the JSONException and keeps whatever was
        // added before that point; if data cannot be read, not even 不限 is added.
        String city = null;
        try {
            JSONObject obj = new JSONObject(JsonData);
            city = obj.getString("data");

            JSONArray jsonArray = new JSONArray(city);
            // 不限 at index 0 lines city positions up with the menus' position-0 no-filter rule.
            privice_list.add("不限");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cityname = jsonArray.getJSONObject(i);
                // Only each entry's name is kept, and that name is also what gets sent as the
                // province filter.
                String name = cityname.getString("name");
                privice_list.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void JobListSuccess(JobListModel jobList) {
        // getRows may return null; the map is still cleared and initData still runs, so the job
        // menu then holds only 不限.
        this.jobList = jobList.getRows();
        // map_Job lives on OptionUtil, so clearing it drops mappings left from any earlier load.
        OptionUtil.map_Job.clear();
        if (this.jobList != null && this.jobList.size() != 0) {
            for (int i = 0; i < this.jobList.size(); i++) {
                // Ids are stored as strings because the JonId filter field is a String.
                OptionUtil.map_Job.put(this.jobList.get(i).getJobName(), this.jobList.get(i).getId() + "");
            }
        }
        initData();
    }

    @Override
    public void RecruitListSuccess(RecruitListEntity recruitListEntity) {
        this.recruitListEntity = recruitListEntity;
        refreshComplete();
        setAdapter(recruitListEntity.getRows());
        // Load-more stays on while the adapter holds fewer rows than the server's total count:
        // with a count of 25, 20 shown rows enable it and 25 disable it.
        if (recruitAdapter.getCount() >= recruitListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private void setAdapter(List<EquipmentTransferEntity> list) {
        if (pageNo == 1) {
            // Page 1 replaces the rows and scrolls to the top; later pages are appended.
            recruitAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            recruitAdapter.appendList(list);
        }
    }

    @Override
    public void onFailure(String error) {
        showToast(error);
        refreshComplete();
        // Steps back a failed load-more so the next attempt asks for the same page; page 1 stays
        // at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void showH5Dialog(HttpDialogBean httpDialogBean) {
        // Shows the dialog that answers the getShowDialog request made in onCreate.
        mDialog.showH5Dialog(httpDialogBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出发布成功提示对话框
     */
    private void showAlertDialogTishi_ok() {
        // Builds a tip dialog titled with the postOk string that cannot be cancelled; only the
        // complete_txt view dismisses it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_tishi, null);
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.show();
        // The layout is set on the window after show, and the views are looked up from the dialog
        // afterwards, so findViewById finds them in this layout.
        alertDialog.getWindow().setContentView(R.layout.dialog_tishi);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_complete = (TextView) alertDialog.findViewById(R.id.complete_txt);
        TextView tiplefont = (TextView) alertDialog.findViewById(R.id.title);
        tiplefont.setText(R.string.postOk);
        txt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back posts RefreshEntity(true), like the title bar's back arrow, before the default
            // key handling runs.
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
