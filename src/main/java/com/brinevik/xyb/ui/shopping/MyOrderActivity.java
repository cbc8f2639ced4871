/*
 * Shows the user's shopping orders in five status tabs (全部, 待付款, 待发货, 待收货, 待评价), with
 * pull-to-refresh and load-more paging. The presenter fetches pages and reports back through the
 * MyOrderContract.View callbacks. The adapter raises per-order actions: open detail, delete,
 * confirm receipt, pay, cancel or refund. Payment takes one of three routes by pay way: WeChat,
 * Alipay or UnionPay. Each route reports its result through a different path: an EventBus
 * BaseResp, a main-thread Handler message or onActivityResult. Successful payments and EventBus
 * refresh requests select a status tab through setSelectTab. pageNo, orderState and isShow are
 * shared between the listeners and callbacks to track which request is in flight.
 */
package com.brinevik.xyb.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.MyOrderAdapter;
import com.brinevik.xyb.ui.shopping.bean.IdEntity;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderEntity;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;
import com.brinevik.xyb.ui.shopping.contract.MyOrderContract;
import com.brinevik.xyb.ui.shopping.presenter.MyOrderPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：订单
 */
public class MyOrderActivity extends BaseActivity<MyOrderPresenter> implements MyOrderContract.View {

    private SwipeToLoadLayout loadLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyOrderAdapter adapter;
    private TabLayout mTabLayout;
    private int type = 0;    //标识当前点击第几个
    /**
     * 1-based page of the list request. Page 1 replaces the list and higher pages append to it;
     * refreshComplete also reads it to decide which indicator to stop.
     */
    private int pageNo = 1;
    /**
     * True while refreshData's own request is in flight, so onRefreshListener skips its request.
     * getListSuccess and onFailure reset it.
     */
    private boolean isShow = false;
    /**
     * Status code sent with every list request; 0 to 4 line up with the five tabs added in
     * initTab.
     */
    private int orderState = 0;
    private IWXAPI msgApi;

    private LinearLayout re_top_tishi;
    private MarqueeView marqueenTextView;
    /**
     * Rows handed to the adapter at creation. getListSuccess and onDeleteOrderSuccess change it
     * and then notify the adapter.
     */
    private List<OrderEntity> mLists;
    //	支付宝
    private Thread payThread;
    /**
     * Message code the Alipay thread uses so mHandler can route its result.
     */
    private final int SDK_PAY_FLAG = 100;
    /**
     * Order id from the last ToPayMoney tap, read later by payOnClik once a pay way is chosen.
     */
    private String order_Id = "";

    /**
     * Set once a remind banner has been shown and never cleared afterwards. From then on, later
     * list loads leave the banner alone, and onStart and onStop keep driving its scroll.
     */
    private boolean isMarch = false;

    @Override
    protected void onStart() {
        super.onStart();

            // Resumes the marquee that onStop paused, but only if a banner was ever shown.
            if (isMarch){
                marqueenTextView.setVisibility(View.VISIBLE);
                marqueenTextView.continueRoll();
            }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_order_layout);

        createPresenter(new MyOrderPresenter(this));
        // Registered here and unregistered in onDestroy, so getData and onRefresh receive posts
        // only while the activity exists.
        EventBus.getDefault().register(this);

        // Read before initTab, which uses it to pick the starting tab.
        orderState = getIntent().getIntExtra("order_status", 0);

        initTab();
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);

        mLists = new ArrayList<>();
        // No direct request is made here. isShow is still false, so the refresh listener is free
        // to load page 1 once refreshing starts.
        loadLayout.setRefreshing(true);
        adapter = new MyOrderAdapter(this, mLists);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String orderId) {
                startActivity(new Intent(MyOrderActivity.this, OrderDetailActivity.class).putExtra("order_id", orderId));
            }

            @Override
            public void DeleteOrderClick(String orderId, int position) {
                IdEntity entity = new IdEntity();
                entity.setOrderId(orderId);
                entity.setPosition(position);
                // The IdEntity passes through the dialog and comes back as deleteOnClik's value,
                // keeping the order id and row position together.
                mDialog.showRemindDialog("删除订单", "确定要删除该笔订单吗？", false, deleteOnClik, entity);
            }

            @Override
            public void SureGoodsClick(final String orderId, final String orderBrandId, final int position, final int pop) {
                mDialog.showRemindDialog(null, "是否确认收货？", true, new MyDialog.Dialogvalue() {
                    @Override
                    public void ensure(Object value) {
                        // The outcome comes back in onSuerOrderSuccess.
                        presenter.SureOrder(orderId, orderBrandId, position, pop);
                    }

                    @Override
                    public void cancel() {

                    }
                }, 1);


            }

            @Override
            public void ToPayMoney(String orderId, int position, String money) {
                // Stored because payOnClik receives only the chosen pay way, not the order.
                order_Id = orderId;
                mDialog.choosePayWayDialog(true, money, payOnClik);
            }

            @Override
            public void cancleOrder(String orderId) {
                startActivity(new Intent(MyOrderActivity.this, CancelOrderActivity.class).putExtra("order_id", orderId));
            }

            @Override
            public void ApplyRefund(ArrayList<OrderBrandList> list, String orderId) {
                startActivity(new Intent(MyOrderActivity.this, ApplyRefundActivity.class)
                        .putExtra("data", list).putExtra("order_id", orderId));
            }
        });

    }


    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        re_top_tishi = (LinearLayout) findViewById(R.id.re_top_tishi);
        marqueenTextView = (MarqueeView) findViewById(R.id.tv_runHorseLamp1);
    }

    @Override
    public void getListSuccess(OrderListEntity entity) {
        // A null page returns before isShow or the indicators are reset.
        if (entity == null) {
            return;
        }
        adapter.timerCancel();
        adapter.clearList();


        // The banner is checked only until one has been shown. A null remind keeps isMarch false,
        // so the next load checks again.
        if (!isMarch){
            if (entity.getRemind()!=null){
                isMarch = true;
                re_top_tishi.setVisibility(View.VISIBLE);
                marqueenTextView.setContent(entity.getRemind().getContent());
            }else {
                isMarch = false;
                re_top_tishi.setVisibility(View.GONE);
            }
        }


        // Clears the guard set by refreshData, so the next pull-to-refresh issues its own request.
        isShow = false;
        // Page 1 replaces the rows; later pages append to them.
        if (pageNo == 1) {
            mLists.clear();
            loadLayout.setLoadMoreEnabled(true);
        }

        mLists.addAll(entity.getList());

        // Page 1 switches load-more back on (another tab may have switched it off), and it is
        // switched off only when the local count equals the server's total exactly;
        // if items were deleted locally (onDeleteOrderSuccess removes rows) the sizes can drift
        // and load-more stays on.
        if (mLists.size() == entity.getCount()) {
            adapter.clearList();
            loadLayout.setLoadMoreEnabled(false);
        }
        // An empty list after this load switches the adapter to its empty placeholder.
        if (mLists.size() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        // Passes null when there is no adv, so an earlier one does not linger.
        if (entity.getAdv() != null) {
            adapter.setHttpDialogBean(entity.getAdv());
        } else {
            adapter.setHttpDialogBean(null);
        }
        adapter.notifyDataSetChanged();
        // Stops whichever indicator matches pageNo.
        refreshComplete();
    }

    @Override
    public void onDeleteOrderSuccess(ResultEntity entity, int position) {
        // A nonzero result counts as success. position is the row index captured when delete was
        // tapped, so it indexes mLists directly.
        if (entity.getResult() != 0) {
            mLists.remove(position);
            adapter.notifyDataSetChanged();
            mDialog.showStatusDialog("删除成功", -1, true);
        }
    }

    @Override
    public void onSuerOrderSuccess(ResultEntity entity, int position, int pop) {
        if (entity.getResult() != 0) {
            // Jumps to tab 4 (待评价) and starts its reload through setSelectTab.
            setSelectTab(4);
            mDialog.showStatusDialog("已确认收货", -1, true);
        }


    }

    @Override
    public void onPayMoneySuccess(ResultEntity entity) {
        if (entity == null) {
            // Routed through onFailure so the toast, isShow reset and indicator handling happen in
            // one place.
            onFailure("获取支付信息失败");
            return;
        }
        toPay(entity);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        isShow = false;
        // Pay, delete and confirm failures come here too; only a failed load-more steps its page
        // back, so the next load-more asks for the same page.
        boolean loadMoreFailed = loadLayout.isLoadingMore();
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
    }

    public void refreshData() {
        // Stops any refresh already running before issuing a new page-1 request directly.
        if (loadLayout.isRefreshing()) {
            loadLayout.setRefreshing(false);
        }
        // Set before setRefreshing(true) so onRefreshListener does not send a second request for
        // the same page.
        isShow = true;
        pageNo = 1;
        presenter.getListData(pageNo, orderState);
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {

    }

    private void refreshComplete() {
        // After a load-more of page 3, pageNo is 3, so the footer stops. After a refresh, pageNo
        // is 1, so the header stops.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }

    }

    private void initTab() {

        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待发货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待评价"));

        // order_status values 1 to 4 select the matching tab; any other value selects tab 0.
        if (orderState == 1) {
            mTabLayout.getTabAt(1).select();
        } else if (orderState == 2) {
            mTabLayout.getTabAt(2).select();
        } else if (orderState == 3) {
            mTabLayout.getTabAt(3).select();
        } else if (orderState == 4) {
            mTabLayout.getTabAt(4).select();
        } else {
            mTabLayout.getTabAt(0).select();
        }

        // 通过反射取得每个Tab的View，设置位置Tag和点击监听
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View tabView;
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            try {
                // Reads the "view" field of TabLayout.Tab by reflection, so this depends
                // on the support library keeping that field name; if the lookup fails, the tab
                // keeps its default behaviour and gets no tag or listener.
                Field declaredField = TabLayout.Tab.class.getDeclaredField("view");
                declaredField.setAccessible(true);
                tabView = (View) declaredField.get(tab);
            } catch (Exception e) {
                e.printStackTrace();
                tabView = null;
            }
            if (tabView != null) {
                // The tag is the tab index, which mTabOnClickListener reads back as the new
                // status.
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }

        }

    }

    private void toPay(final ResultEntity response) {
        // A body of "success" means no payment SDK is needed: the success dialog is shown and tab
        // 2 (待发货) is selected.
        if ("success".equals(response.getBody())) {
            mDialog.showStatusDialog("支付成功", -1, true);
            setSelectTab(2);
        } else if (response.getPayWay() == 2) {
            JSONObject json;
            try {
                json = new JSONObject(response.getBody());
                msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), json.getString("appid"), false);
                PayReq request = new PayReq(); //调用微信支付
                request.appId = json.getString("appid");
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.packageValue = json.getString("package");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.sign = json.getString("sign");
                // The outcome arrives later as a BaseResp handled in getData.
                msgApi.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("数据解析失败");
            }

        } else if (response.getPayWay() == 1) {
            // PayTask.pay blocks while Alipay runs, so it runs on a new thread and hands its raw
            // result string to mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(MyOrderActivity.this);
                    String result = alipay.pay(response.getBody(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            payThread = new Thread(payRunnable);
            payThread.start();


        } else if (response.getPayWay() == 3) {
            // UnionPay reports back through onActivityResult. Any pay way other than 1, 2 or 3
            // does nothing.
            UPPayAssistEx.startPay(MyOrderActivity.this, null, null, response.getBody(), "01");
        }


    }

    /**
     * Bound to the main looper, so the toasts and tab changes below run on the UI thread even
     * though the Alipay result comes from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        setSelectTab(2);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                // Shows msg.obj, which must be a String, as a toast.
                case 1024:
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BaseResp baseResp) {
        System.out.println(".....微信回调.......");
        // An errCode of 0 is success and selects tab 2 (待发货). -1 and -2 both show the failure
        // toast, and any other code is ignored.
        switch (baseResp.errCode) {
            case 0:
                setSelectTab(2);
                break;
            case -1:
                baseResp.getType();
                showToast("支付失败");
                break;
            case -2:
                baseResp.getType();
                showToast("支付失败");
                break;
            default:

                break;
        }
    }

    /*
    * 银联支付回调
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a back press, is ignored without any toast.
        if (data == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        // The comparison ignores case. On success, tab 2 is selected and the activity finishes,
        // unlike the WeChat and Alipay success paths, which keep it open.
        if (result.equalsIgnoreCase("success")) {
            setSelectTab(2);
            showToast("支付成功");
            finish();
        } else {
            showToast("支付失败");
        }
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Skipped while refreshData's own request is in flight, so only one page-1 request is
            // made.
            if (!isShow) {
                pageNo = 1;
                presenter.getListData(pageNo, orderState);
            }
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is advanced before the request and rolled back in onFailure, so a failed
            // page is asked for again on the next load-more.
            pageNo++;
            presenter.getListData(pageNo, orderState);
            adapter.notifyDataSetChanged();
        }
    };

    private MyDialog.Dialogvalue deleteOnClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            // This is the IdEntity built in DeleteOrderClick. Its position is passed through so
            // onDeleteOrderSuccess can remove the right row.
            IdEntity entity = (IdEntity) value;
            presenter.DelateOrder(entity.getOrderId(), entity.getPosition());
        }

        @Override
        public void cancel() {

        }
    };


    MyDialog.Dialogvalue payOnClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object type) {
            // type is the pay way the dialog hands back. Its text must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            presenter.toPayMoney(order_Id, Integer.parseInt(type.toString()));
        }

        @Override
        public void cancel() {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ResultEntity entity) {
        System.out.println("........TabNum......" + entity.getTabNum());
        // Only events whose refresh marker equals "刷新订单列表" switch tabs. getTabNum must be a tab
        // index from 0 to 4.
        if ("刷新订单列表".equals(entity.getRefrsh())) {
            setSelectTab(entity.getTabNum());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pauses the marquee only if a banner was shown, matching onStart.
        if (isMarch){
            marqueenTextView.stopRoll();
        }
    }

    /**
     * 订单状态Tab点击
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tag保存的就是当前点击的位置
            type = (int) v.getTag();
            // Each tab index maps to the same status value, so orderState ends up equal to the
            // tapped index.
            switch (type) {
                case 0:// 点击全部
                    orderState = 0;
                    break;

                case 1:// 待付款
                    orderState = 1;
                    break;

                case 2:// 待发货
                    orderState = 2;
                    break;

                case 3:// 待收货
                    orderState = 3;
                    break;

                case 4:// 待评价
                    orderState = 4;
                    break;
            }
            // Reloads page 1 for the new status immediately instead of waiting for a pull.
            refreshData();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the adapter's timer before the activity goes away.
        adapter.timerCancel();
        adapter.clearList();
        marqueenTextView.destroyDrawingCache();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * num must be a tab index from 0 to 4, because getTabAt is used on it directly. This updates
     * orderState and the selected tab without calling refreshData. The reload starts from
     * setRefreshing(true) through onRefreshListener, which sends its request only while isShow is
     * false.
     */
    public void setSelectTab(int num) {
        orderState = num;
        mTabLayout.getTabAt(num).select();
        loadLayout.setRefreshing(true);

    }


}
