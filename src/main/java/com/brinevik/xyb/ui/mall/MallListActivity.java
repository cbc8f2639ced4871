/*
 * Shows mall products in a two-column grid with paging, a search box, sort boxes and optional
 * category tabs. onCreate reads the intent extras and chooses between a tab-strip mode and a
 * sort-row mode. It then sends the first request through MallListPresenter, and results come back
 * through getDataSuccess, getTypeSuccess or onFailure. pageNo, order, selectName and typeId are
 * shared state that every request reads. Pull-to-refresh, tab selection, sort clicks and clearing
 * the search all reach getData, which resets pageNo to 1, while load-more raises it. showNewType
 * switches requests to the new-product calls, whose results arrive as a single page.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.adapter.MallListAdapter;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.FlowLayout;
import com.brinevik.xyb.view.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表 （有分类+搜索）
 */
public class MallListActivity extends BaseActivity<MallListPresenter> implements MallListContract.View {

    /**
     * Intent extra key for the category id that onCreate reads into typeId.
     */
    public
    static final String TYPE_ID = "type_id";
    /**
     * Holds the same string as TYPE_ID, so an extra put under either key is read by onCreate.
     */
    public static final String MALL_LSIT_TYPE_ID = "type_id";
    public static final String MALL_LSIT_SELECT_NAME = "selectName";
    /**
     * Intent extra key that sets showTop: true shows the category tab strip and hides the sort
     * row.
     */
    public static final String MALL_IS_ONE = "is_one";
    /**
     * Intent extra key that sets showNewType, which routes list and category requests to the
     * new-product calls.
     */
    public static final String MALL_NEW_TYPE = "showNewType";
    /**
     * Intent extra key for title_id, which is passed as the last argument of every non-new-product
     * list request and defaults to 0.
     */
    public  static  final String TITLE_ID = "title_id";
    /*************************************************商品list部分********************************************** */
    private RecyclerView mRv;
    private MallListAdapter mallListAdapter;
    private SmartRefreshLayout loadLayout;
    private List<MallBean> mList;

    /**
     * Page of the list being loaded. Page 1 means "replace the list", anything higher means
     * "append". getData resets it to 1, load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    //筛选的条件 默认上新升序，更新1升序 更新二降序 更多
    private CheckBox defaultSortCheck;
    private CheckBox secondSortCheck;
    private CheckBox priceSortCheck;
    private CheckBox fourthSortCheck;

    /***********************************************顶部分类部分***********************************************************/
    private LinearLayout mLin;
    private TextView mShopCar;//购物车
    private TabLayout mTb;
    private LinearLayout mRg;//排序条件
    private ImageView down;//向下箭头
    private PopupWindow popupWindow;//商城顶部选择弹出框
    private FlowLayout gridView;
    private boolean isShow = false;
    /*************************************************搜索框部分**************************************************************************/
    private EditText editText;//搜索框
    private ImageView clean;//关闭图标
    /***************************************************更多和购物车数量部分**********************************************************************/
    private ImageView more;//右上角更多
    private PopupWindow more_pop;//弹出窗口
    private TextView mCount;//商品消息条数
    /**
     * Read from TITLE_ID in onCreate; forwarded unchanged by firstRequest, load-more and getData.
     */
    private int title_id;

    /*****************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malllist);
        // The presenter has to exist before firstRequest runs at the end of this method, since
        // every request goes through it.
        createPresenter(new MallListPresenter(this));
        typeId = getIntent().getStringExtra(TYPE_ID);
        selectName = getIntent().getStringExtra(MALL_LSIT_SELECT_NAME);
        title_id = getIntent().getIntExtra(TITLE_ID,0);
        // A search term passed in is shown in the box, and it also becomes the name filter of the
        // first request because selectName keeps the same value.
        if (!TextUtils.isEmpty(selectName))
            editText.setText(selectName);
        showTop = getIntent().getBooleanExtra(MALL_IS_ONE, false);
        showNewType  = getIntent().getBooleanExtra(MALL_NEW_TYPE,false);
        // Tab mode builds the category dropdown and shows the tab row; otherwise only the sort row
        // is visible.
        if (showTop) {
            initPopuwinds();
            mRg.setVisibility(View.GONE);
            mLin.setVisibility(View.VISIBLE);
        } else {
            mRg.setVisibility(View.VISIBLE);
            mLin.setVisibility(View.GONE);
        }
        firstRequest();
    }

    /**
     * Loads page 1 of the product list and, in tab mode, the category list if no tabs exist yet.
     * Unlike getData, it does not scroll the grid and passes null as the view of the category
     * request.
     */
    private void firstRequest() {
        //请求商品数据
        if (showNewType) {//现在走新品请求
            // New-product mode sends only the page and type id; the name filter and sort order are
            // not sent.
            presenter.requestNewList(pageNo, typeId, this);
        } else {
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, this, title_id);
        }
        //查询有没有
        if (mTb.getTabCount() == 0 && showTop) {
            //请求 分类数据
            if (showNewType)
                presenter.requestNewType(typeId, null);
            else presenter.requestType(typeId, null);
        }
    }

    //右上角更多弹出窗口
    private void initPopWind() {
        // Builds the top-right menu once; the more_img click keeps this instance in more_pop and
        // reuses it.
        View view = getLayoutInflater().inflate(R.layout.more_pop, null);
        more_pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the focusable popup dismiss it.
        more_pop.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout car = (LinearLayout) view.findViewById(R.id.car);
        LinearLayout home = (LinearLayout) view.findViewById(R.id.home);
        LinearLayout order = (LinearLayout) view.findViewById(R.id.order);
        LinearLayout feedback = (LinearLayout) view.findViewById(R.id.feedback);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart entry opens the same target as the shop_car button, and each entry
                // dismisses the menu after starting its screen.
                BackActivity.creat(MallListActivity.this, 1);
                more_pop.dismiss();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MallListActivity.this, MainActivity.class).putExtra("tab_index", 1));
                more_pop.dismiss();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MallListActivity.this, MyOrderActivity.class));
                more_pop.dismiss();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MallListActivity.this, MallFeedBackActivity.class));
                more_pop.dismiss();
            }
        });
        more_pop.setFocusable(true);
        more_pop.setContentView(view);
    }

    /**
     * Name filter sent with list requests. It is set from the intent, from the search box on
     * Enter, and reset to empty by the clear icon.
     */
    private String selectName = "";//商城搜索筛选的Name
    /**
     * Category id sent with list and category requests. It comes from the intent first and is
     * replaced when a tab is selected.
     */
    private String typeId = "";//商城
    /*****************************************************************************************************************/
    private int order = 1;//选择的顺序
    /***********************************************顶部分类部分***********************************************************/
    boolean showTop;

    //初始化顶部导航
    private void initPopuwinds() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_mall_list_type, null);
        gridView = (FlowLayout) contentView.findViewById(R.id.popupwinds_gridview);
        View backView = contentView.findViewById(R.id.popupwinds_view);
        // Outside-touchable with a background, so a tap outside closes the dropdown and the
        // dismiss listener below resets the arrow icon.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                down.setImageResource(R.drawable.thearrow_un);
            }
        });
        // The translucent area below the grid of names closes the dropdown as well.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        /**点击条目*/
        gridView.setListener(new FlowLayout.OnLayoutListener() {
            @Override
            public void itemClick(int pos, TextView textView) {
                // The FlowLayout position equals the tab index because both are filled from the
                // same list in the same order, so selecting the tab fires the tab listener, which
                // reloads the list for that category.
                popupWindow.dismiss();
                if (null != mTb.getTabAt(pos))
                    mTb.getTabAt(pos).select();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void initView() {
        // The list is created here and handed to the adapter below; later code changes it in place
        // and notifies the adapter, and never swaps in a new list.
        mList = new ArrayList<>();
        mLin = (LinearLayout) findViewById(R.id.mall_list_top_lin);
        mShopCar = (TextView) findViewById(R.id.mall_edittext_cart);
        mTb = (TabLayout) findViewById(R.id.mall_list_top_tb);
        mRg = (LinearLayout) findViewById(R.id.mall_list_top_rg);
        defaultSortCheck = (CheckBox) findViewById(R.id.mall_list_top_rb1);
        secondSortCheck = (CheckBox) findViewById(R.id.mall_list_top_rb2);
        priceSortCheck = (CheckBox) findViewById(R.id.mall_list_top_rb3);
        fourthSortCheck = (CheckBox) findViewById(R.id.mall_list_top_rb4);
        mRv = (RecyclerView) findViewById(R.id.swipe_target1);
        mCount =(TextView) findViewById(R.id.message_count);
        findViewById(R.id.shop_car).setOnClickListener(this);

        more =(ImageView)findViewById(R.id.more_img);
        more.setOnClickListener(this);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        /************************************************************************************************** */
        down = (ImageView) findViewById(R.id.mall_list_top_down);//顶部分类
        editText = (EditText) findViewById(R.id.mall_edittext_search);//搜索框
        clean = (ImageView) findViewById(R.id.clean);//关闭搜索框

        // Two columns, except for the full-width rows handled by the span lookup.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The row whose position equals the total count reported by the last response spans both
        // columns. Example: a count of 30 with all 30 items held puts the footer at position 30 at
        // full width. When the list is empty, every row spans both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == listAll.getCount())
                    return layoutManager.getSpanCount();
                if (mList.size() == 0)
                    return layoutManager.getSpanCount();
                else return 1;
            }
        });
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new MyItemDecoration(5));
        mallListAdapter = new MallListAdapter(mList, this);
        mRv.setAdapter(mallListAdapter);
    }


    /**
     * Pull-to-refresh and autoRefresh both end up here, which reloads from page 1.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            getData();
        }
    };
    /**
     * Load-more requests the next page with the current filter, order and category. Unlike
     * getData, it has no new-product branch, and it passes null as the view argument.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            pageNo++;
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, null, title_id);
        }
    };
    /**
     * Latest response; it starts out empty so the span lookup has a count before any data arrives.
     */
    MallListBean listAll = new MallListBean();
    /**
     * Set from MALL_NEW_TYPE in onCreate.
     */
    boolean showNewType = false;

    @Override
    public void bindEvent() {
        down.setOnClickListener(this);
        clean.setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Each sort box sets order before calling setCheck2, so the reload started there already
        // uses the new code; the box is checked only afterwards because setCheck2 unchecks all
        // four.
        defaultSortCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 1;
                setCheck2();
                defaultSortCheck.setChecked(true);
            }
        });
        secondSortCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 2;
                setCheck2();
                secondSortCheck.setChecked(true);
            }
        });
        priceSortCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price box opens a two-item chooser instead of sorting right away; order and
                // the reload change only when an item is picked.
                final ListPopupWindow listPopupWindow = new ListPopupWindow(MallListActivity.this);
                final String[] msg = {"价格升序", "价格降序"};
                listPopupWindow.setAdapter(new ArrayAdapter<>(MallListActivity.this, R.layout.item_text, msg));
                listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setAnchorView(priceSortCheck);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Drawable drawable;
                        // Item 0 gives order 3 with the up-arrow icon and item 1 gives order 4
                        // with the down-arrow icon.
                        if (i == 0) {
                            order = 3;
                            drawable = getResources().getDrawable(R.drawable.on);
                        } else {
                            order = 4;
                            drawable = getResources().getDrawable(R.drawable.underthe);
                        }
                        setCheck2();
                        // This runs after setCheck2, because setCheck2 resets the price box text
                        // and icon; the chosen label and arrow overwrite that reset.
                        priceSortCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        priceSortCheck.setChecked(true);
                        priceSortCheck.setText(msg[i]);
                        listPopupWindow.dismiss();
                    }
                });
                listPopupWindow.show();
            }
        });
        fourthSortCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 5;
                setCheck2();
                fourthSortCheck.setChecked(true);
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {//监听输入法回车
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP means one search per Enter press, even though the key
                // sends both a down and an up event.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus is the search box here, because it is the view receiving the
                    // key.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    selectName = editText.getText().toString().trim();
                    //请求商品数据
                    if (showNewType) {
                        // New-product mode searches with an empty order, an empty type id and
                        // title 0, and it keeps the current pageNo instead of resetting it.
                        presenter.requestList(null, selectName, "", pageNo, "", false, MallListActivity.this, 0);
                    } else
                        loadLayout.autoRefresh();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as well.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box holds text.
                if (editable.length() == 0) {
                    clean.setVisibility(View.GONE);
                } else {
                    clean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //设置按钮状态
    private void setCheck() {
        defaultSortCheck.setChecked(false);
        secondSortCheck.setChecked(false);
        priceSortCheck.setChecked(false);
        fourthSortCheck.setChecked(false);
        loadLayout.autoRefresh();
        priceSortCheck.setText("价格");
        Drawable un = getResources().getDrawable(R.drawable.underthe_un);
        priceSortCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, un, null);
    }

    /**
     * Unchecks all four sort boxes and reloads page 1 with the current order. The caller then
     * checks its own box. The loading dialog shown here is closed in getDataSuccess or onFailure.
     */
    private void setCheck2() {
        showLoadingDialog();
        defaultSortCheck.setChecked(false);
        secondSortCheck.setChecked(false);
        priceSortCheck.setChecked(false);
        fourthSortCheck.setChecked(false);
        // This reload reads order at this point, which is why callers must set order before
        // calling in.
        getData();
        priceSortCheck.setText("价格");
        Drawable un = getResources().getDrawable(R.drawable.underthe_un);
        priceSortCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, un, null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean:
                // If no filter is applied, only the box text is cleared and the list stays as it
                // is; if a filter was applied, it is dropped and page 1 is reloaded.
                if (TextUtils.isEmpty(selectName)) {
                    editText.setText("");
                } else {
                    selectName = "";
                    editText.setText(selectName);
                    loadLayout.autoRefresh();
                }
                break;
            case R.id.finish://顶部布局返回按钮
                finish();
                break;
            case R.id.mall_edittext_cart://导航
                // Opens the main screen's tab 2 only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this))
                    startActivity(new Intent(this, MainActivity.class).putExtra("tab_index", 2));
                break;
            case R.id.mall_list_top_down:
                // Toggles the category dropdown. When opening, it turns the arrow and marks the
                // selected tab in the grid; when it closes, onDismiss sets the arrow back.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {

                    down.setImageResource(R.drawable.thearrow);
                    gridView.setSelect(mTb.getSelectedTabPosition());
                    popupWindow.showAsDropDown(mLin);
                }
                break;
            case R.id.more_img:
                if (AppUtils.toNotLogin(this)) {
                    if (more_pop ==null) {
                        initPopWind();
                        // Shown 10 dp higher than its default spot under the icon, because of the
                        // negative y offset.
                        more_pop.showAsDropDown(more,0,-(AppUtils.dip2px(this,10)));

                    }else {
                        more_pop.showAsDropDown(more,0,-(AppUtils.dip2px(this,10)));
                    }
                }
                break;

            case R.id.shop_car://购物车
                BackActivity.creat(MallListActivity.this, 1);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dropdown so its window does not stay attached after the activity is gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void getTypeSuccess(final List<MallListType> list) {
        // Puts an "all" entry at index 0 of the received list, so tab i and list.get(i) refer to
        // the same category. Example: three categories give four tabs, and tab 2 maps to
        // list.get(2).
        MallListType listBean = new MallListType("全部", null);
        list.add(0, listBean);
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mTb.newTab().setText(list.get(i).getName());
            mTb.addTab(tab.setTag(i));
        }
        mTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds the list index set when the tab was added.
                int t = (int) tab.getTag();
                if (t == 0) {
                    // "All" uses the parent id of the first real category, so it lists that
                    // parent's whole branch; with no categories, typeId is left unchanged.
                    if (list.size() > 1)
                        typeId = list.get(1).getParentId();
                } else {
                    typeId = list.get(t).getTypeId();
                }
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The dropdown exists only in tab mode, and its items are added in tab order so FlowLayout
        // positions match tab indexes.
        if (popupWindow != null) {
            for (int i = 0; i < list.size(); i++) {
                View title = LayoutInflater.from((this)).inflate(R.layout.adapter_type_text, null);
                TextView textView = (TextView) title.findViewById(R.id.item_type_text);
                textView.setText(list.get(i).getName());
                gridView.addView(title);
            }
        }

    }

    @Override
    public void getDataSuccess(MallListBean listBean) {
        // Closes the loading dialog that setCheck2 opens before a sort reload.
        mDialog.dismissLoadingDialog();
        this.listAll = listBean;

//         1-上新升序，2-更新1升序，3-价格1升序，4-价格2降序 5-更多

        if (pageNo == 1) {
            mallListAdapter.setNoData(false);
            mList.clear();
            mList.addAll(listBean.getList());
            mallListAdapter.notifyDataSetChanged();

            // New-product results arrive as one page, so the footer is shown as finished and
            // load-more is turned off.
            if (showNewType) {//新品数据只发布一次数据
                mallListAdapter.setNoData(true);
                loadLayout.setEnableLoadMore(false);
            }

        } else {
            // The "no more" footer is decided by comparing the items held once this page is
            // appended with the total count.
            if (mList.size() + listBean.getList().size() == listBean.getCount())
                mallListAdapter.setNoData(true);
            else mallListAdapter.setNoData(false);
            // The page's rows are inserted before the footer, which is bound again for its state.
            int start = mList.size();
            mList.addAll(listBean.getList());
            mallListAdapter.notifyItemRangeInserted(start, listBean.getList().size());
            mallListAdapter.notifyItemChanged(mList.size());
        }

        // An empty list switches the adapter to its empty-state display, which the span lookup
        // lays out across both columns.
        if (mList.size() == 0)
            mallListAdapter.setShowNull(true);
        else
            mallListAdapter.setShowNull(false);
        requestEnd();
    }

    /**
     * pageNo tells which gesture is waiting: page 1 ends a refresh and anything higher ends a
     * load-more.
     */
    private void requestEnd() {
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Stops the spinner and the sort's loading dialog on failure too, so a failed request does
        // not leave the layout loading, and steps back a failed load-more page so it is asked again.
        mDialog.dismissLoadingDialog();
        showToast(msg);
        requestEnd();
        if (pageNo > 1) pageNo--;
    }


    /**
     * Central reload for pull-to-refresh, sort changes and tab selection. It resets to page 1 so
     * getDataSuccess replaces the list instead of appending, and it scrolls back to the top.
     */
    public void getData() {
        pageNo = 1;
        mRv.smoothScrollToPosition(0);
        if (showNewType)
            presenter.requestNewList(pageNo, typeId, this);
        else presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, this, title_id);

        // The category request is sent only while no tabs exist; once getTypeSuccess adds tabs,
        // later reloads skip it.
        if (mTb.getTabCount() == 0 && showTop) {
            //请求 分类数据
            if (showNewType)
                presenter.requestNewType(typeId, this);
            else presenter.requestType(typeId, this);
        }
    }
}
