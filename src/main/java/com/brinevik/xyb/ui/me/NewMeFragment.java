/*
 * Drives the signed-in user's "me" page: it builds fixed menu grids, asks the presenter for
 * home-page data, and fills the header, order counts, two banners and membership tier from each
 * response. A request goes out on view creation, on every resume and on pull-to-refresh, and
 * onSuccess or onFailure stops the refresh spinner. Taps on the personal grid are routed by item
 * name, while taps on the order grid are routed by position, so the order grid must keep the order
 * set in initData. onViewCreated registers with EventBus and onDestroy unregisters, and each
 * response adds or removes the "求助审核" entry from the personal grid.
 */
package com.brinevik.xyb.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.MeFragmenItemEntity;
import com.brinevik.xyb.entity.OrderInfo;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.brinevik.xyb.ui.mall.BackActivity;
import com.brinevik.xyb.ui.mall.MallFeedBackActivity;
import com.brinevik.xyb.ui.me.adapter.MeFragmentGridViewAdapter;
import com.brinevik.xyb.ui.me.contract.MeContract;
import com.brinevik.xyb.ui.me.presenter.MePresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMeFragment extends BaseFragment<MePresenter> implements MeContract.View{
    private RoundImageView avatarImg;
    private TextView nameText;
    private ImageView identityImg;
    private ImageView authImg;
    private ImageView medalImg;
    private TextView level_txt;
    private TextView introduceText;
    private TextView signature_text;
    private ImageButton moreImg;
    private EditText contentEdit;
    private ScrollView scrollView;
    private int isCheck = 0; //是否显示求助审核 0:不显示 1
    /**
     * mGeneral is bound to mList, which initData leaves empty; mMyInfo shows mList1, the personal
     * menu.
     */
    private CustomerGridView mGeneral,mMyInfo;
    /**
     * mList1 holds the personal menu and may also hold CheckPostBean; mList2 holds the eight order
     * and mall entries whose indexes gridview_order's click switch relies on.
     */
    private List<MeFragmenItemEntity> mList,mList1,mList2;
    private int introMaxLines;
    private boolean isExpand = false;
    private LinearLayout.LayoutParams introduceDefultParams, introduceWorpParams, signatureDefultParams, signatureWorpParams;
    private CustomerGridView gridview_order;
    /**
     * Receives the address delivered by onGetAbotuUrlSuccess after getAboutUrl is requested in
     * onViewCreated.
     */
    private String aboutUrlSuccess;
    private RelativeLayout lay_update, re_allOrder;
    /**
     * Latest successful response, null until the first onSuccess; the banner clicks and dataIsNull
     * check it before use.
     */
    private HomePageEntity homePageEntity;
    //会员中心
    private ImageView svip_btn, img_ordinary, img_gold, img_platinum, img_diamond;
    private TextView txt_name;
    private ImageView one_adv,two_adv;
    private TextView txt_growthValue;//成长值
    private ImageView img_mallGrade;      //用户等级
    private TextView sign_btn;  //签到

    /**
     * adapter feeds gridview_order and receives the mall order info in onSuccess; adapter1 feeds
     * mMyInfo and is refreshed after the review entry is added or removed.
     */
    private MeFragmentGridViewAdapter adapter;
    private MeFragmentGridViewAdapter adapter1;
    public SwipeToLoadLayout loadLayout;
    /**
     * Pull-to-refresh only asks for new data; the spinner is switched off later by onSuccess or
     * onFailure.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.homePageRequest();
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onViewCreated so the bus stops delivering
        // setRefresh to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Relies on initView having already found loadLayout, since the spinner is started at the
        // end of this method.
        super.onViewCreated(view, savedInstanceState);
        //首页数据请求
        createPresenter(new MePresenter(this));
        presenter.getAboutUrl();
        EventBus.getDefault().register(this);
        presenter.homePageRequest();
        loadLayout.setRefreshing(true);
    }

    /**
     * Runs on the main thread for any posted AllRefreshEntity; it only turns the spinner on, and
     * isAdded keeps it from touching views once the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(AllRefreshEntity allRefreshEntity) {
        if (isAdded() && allRefreshEntity.isRefresh())
            loadLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.homePageRequest();
    }

    /**
     * The eight header views share this fragment as their click listener, so their taps reach
     * onClick; the two grids get their own item listeners below.
     */
    @Override
    public void bindEvent() {
        svip_btn.setOnClickListener(this);
        one_adv.setOnClickListener(this);
        two_adv.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        lay_update.setOnClickListener(this);
        re_allOrder.setOnClickListener(this);
        sign_btn.setOnClickListener(this);
        moreImg.setOnClickListener(this);

        // Routes by item name rather than position, so CheckPostBean can be inserted anywhere in
        // mList1 and still open PostCheckActivity.
        mMyInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Each case string must match a name given in initData or CheckPostBean exactly; a
                // name with no case does nothing.
                switch (mList1.get(position).getName()) {
                    case "求助审核":
                        intent.setClass(getActivity(), PostCheckActivity.class);
                        startActivity(intent);
                        break;
                    //我关注的人
                    case "我的关注":
                        // Shows a toast and starts the spinner when no home data has loaded yet;
                        // it does not stop the launch below.
                        dataIsNull();
                        Intent intent1 = new Intent(getActivity(), UserListActivity.class);
                        intent1.putExtra("type", 0);
                        intent1.putExtra("title", "我关注的人");
                        intent1.putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        startActivity(intent1);
                        break;
                    //我的帖子
                    case "我的帖子":
                        intent.setClass(getActivity(), MyPostActivity.class);
                        startActivity(intent);
                        break;
                    //我的动态
                    case "我的动态":
                        intent.setClass(getActivity(), WashFriendsCircleActivity.class).putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        startActivity(intent);
                        break;
                    //我的收藏
                    case "我的收藏":
                        intent.setClass(getActivity(), NewCollectActivity.class);
                        intent.putExtra("title","我的收藏");
                        startActivity(intent);
                        break;
                    //邀请好友
                    case "邀请好友":
                        intent.setClass(getActivity(), InvitationIndexActivity.class);
                        startActivity(intent);
                        break;
                    //我的转让
                    case "我的转让":
                        intent.setClass(getActivity(), MyEquipmentTransgerActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        intent.putExtra("title","我的转让");
                        startActivity(intent);
                        break;
                    //我的招聘
                    case "我的招聘":

                        intent.setClass(getActivity(), MyRecruit_Activity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        intent.putExtra("title","我的招聘");
                        startActivity(intent);

                        break;
                    //我的闲置
                    case "我的闲置":
                        intent.setClass(getActivity(), MyIdleActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        intent.putExtra("title","我的闲置");
                        startActivity(intent);
                        break;
                    //意见反馈
                    case "意见反馈":
                        intent.setClass(getActivity(), MallFeedBackActivity.class);
                        startActivity(intent);
                        break;
                    //关于洗衣通
                    case "关于洗衣通":
                        // Builds the about page address with the current app version appended as
                        // the v query parameter, then opens it in the in-app web view.
                        String url = "http://www.laundry-app.example/web/yt/v/index.html?v=" + AppUtils.getAppVersion(getActivity());
                        AppUtils.toWebViewActivity(getContext(), getString(R.string.about_us), url);
                        break;
                    //代言人
                    case "代言人":
                        intent.setClass(getActivity(), SpokesmanActivity.class);
                        startActivity(intent);
                        break;
                    //店铺信息
                    case "店铺信息":
                        intent.setClass(getActivity(), InputShopInfoActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getLoginUserId());
                        intent.putExtra("title","店铺信息");
                        startActivity(intent);
                        break;
                    //设置
                    case "设置":
                        intent.setClass(getActivity(), SettingActivity.class);
                        startActivity(intent);
                        break;


                }
            }
        });
        gridview_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions follow mList2 order: 0 to 3 open MyOrderActivity with order_status 1
                // to 4, for example position 2 ("待收货") passes 3, while 4 to 7 open service,
                // coupons, collection and addresses.
                switch (position) {
                    //待支付
                    case 0:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 1));//待付款
                        break;
                    //待发货
                    case 1:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 2));//待发货
                        break;
                    //待收货
                    case 2:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 3));//待收货
                        break;
                    //待评价
                    case 3:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 4));//待评价
                        break;

                    //客服
                    case 4:
                        BackActivity.creat(getContext(), 2);
                        break;
                    //优惠券
                    case 5:
                        intent.setClass(getActivity(), CouponListActivity.class);
                        startActivity(intent);
                        break;

                    //收藏
                    case 6:
                        intent.setClass(getActivity(), MallCollectionActivity.class);
                        startActivity(intent);
                        break;
                    //地址管理
                    case 7:
                        startActivity(new Intent(getActivity(),ShippingListAddressActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // Finds every view first, then wires the refresh layout, then builds the grids in
        // initData, and finally shows the host's top bar.
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        one_adv = (ImageView) view.findViewById(R.id.one_adv);
        two_adv = (ImageView) view.findViewById(R.id.two_adv);
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
        nameText =(TextView) view.findViewById(R.id.name_text);
        authImg = (ImageView) view.findViewById(R.id.auth_img);
        identityImg = (ImageView) view.findViewById(R.id.identity_img);
        medalImg = (ImageView) view.findViewById(R.id.medal_img);
        level_txt =(TextView)view.findViewById(R.id.level_txt);
        introduceText = (TextView) view.findViewById(R.id.introduce_text);
        signature_text =(TextView) view.findViewById(R.id.signature_text);
        moreImg = (ImageButton)view.findViewById(R.id.more_img);
        lay_update =(RelativeLayout)view.findViewById(R.id.lay_update);
        re_allOrder =(RelativeLayout)view.findViewById(R.id.re_allOrder);
        gridview_order =(CustomerGridView)view.findViewById(R.id.gridview_order);
        scrollView = (ScrollView)view.findViewById(R.id.scroll_view);
        contentEdit = (EditText)view.findViewById(R.id.content_edit);
        sign_btn =(TextView)view.findViewById(R.id.sign_btn);
        mGeneral = (CustomerGridView) view.findViewById(R.id.fragment_gridview_general);
        mMyInfo = (CustomerGridView) view.findViewById(R.id.fragment_gridview_my);
        svip_btn =(ImageView)view.findViewById(R.id.svip_btn);
        img_ordinary =(ImageView)view.findViewById(R.id.img_ordinary);
        img_gold =(ImageView)view.findViewById(R.id.img_gold);
        img_platinum =(ImageView)view.findViewById(R.id.img_platinum);
        img_diamond =(ImageView)view.findViewById(R.id.img_diamond);
        txt_growthValue =(TextView) view.findViewById(R.id.txt_growthValue);
        img_mallGrade =(ImageView)view.findViewById(R.id.img_mallGrade);
        loadLayout.setOnRefreshListener(refreshListener);
        // Only pull-to-refresh is used; load-more is turned off.
        loadLayout.setLoadMoreEnabled(false);
        // Must run after the grid views are found, because initData sets their adapters.
        initData();
        showTop();
    }

    //初始化数据
    private void initData() {
        mList = new ArrayList<>();
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();


        mList1.add(new MeFragmenItemEntity(R.drawable.me_post, "我的帖子"));                                     //我的帖子
        mList1.add(new MeFragmenItemEntity(R.drawable.me_collection, "我的收藏"));                               //我的收藏
        mList1.add(new MeFragmenItemEntity(R.drawable.me_follow, "我的关注"));                                   //我的关注
        mList1.add(new MeFragmenItemEntity(R.drawable.me_invitation, "邀请好友"));                               //邀请好友
        mList1.add(new MeFragmenItemEntity(R.drawable.me_opinion, "意见反馈"));                                  //意见反馈
        mList1.add(new MeFragmenItemEntity(R.drawable.about, "关于洗衣通"));                                     //关于洗衣通
        mList1.add(new MeFragmenItemEntity(R.drawable.me_recruit, "我的招聘"));                                 //我的招聘
        mList1.add(new MeFragmenItemEntity(R.drawable.me_idle, "我的闲置"));                                     //我的闲置
        mList1.add(new MeFragmenItemEntity(R.drawable.me_turn,"我的转让"));                                     //我的转让
        mList1.add(new MeFragmenItemEntity(R.drawable.dynamic,"我的动态"));                                      //我的动态
        mList1.add(new MeFragmenItemEntity(R.drawable.thestoremanagement,"店铺信息"));                           //店铺信息
        mList1.add(new MeFragmenItemEntity(R.drawable.me_set_up, "设置"));                                       //设置
        mList2.add(new MeFragmenItemEntity(R.drawable.me_1, "待付款"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_2, "待发货"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_3, "待收货"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_4, "待评价"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_5, "联系客服"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_7, "优惠券"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_8, "收藏"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_9, "地址管理"));

        // The order and personal adapters are kept in fields because onSuccess pushes new data
        // into them; the general grid's adapter is not needed again.
        adapter = new MeFragmentGridViewAdapter(mList2, getContext());
        gridview_order.setAdapter(adapter);
        mGeneral.setAdapter(new MeFragmentGridViewAdapter(mList, getContext()));
        adapter1 = new MeFragmentGridViewAdapter(mList1, getContext());
        mMyInfo.setAdapter(adapter1);
    }
    /**
     * Handles the header views bound in bindEvent; the avatar and lay_update share one case
     * through fall-through, and any id without a case shows the dialog from showDialogFial.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //个人信息
            case R.id.avatar_img:
            case R.id.lay_update:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            //邀请好友
            case R.id.invite_layout:
                startActivity(new Intent(getActivity(), InvitationIndexActivity.class));
                break;
            case R.id.more_img:
                // Toggles the expanded state of the signature and introduction text.
                expand();
                break;
            case R.id.sign_btn:
                // The result arrives in onSginSuccess or onFailure.
                presenter.sign();
                break;
            //全部订单
            case R.id.re_allOrder:
                // order_status 0 opens the full order list, beside the 1 to 4 used by the order
                // grid.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 0));//全部
                break;
            case R.id.one_adv:
                // Opens the first banner only after data has loaded and the slot has a non-empty
                // picture, the same cases in which onSuccess makes the banner visible.
                if (homePageEntity != null && homePageEntity.getOneH5() != null && !TextUtils.isEmpty(homePageEntity.getOneH5().getPic())) {
                    AppUtils.toAdv(getContext(), homePageEntity.getOneH5());
                }
                break;
            case R.id.two_adv:
                if (homePageEntity != null && homePageEntity.getTwoH5() != null && !TextUtils.isEmpty(homePageEntity.getTwoH5().getPic())) {
                    AppUtils.toAdv(getContext(), homePageEntity.getTwoH5());
                }
                break;
            case R.id.svip_btn:
                startActivity(new Intent(getActivity(), MemberCentreActivity.class));
                break;
            default:
                showDialogFial();
                break;
        }

    }

    /**
     * A null response is ignored and the spinner keeps running; isAdded guards against a response
     * that arrives after the fragment has left its activity, when getContext would be null.
     */
    @Override
    public void onSuccess(HomePageEntity homePageEntity) {
        if (homePageEntity == null) {
            return;
        }
        if(isAdded()){
            this.homePageEntity = homePageEntity;
            this.isCheck =this.homePageEntity.getCheckPost();
            loadLayout.setRefreshing(false);
            // Removing the shared CheckPostBean first and re-adding it only when checkPost is 1
            // keeps at most one copy in the grid across repeated refreshes.
            mList1.remove(CheckPostBean);
            if(homePageEntity.getCheckPost()==1){//判断审核权限
                // Inserting at size()-1 places the review entry just before the last item; with
                // the twelve items from initData it goes to index 11 and "设置" moves to index 12.
                mList1.add(mList1.size()-1,CheckPostBean);
            }
            adapter1.notifyDataSetChanged();
            if (!TextUtils.isEmpty(homePageEntity.getAvatar())) {
                ImageUtil.loadAvatar(getActivity(), homePageEntity.getAvatar(), 56, avatarImg, R.drawable.avatar_boys_default);
            }
            // Only the signed state is applied here; a value other than 1 leaves the button's text
            // and enabled state as they were.
            if (this.homePageEntity.getIsSign()==1)
            {
                sign_btn.setText("已签到");
                sign_btn.setEnabled(false);
            }
            txt_name.setText(homePageEntity.getNickName());
            OrderInfo mall = homePageEntity.getMall();
            adapter.setData(mall);
            // Banner width is the screen width minus twice 10dp; on a 1080px screen at density 3,
            // 10dp is 30px, so the thumbnail is requested 1020px wide.
            String pic="";
            if (homePageEntity.getOneH5() != null) {
                pic = AppUtils.getThumbnailUrlOnlyWidth(homePageEntity.getOneH5().getPic(), AppUtils.getDisplayInfo(getContext()).widthPixels - AppUtils.dip2px(getContext(), 10) * 2);
            }
            if (!TextUtils.isEmpty(pic)) {
                // The view's tag holds the last picture address that finished loading, so a
                // refresh with the same address (compared ignoring case) skips reloading the
                // banner.
                if(!pic.equalsIgnoreCase(one_adv.getTag()==null?"":(String) one_adv.getTag())) {
                    final String finalPic = pic;
                    Glide.with(getContext()).load(pic).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Sizes the view to the banner width and the drawable's own height so
                            // the picture is shown at its natural height.
                            ViewGroup.LayoutParams layoutParams = one_adv.getLayoutParams();
                            layoutParams.width = AppUtils.getDisplayInfo(getContext()).widthPixels - AppUtils.dip2px(getContext(), 10) * 2;
                            layoutParams.height = resource.getIntrinsicHeight();
                            one_adv.setLayoutParams(layoutParams);
                            // The tag is set only after a successful load, so a failed load is
                            // tried again on the next response.
                            one_adv.setTag(finalPic);
                            // Returning false lets Glide still put the drawable into one_adv after
                            // this resize.
                            return false;
                        }
                    }).into(one_adv);
                }
                one_adv.setVisibility(View.VISIBLE);
            } else {
                // With no second-slot data or an empty thumbnail address the banner is removed
                // from layout instead of leaving an empty gap.
                one_adv.setVisibility(View.GONE);
            }

            // Reset so a missing second slot cannot reuse the first banner's address.
            pic = "";
            if (homePageEntity.getTwoH5() != null) {
                pic = AppUtils.getThumbnailUrlOnlyWidth(homePageEntity.getTwoH5().getPic(), AppUtils.getDisplayInfo(getContext()).widthPixels - AppUtils.dip2px(getContext(), 10) * 2);
            }
            if (!TextUtils.isEmpty(pic)) {
                // Same tag comparison as the first banner, so an unchanged address is not loaded
                // again.
                if(!pic.equalsIgnoreCase(two_adv.getTag()==null?"":(String) two_adv.getTag())) {
                    final String finalUrl = pic;
                    Glide.with(getContext()).load(pic).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Same resize as the first banner: full banner width and the
                            // drawable's intrinsic height.
                            ViewGroup.LayoutParams layoutParams = two_adv.getLayoutParams();
                            layoutParams.width = AppUtils.getDisplayInfo(getContext()).widthPixels - AppUtils.dip2px(getContext(), 10) * 2;
                            layoutParams.height = resource.getIntrinsicHeight();
                            two_adv.setLayoutParams(layoutParams);
                            two_adv.setTag(finalUrl);
                            return false;
                        }
                    }).into(two_adv);
                }
                two_adv.setVisibility(View.VISIBLE);
            } else {
                two_adv.setVisibility(View.GONE);
            }
            setVipData(homePageEntity);//设置会员信息
            // Stores the user's mobile number under the "phone" key in shared preferences on each
            // successful response.
            SharedPreferenceUtils.putString("phone",homePageEntity.getMobile(),getActivity());
        }
    }


    //设置会员信息
    private void setVipData(HomePageEntity homePageEntity) {
        txt_growthValue.setText("成长值："+homePageEntity.getVipGrowth());

        // An empty tier name hides the grade badge and unlights all four steps; a non-empty name
        // matching none of the four shows the badge but leaves the images unchanged.
        if (!TextUtils.isEmpty(homePageEntity.getMallVipName())) {
            img_mallGrade.setVisibility(View.VISIBLE);
            if ("普通会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.regularmembers);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule_un);
                img_platinum.setImageResource(R.drawable.classschedule_un);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("黄金会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.goldmembership);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule_un);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("铂金会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.platinummembers);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("钻石会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.diamondmembership);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule);
                img_diamond.setImageResource(R.drawable.classschedule);
            }

        } else {
            img_ordinary.setImageResource(R.drawable.classschedule_un);
            img_gold.setImageResource(R.drawable.classschedule_un);
            img_platinum.setImageResource(R.drawable.classschedule_un);
            img_diamond.setImageResource(R.drawable.classschedule_un);
            img_mallGrade.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNetFailure(String error) {

    }

    /**
     * After a tag is added, the text block is toggled back, the keyboard is hidden after its
     * delay, and the page data is reloaded so the new tag appears.
     */
    @Override
    public void onAddTagSuccess(long id) {
        showToast("添加标签成功");
        expand();
        hideInput();
        presenter.homePageRequest();

    }

    /**
     * Shows the server message and marks the button signed at once, without waiting for the next
     * home-page response.
     */
    @Override
    public void onSginSuccess(String string,int scores) {
        showToast(string);

        try
        {
            homePageEntity.getPerScores();
        }
        catch (Exception e)
        {

        }



        sign_btn.setText("已签到");
        sign_btn.setEnabled(false);
    }

    /**
     * Clears the spinner started by onViewCreated, setRefresh or a pull, then shows the error
     * text.
     */
    @Override
    public void onFailure(String string) {
        loadLayout.setRefreshing(false);

        showToast(string);
    }



    @Override
    public void onGetAbotuUrlSuccess(String url) {
        aboutUrlSuccess = url;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_new_me;
    }


    /**
     * Each call flips isExpand: expanded shows up to five lines of both texts, collapsed shows two
     * lines of signature and one of introduction.
     */
    private void expand() {
        isExpand = !isExpand;
        if (isExpand) {
            signature_text.setMaxLines(5);
            introduceText.setMaxLines(5);
            // Rotates the arrow around its centre over 350ms; fillAfter keeps it at the end angle
            // so the arrow stays flipped while expanded.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(350);
            rotateAnimation.setFillAfter(true);
            moreImg.startAnimation(rotateAnimation);
        } else {
            signature_text.setMaxLines(2);
            introduceText.setMaxLines(1);
            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(350);
            rotateAnimation.setFillAfter(true);
            moreImg.startAnimation(rotateAnimation);
        }
    }

    /**
     * Clears old input, makes the input area visible and focuses the field before forcing the soft
     * keyboard, which needs a focused view to attach to.
     */
    private void showInput() {
        contentEdit.setText("");
        scrollView.setVisibility(View.VISIBLE);
        contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard and input area after 100ms on the calling thread's looper, giving the
     * current event time to finish first.
     */
    private void hideInput() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding uses the field's window token, so the view must still be attached when
                // the delayed task runs.
                imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
                scrollView.setVisibility(View.GONE);
            }
        }, 100);

    }


    /**
     * @param status  成功/失败
     * @param content 提示内容
     * @param type    图标资源
     */
    public void showDialog_Status(String status, String content, int type) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setContentView(R.layout.dialog_status);
        ImageView identityImg_edit = (ImageView) dialog.findViewById(R.id.img_ico);
        TextView txt_status = (TextView) dialog.findViewById(R.id.txt_status);
        TextView txt_content = (TextView) dialog.findViewById(R.id.txt_content);
        TextView txt_sure = (TextView) dialog.findViewById(R.id.txt_sure);


        txt_status.setText(status);
        txt_content.setText(content);
        identityImg_edit.setImageResource(type);

        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing, since showing a window on
        // a finishing activity can fail.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Shows the dialog_fail layout; the cancel button opens a choice between personal and company
     * authentication, and confirm dismisses the dialog.
     */
    public void showDialogFial() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_fail);
        ImageView identityImg_edit = (ImageView) dialog.findViewById(R.id.img_ico);
        TextView txt_status = (TextView) dialog.findViewById(R.id.txt_status);
        TextView txt_content = (TextView) dialog.findViewById(R.id.txt_content);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser starts AuthActivity for the personal choice and CompanyAuthActivity
                // for the company choice.
                final SelectAuthDialog selectAuthDialog = new SelectAuthDialog(getActivity(), new SelectAuthDialog.OnClickListener() {
                    @Override
                    public void onClickPersonage() {
                        startActivity(new Intent(getActivity(), AuthActivity.class));
                    }

                    @Override
                    public void onClickCompany() {
                        startActivity(new Intent(getActivity(), CompanyAuthActivity.class));
                    }
                });
                if (!getActivity().isFinishing()) {
                    selectAuthDialog.show();
                }

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * When no home data has loaded yet, starts the spinner and tells the user to try again later;
     * with data present it does nothing.
     */
    private void dataIsNull()
    {
        if (homePageEntity==null)
        {
            loadLayout.setRefreshing(true);
            showToast("获取信息失败,请稍后再试");
            return;
        }
    }

    /**
     * A single instance is kept so that mList1.remove in onSuccess finds the same object that an
     * earlier response inserted.
     */
    private MeFragmenItemEntity CheckPostBean = new MeFragmenItemEntity(R.drawable.audit, "求助审核");                      //求助审核
    /**
     * The top bar is shown again each time this fragment is un-hidden, for example when switching
     * back to it in the host.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            showTop();
        }
    }
    /**
     * The host's top view is made visible only on API 19 and above and only when the host's simple
     * class name is MainActivity, which keeps the cast below from failing.
     */
    private void showTop(){
        if(Build.VERSION.SDK_INT >=19 && getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivity")){
            MainActivity activity = ((MainActivity)getActivity());
            if(activity==null)return;
            activity.getTop_view().setVisibility(View.VISIBLE);
        }
    }
}
