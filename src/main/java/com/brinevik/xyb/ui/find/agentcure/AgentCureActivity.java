/*
 * Lists agent entries page by page with pull-to-refresh and load-more, filtered by three drop-down
 * menus for region, sort order and skill. onCreate starts a background parse of city.json into the
 * region list, asks the presenter for skills, and puts the layout into its refreshing state. The
 * skill reply fills OptionUtil.map_skill, and initData then builds all three menus. A menu choice
 * updates province, order or skillId and calls refreshData; the refresh listener resets pageNo to
 * 1, while load-more raises it. pageNo is the shared state that decides whether replies replace or
 * append rows and which loading indicator stops.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.agentcure.adapter.AgmentCureAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.AgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.AgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentCureActivity extends BaseActivity<AgmentCurePresenter> implements AgmentCureContract.View{

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    /**
     * Current page; 1 means the last request was a refresh.
     */
    private int pageNo = 1;
    /**
     * Filter values sent with every list request; an empty string means that menu's first row is
     * chosen.
     */
    private String order = "";
    private String skillId = "";
    private String province = "";
    private AgmentCureAdapter agmentCureAdapter;
    /**
     * Default tab titles, shown again when the first row of a menu is chosen.
     */
    private String headers[] = {"全国", "人气", "擅长"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter orderAdapter;
    private GirdDropDownAdapter skillAdapter;
    List<AgmentCureEntity> entityList;
    private ArrayList<String> privice_list = new ArrayList<String>(); // 地区
    private ArrayList<String> order_list = new ArrayList<String>(); // 排序
    private ArrayList<String> skill_list = new ArrayList<String>(); // 技能
    /**
     * Skills from the server with a "不限" entry put first, so its indexes match skill_list, which
     * is built from it.
     */
    List<SkillEntity> listEntity;
    /**
     * Message that starts the background city.json parse.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agment_cure);

        ButterKnife.bind(this);
        createPresenter(new AgmentCurePresenter(this));
        // Queued to the handler, which parses the city file on a new thread; the region menu
        // itself is built later in initData.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        presenter.getSkillList();
        loadLayout.setRefreshing(true);
        agmentCureAdapter = new AgmentCureAdapter(this);
        listView.setAdapter(agmentCureAdapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(AgentCureActivity.this, WebDetailAgmentCureActivity.class);
                intent.putExtra("type", 1);
                // Opens the detail page for the tapped row, passing type 1 and the row's shop id.
                intent.putExtra("agmentcure_id",agmentCureAdapter.getItem(position).getShopId());
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top bar shows once the first visible row is at index 20 or more, and
                // hides above that.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.img_setTop)
    public void myOnclik(View v){
        switch (v.getId()){
            case R.id.img_setTop:
                // Jumps back to the first row.
                listView.setSelectionAfterHeaderView();
                break;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }
    @Override
    public void initView() {

        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AgentCureActivity.this, ApplyAgmentCureActivity.class));
            }
        });

    }

    @Override
    public void onFailure(String msg) {
        // Must run before the step back: on a failed page 2, pageNo is still 2 here, so the
        // load-more indicator stops; after the decrement it would read 1 and stop the refresh
        // indicator instead.
        refreshComplete();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (pageNo > 1) {
            pageNo -= 1;
        }
    }


    @Override
    public void getListSuccess(AgmentCureListEntity entity) {
        entityList = entity.getList();

        refreshComplete();
        setAdapter(entity.getList());
        // Load-more stays on while fewer rows are shown than the total count reported; e.g. 20
        // shown of 45 enables it, while 45 of 45 disables it.
        if (agmentCureAdapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);

        } else {
            loadLayout.setLoadMoreEnabled(true);
        }


    }
    @Override
    public void onSkillListSuccess(SkillListEntity entity) {
        System.out.println("........onSkillListSuccess......");
        // A reply without a list gets an empty one, so the menu still holds "不限".
        listEntity = entity.getList() != null ? entity.getList() : new ArrayList<SkillEntity>();
        // The map is cleared and refilled from the latest reply.
        OptionUtil.map_skill.clear();
        SkillEntity llEntity = new SkillEntity();
        llEntity.setSkillName("不限");
        // Putting the blank entry at index 0 lines up skill_list positions with the menu rows,
        // where position 0 means no skill filter.
        listEntity.add(0, llEntity);
        if(listEntity==null||listEntity.size()==0){

        }else {
            OptionUtil.map_skill.put("不限", "");
            for (int i = 0; i < listEntity.size(); i++) {
                // Ids are stored as text by appending "", so each skill name maps to the string
                // form of its id.
                OptionUtil.map_skill.put(listEntity.get(i).getSkillName(), listEntity.get(i).getSkillId() + "");
            }
        }
        // The menus are built only after skills arrive, since the skill menu reads listEntity.
        initData();
    }


    private void setAdapter(List<AgmentCureEntity> entityList) {
        // Page 1 replaces the rows and scrolls to the top; later pages are appended.
        if (pageNo == 1) {
            agmentCureAdapter.setDataList(entityList);
            listView.setSelection(0);
        } else {
            agmentCureAdapter.appendList(entityList);
        }
    }

    public void refreshData() {
        loadLayout.setRefreshing(true);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1 and keeps the current filters.
            pageNo = 1;

            presenter.getListData(pageNo, province, order, skillId);

        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number is raised before the request, and refreshComplete and setAdapter
            // read it to tell a load-more from a refresh; onFailure lowers it again.
            pageNo += 1;

            // Sends the raised page with the same filters as the last refresh.
            presenter.getListData(pageNo, province, order, skillId);
        }
    };

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Returns quietly if the bound layout is null, e.g. after the bindings are cleared.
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
     * Main-thread handler; its only message starts the city parse on a new thread, which keeps
     * file reading and JSON parsing off the UI thread.
     */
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
     * Builds the three drop-down lists in header order (region, sort, skill) and passes them to
     * DropDownMenu, with an empty full-size RelativeLayout as the third argument.
     */
    public void initData() {
        //init city menu
        final ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        final ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);
        // Sort names come from OptionUtil.getOrderData(); a row's position is what gets sent as
        // order.
        for (int i = 0; i < OptionUtil.getOrderData().size(); i++) {
            order_list.add(OptionUtil.getOrderData().get(i).getName());
        }
        orderAdapter = new GirdDropDownAdapter(this, order_list);
        orderView.setAdapter(orderAdapter);

        final ListView skillView = new ListView(this);
        skillView.setDividerHeight(0);

        for (int i = 0; i < listEntity.size(); i++) {
            skill_list.add(listEntity.get(i).getSkillName());
        }
        skillAdapter = new GirdDropDownAdapter(this, skill_list);
        skillView.setAdapter(skillAdapter);

        popupViews.add(cityView);
        popupViews.add(orderView);
        popupViews.add(skillView);

        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Position 0 restores the default tab title; any other row shows its own name.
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
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : order_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    order = "";
                } else {
                    // Sort is sent as the row index in text, e.g. the third row gives "2".
                    order = position + "";
                }
                refreshData();
            }
        });
        skillView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                skillAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : skill_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    skillId = "";
                } else {
                    // Looks up the chosen name in map_skill to get the id text stored in
                    // onSkillListSuccess.
                    skillId = OptionUtil.map_skill.get(skill_list.get(position));
                }
                refreshData();
            }
        });

        View loadingView = new RelativeLayout(this);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, loadingView);
    }



    private void initJsonData() {//解析数据

        // Reads city.json through GetJsonDataUtil; its "data" field holds a JSON array whose
        // objects each carry a "name".
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取city.json文件数据

        try {
            JSONObject jsonObject = new JSONObject(JsonData);
            String dataStr = jsonObject.getString("data");
            JSONArray jsonArray = new JSONArray(dataStr);

            // "不限" is added first so that index 0 in the region menu means no province filter,
            // matching the position-0 branch of its click listener.
            privice_list.add("不限");
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.getJSONObject(i).getString("name");
                privice_list.add(name);

            }

        } catch (JSONException e) {
            // A JSON error stops the parse, and entries added before it stay in privice_list.
            e.printStackTrace();
        }

    }


}
