/*
 * Builds the mall home page as a RecyclerView that holds at most one row, filled from the first
 * MallDataBean. That row carries a banner carousel, a label grid, a category grid, a two-column
 * column grid, an advert image, a horizontal goods strip and a special-offer countdown. Clicks on
 * categories, banners and the advert are turned into Activity launches chosen by a numeric type.
 * Web jumps first post a sticky HttpDialogBean on EventBus and then open the web screen. One
 * CountDownTimer field is shared by every bind and is only replaced after setCountDownTimerNull
 * clears it, while goods passed to addListData or setListData collect in a separate list that
 * triggers a rebind of the last row.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.ClassifyActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.BannerListBean;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.mall.bean.GoodsTypeListBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.bean.SpecialBean;
import com.brinevik.xyb.ui.mall.bean.TypeListBean;
import com.brinevik.xyb.ui.shopping.util.TimeUtil;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.FullRecyclerView;
import com.brinevik.xyb.view.MyItemDecoration;
import com.brinevik.xyb.view.scrollloop.AutoScrollPlayView;
import com.brinevik.xyb.web.NewWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城首页的适配器
 */

public class MallAdapter extends RecyclerView.Adapter {

    /**
     * Page data from the caller; binding reads only element 0, and whether the list is empty
     * decides if the single row exists at all.
     */
    private List<MallDataBean> mList;
    private Context mContext;
    /**
     * Goods collected by addListData and replaced by setListData; it starts as an empty list, so
     * getGoodsCount gives 0 before any load.
     */
    private List<GoodsBean> dataBean;
    /**
     * Read by initNoMoreData to show or hide the no-more footer; setting it through setNoData does
     * not itself redraw anything.
     */
    private boolean IsNoData;
    /**
     * A single timer for the whole adapter: downTime starts one only while this is null, so later
     * binds keep the first end time until setCountDownTimerNull cancels and clears it.
     */
    private CountDownTimer countDownTimer;


    public MallAdapter(List<MallDataBean> list, Context context) {
        mList = list;
        mContext = context;
        dataBean = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so every holder is built here from the top
        // layout.
        switch (viewType) {
            case 0:
                return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_top, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            // Binding always uses element 0 whatever the position; getItemCount never exceeds 1,
            // so position is 0 here. special may be null, which initTop checks before using it.
            initTop((TopViewHolder) holder, mList.get(0), mList.get(0).getSpecial(), position);
        }

    }

    /**
     * Shows the footer while IsNoData is true and hides it otherwise, so the flag must be set
     * before the holder is bound.
     */
    private void initNoMoreData(NoViewHolder holder) {
        if (IsNoData) {
            holder.lay_noMore.setVisibility(View.VISIBLE);
        } else {
            holder.lay_noMore.setVisibility(View.GONE);
        }
    }

    /**
     * Hides re_conment on every call, independent of any data.
     */
    private void initMore(LoadMoreViewHolder holder) {
        holder.re_conment.setVisibility(View.GONE);
    }

    /**
     * Fills a section holder for one goods type: the divider is hidden on the first section, the
     * goods go into either a three-column grid view or a two-column RecyclerView, and the title
     * and items get click handlers.
     */
    private void initBottom(BottomViewHolder holder, final GoodsTypeListBean goodsTypeListBean, int position) {
        if (position == 0)
            holder.view_line.setVisibility(View.GONE);
        else
            holder.view_line.setVisibility(View.VISIBLE);
        holder.mTitle.setText(goodsTypeListBean.getName());

        // The layout follows getNum: a multiple of 3 keeps three columns, anything else gives two.
        // For example, num 6 gives 3 and num 4 gives 2, while num 0 also gives 3 because 0 % 3 is
        // 0.
        int spanCount = 3;
        if (goodsTypeListBean.getNum() % 3 == 0) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        if (spanCount == 2) {
            holder.mGv.setVisibility(View.GONE);
            // With no goods the two-column list is hidden and no adapter is attached.
            if (goodsTypeListBean.getGoods().size() == 0) {
                holder.mRv.setVisibility(View.GONE);
            } else {
                // The inner RecyclerView has no adapter only before its first bind here, and that
                // is what gates adding the spacing decoration.
                holder.mRv.setVisibility(View.VISIBLE);
                //当需要添加多条时会添加多余的间隙
                if (holder.mRv.getAdapter() == null)
                    holder.mRv.addItemDecoration(new MyItemDecoration(5));
                // A fresh layout manager and adapter are set on every bind, so a recycled holder
                // always shows this section's goods.
                holder.mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
                BottomAdapter adapter = new BottomAdapter(goodsTypeListBean.getGoods(), mContext);
                holder.mRv.setAdapter(adapter);
                // The callback hands back a goods id string, which becomes the "goodsId" extra for
                // the detail screen.
                adapter.setItemClick(new BottomAdapter.ItemClick() {
                    @Override
                    public void click(String positionId) {
                        mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", positionId));
                    }
                });
            }

        } else {
            // Three-column path: the RecyclerView is hidden and the grid view gets its spacing,
            // column count and adapter each time.
            holder.mGv.setVisibility(View.VISIBLE);
            holder.mRv.setVisibility(View.GONE);
            holder.mGv.setHorizontalSpacing(AppUtils.dip2px(mContext, 13));
            holder.mGv.setNumColumns(3);
            holder.mGv.setAdapter(new MallBottomGroupAdatper(goodsTypeListBean.getGoods(), mContext));
        }
        //每一个标题的点击事件
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same recommend id is sent twice, as a string for "type_id" and parsed to an
                // int for "title_id". Integer.parseInt throws NumberFormatException if the id is
                // not numeric.
                mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", String.valueOf(goodsTypeListBean.getRecommendId())).putExtra("is_one", false).putExtra("title_id", Integer.parseInt(goodsTypeListBean.getRecommendId())));
            }
        });
        // This listener is set in both layout paths, and position indexes the same goods list that
        // the grid adapter was given.
        holder.mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", goodsTypeListBean.getGoods().get(position).getGoodsId()));
            }
        });

    }

    /**
     * Binds the top row: the grids get fresh adapters, the banner and advert get jump handlers,
     * and the countdown is shown only when special is non-null.
     */
    private void initTop(TopViewHolder holder, final MallDataBean mallDataBean, final SpecialBean special, int position) {
        holder.mGvText.setAdapter(new MallTopTextAdapter(mallDataBean.getLabelList(), mContext));
        final List<TypeListBean> mTypeList = mallDataBean.getTypeList();
        MallTopGrouptAdapter topGrouptAdapter = new MallTopGrouptAdapter(mallDataBean.getTypeList(), mContext);
        holder.mGvGroup.setAdapter(topGrouptAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        holder.mall_top_gv_type.setLayoutManager(gridLayoutManager);
        MallTypeAdapter mTypeAdapter = new MallTypeAdapter(mallDataBean.getColumnList(), mContext);
        holder.mall_top_gv_type.setAdapter(mTypeAdapter);

        holder.mGvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断real type 为了区分 店铺列表 还是 列表
                int realType = position == mTypeList.size() ? 0 : mTypeList.get(position).getRealType();
                // A position one past the last type maps to realType 0. Type 1 opens the
                // first-level goods list, type 2 opens the shop list, and any other value,
                // including that extra position, opens ClassifyActivity.
                if (realType == 1) {
                    mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", mallDataBean.getTypeList().get(position).getTypeId()).putExtra("is_one", true));
                } else if (realType == 2) {
                    mContext.startActivity(new Intent(mContext, MallShopListActivity.class).putExtra("type_id", mallDataBean.getTypeList().get(position).getTypeId()));
                } else {
                    mContext.startActivity(new Intent(mContext, ClassifyActivity.class));
                }
            }
        });

        // Banner image URLs are collected in bannerList order, so a carousel click position
        // indexes bannerList directly.
        List<String> list = new ArrayList<>();
        final List<BannerListBean> bannerList = mallDataBean.getBannerList();
        for (BannerListBean bannerItem : bannerList
                ) {
            list.add(bannerItem.getPic());
        }
        // Without a special the horizontal strip gets no new adapter and keeps whatever it had
        // from an earlier bind.
        if (special!=null){
            holder.mGv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.mGv.setAdapter(new DaoAdapter(special.getGoods(), mContext));

        }
        holder.mAsp.bindAutoScrollPlayViewData(list);
        holder.mAsp.setOnItemClickListener(new AutoScrollPlayView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Types 1 to 6 each pick a screen, and any other jump type does nothing.
                int jumpType = bannerList.get(position).getJumpType();
                String jumpTo = bannerList.get(position).getJumpTo();

                BannerListBean bannerItem = bannerList.get(position);
                switch (jumpType) {

                    case 1:
                        //商品详情页
                        mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", jumpTo));
                        break;
                    case 2:
                        // Banner fields are copied into an HttpDialogBean and posted as a sticky
                        // event before NewWebActivity starts, so that screen can read the latest
                        // bean once it subscribes. The jump type is set twice with the same value.
                        HttpDialogBean bean = new HttpDialogBean();
                        bean.setJumpTo(bannerItem.getJumpTo());
                        bean.setJumpType(String.valueOf(bannerItem.getJumpType()));
                        bean.setTitle(bannerItem.getTitle());
                        bean.setPic(bannerItem.getPic());
                        bean.setContent(bannerItem.getContent());
                        bean.setSharePic(bannerItem.getSharePic());
                        bean.setShareType(bannerItem.getShareType());
                        bean.setJumpType("" + bannerItem.getJumpType());
                        EventBus.getDefault().postSticky(bean);
                        mContext.startActivity(new Intent(mContext, NewWebActivity.class));
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, ClassifyActivity.class));
                        break;
                    case 4:
                        //将物品列表页（1级）
                        mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", jumpTo).putExtra("is_one", true));
                        break;
                    case 5:
                        //将物品列表页（2级）
                        mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", jumpTo));
                        break;
                    case 6:
                        //将物品列表页（3级）--店铺列表
                        mContext.startActivity(new Intent(mContext, MallShopListActivity.class).putExtra("type_id", jumpTo));
                        break;
                }
            }
        });


        // getAdv() is dereferenced without a null check, so the page data must always include an
        // advert.
        ImageUtil.loadImage(mContext, mallDataBean.getAdv().getPic(), holder.mImg1);
        holder.mImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int jumpType = mallDataBean.getAdv().getJumpType();
                String jumpTo = mallDataBean.getAdv().getJumpTo();
                // Same jump-type table as the banner, with values read from the advert instead.
                switch (jumpType) {
                    case 1:
                        mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", jumpTo));
                        break;
                    case 2:
                        HttpDialogBean bean = new HttpDialogBean();
                        bean.setJumpTo(mallDataBean.getAdv().getJumpTo());
                        bean.setJumpType(String.valueOf(mallDataBean.getAdv().getJumpType()));
                        bean.setTitle(mallDataBean.getAdv().getTitle());
                        bean.setPic(mallDataBean.getAdv().getPic());
                        bean.setContent(mallDataBean.getAdv().getContent());
                        bean.setSharePic(mallDataBean.getAdv().getSharePic());
                        bean.setShareType(mallDataBean.getAdv().getShareType());
                        bean.setJumpType("" + mallDataBean.getAdv().getJumpType());
                        EventBus.getDefault().postSticky(bean);
                        mContext.startActivity(new Intent(mContext, NewWebActivity.class));
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, ClassifyActivity.class));
                        break;
                    case 4:
                        //将物品列表页（1级）
                        mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", jumpTo).putExtra("is_one", true));
                        break;
                    case 5:
                        //将物品列表页（2级）
                        mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", jumpTo));
                        break;
                    case 6:
                        //将物品列表页（3级）--店铺列表
                        mContext.startActivity(new Intent(mContext, MallShopListActivity.class).putExtra("type_id", jumpTo));
                        break;
                }

            }
        });
        //倒计时
        if (special!=null){
            // The countdown row is made visible here, and downTime can hide it again when the end
            // time is empty or already past.
            holder.countdown_lin.setVisibility(View.VISIBLE);
            holder.txt_timeContent.setText(mallDataBean.getSpecial().getContent());
            downTime(holder.countdown_lin, holder.when, holder.points, holder.seconds, mallDataBean.getSpecial().getEndTime(), mallDataBean.getSpecial().getNewDate());

        }else {
            holder.countdown_lin.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the row and returns when endTime is empty. Otherwise it starts a one-second
     * CountDownTimer toward endTime that writes zero-padded hours, minutes and seconds into the
     * three TextViews. newDate is accepted but not read.
     */
    private void downTime(RelativeLayout countdown_lin, TextView when, TextView points, TextView seconds, String endTime, String newDate) {

        if (!TextUtils.isEmpty(endTime)) {
            countdown_lin.setVisibility(View.VISIBLE);
        } else {
            countdown_lin.setVisibility(View.GONE);
            return;
        }
        // 距结束时间的剩余毫秒数

        long change = Long.parseLong(TimeUtil.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis();
        // change is endTime parsed with the "yyyy-MM-dd HH:mm:ss" pattern into epoch milliseconds,
        // minus now. If endTime is already past, the value is zero or negative, and CountDownTimer
        // then goes straight to onFinish.
        if (countDownTimer == null) {
            // Ticks every 1000 ms, and each tick recomputes all three fields from the remaining
            // milliseconds.
            countDownTimer = new CountDownTimer(change, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 将剩余时间转换成时分秒
                    long remaining = millisUntilFinished / 1000;
                    // For example, 3,725,000 ms gives 3725 s, so the hours are 1 and show as "01".
                    // The remainder of 125 s gives 2 minutes ("02") and 5 seconds ("05"). Hours of
                    // 100 or more show as three digits with no padding.
                    long between_hour = remaining / (60 * 60);
                    if (String.valueOf(between_hour).length() == 1) {
                        when.setText("0" + String.valueOf(between_hour));
                    } else {
                        when.setText(String.valueOf(between_hour));
                    }
                    remaining = remaining % (60 * 60);
                    long between_minute = remaining / (60);
                    if (String.valueOf(between_minute).length() == 1) {
                        points.setText("0" + String.valueOf(between_minute));
                    } else {
                        points.setText(String.valueOf(between_minute));
                    }
                    remaining = remaining % (60);
                    long between_second = remaining;
                    if (String.valueOf(between_second).length() == 1) {
                        seconds.setText("0" + String.valueOf(between_second));
                    } else {
                        seconds.setText(String.valueOf(between_second));
                    }
                }

                @Override
                public void onFinish() {
                    // At zero the whole countdown row is hidden rather than left showing 00:00:00.
                    countdown_lin.setVisibility(View.GONE);
                }
            }.start();
        }


    }

    /**
     * Cancels the running timer and clears the field, so the next bind creates a new timer from
     * the current end time. Without this, rebinding keeps the old countdown.
     */
    public void setCountDownTimerNull() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    /**
     * Holder for the top layout; it is non-static because it is created inside the adapter
     * instance.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView when;
        private RelativeLayout countdown_lin;
        private TextView points;
        private TextView seconds;
        private AutoScrollPlayView mAsp;
        private RecyclerView mGv;
        private CustomerGridView mGvText;
        private CustomerGridView mGvGroup;
        private ImageView mImg1;
        private View view;
        private RecyclerView mall_top_gv_type;
        private TextView txt_timeContent;


        private TopViewHolder(View view) {
            super(view);

            when = view.findViewById(R.id.when);
            countdown_lin = view.findViewById(R.id.countdown_lin);
            points = view.findViewById(R.id.points);
            seconds = view.findViewById(R.id.seconds);
            mAsp = view.findViewById(R.id.mall_top_asp);
            mGv = view.findViewById(R.id.mall_top_gv);
            mGvText = view.findViewById(R.id.mall_top_gv_text);
            mGvGroup = view.findViewById(R.id.mall_top_gv_group);
            mall_top_gv_type = view.findViewById(R.id.mall_top_gv_type);
            mImg1 = view.findViewById(R.id.mall_top_img1);
            txt_timeContent = view.findViewById(R.id.txt_timeContent);
        }
    }

    /**
     * Holder for a goods-type section, used by initBottom; mRv and mGv are the two alternative
     * layouts.
     */
    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView mTitle;
        private RelativeLayout layout;
        private View mView1;
        private View mView2;
        private CustomerGridView mGv;
        private ImageView img;
        private FullRecyclerView mRv;
        private View view_line;


        private BottomViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.mall_bottom_title);
            layout = view.findViewById(R.id.mall_bottom_top);
            mView1 = view.findViewById(R.id.mall_bottom_view1);
            mView2 = view.findViewById(R.id.mall_bottom_view2);
            mGv = view.findViewById(R.id.mall_bottom_gv);
            img = view.findViewById(R.id.mall_bottom_img);
            mRv = view.findViewById(R.id.full_recycle_view);
            view_line = view.findViewById(R.id.view_line);
        }
    }

    /**
     * Holder for the load-more area, whose re_conment block initMore hides.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private View mView;
        private View mView1;
        private View mView2;
        private CustomerGridView mGv;
        private ImageView img;
        private FullRecyclerView mRv;
        private RelativeLayout re_conment;


        private LoadMoreViewHolder(View view) {
            super(view);
            mView = view;
            mTitle = view.findViewById(R.id.mall_bottom_title);
            mView1 = view.findViewById(R.id.mall_bottom_view1);
            mView2 = view.findViewById(R.id.mall_bottom_view2);
            mGv = view.findViewById(R.id.mall_bottom_gv);
            img = view.findViewById(R.id.mall_bottom_img);
            mRv = view.findViewById(R.id.full_recycle_view);
            re_conment = view.findViewById(R.id.re_conment);
        }
    }

    /**
     * Holder for the no-more-data footer toggled by initNoMoreData.
     */
    private class NoViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        LinearLayout lay_noMore;

        private NoViewHolder(View view) {
            super(view);
            mView = view;
            lay_noMore = view.findViewById(R.id.lay_noMore);

        }
    }

    @Override
    public int getItemCount() {
        // The page has one row when any data is present and none when empty, whatever the list's
        // size.
        return mList.size() == 0 ? 0 : 1;
    }

    /**
     * 添加列表数据
     */
    public void addListData(List<GoodsBean> list) {
        // Appends the goods and rebinds the last row, which is row 0. If mList is empty, the
        // notified index is -1.
        dataBean.addAll(list);
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns the number of collected goods.
     */
    public int getGoodsCount() {
        return (dataBean != null ? dataBean.size() : 0);
    }

    public void setListData(List<GoodsBean> list) {
        // Replaces the collected goods with list and rebinds the last row the same way as
        // addListData.
        dataBean.clear();
        dataBean.addAll(list);
        notifyItemChanged(getItemCount() - 1);
    }

    public void setNoData(boolean isNoData) {
        // Only stores the flag, so the footer changes on the next bind.
        IsNoData = isNoData;
    }

}
