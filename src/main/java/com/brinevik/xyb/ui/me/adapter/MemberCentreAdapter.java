/*
 * Drives the member-centre list: position 0 is a header and every later position is a titled grid
 * of VipListBean entries drawn by MenberItemAdapter in mode 0. All rows read one shared
 * MemberCentreBean. The constructor seeds it with an empty mall-VIP list, and setData later
 * replaces it and refreshes the list. Row 1 shows the current benefits, and row i from 2 upward
 * shows getMember().get(i - 2) under the name of getMallVips().get(i - 2), so getItemCount is the
 * mall-VIP count plus two. Grid cell clicks and two header buttons are passed to the onItemClick
 * listener as VipListBean values, and the privilege button opens MyMemberCentreActivity.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.me.MyMemberCentreActivity;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.ui.me.bean.XybMallVipBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class MemberCentreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private MemberCentreBean bean;
    private onItemClick onItemClick;

    public MemberCentreAdapter(Context mContext) {
        this.mContext = mContext;
        // Seeding an empty mall-VIP list lets getItemCount call getMallVips().size() before
        // setData supplies real data.
        this.bean = new MemberCentreBean();
        bean.setMallVips(new ArrayList<VipListBean>());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 (position 0 only) inflates the header layout; every other position inflates
        // the content layout.
        return viewType == 0 ? new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_member_top, parent, false)) :
                new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_member_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            if (bean != null) {
                initTop(((TopViewHolder) holder));
            }
        } else {
            if (bean != null) {
                initContent(((ContentViewHolder) holder), position);
            }
        }
    }

    /**
     * Position i maps onto the bean's lists: 1 shows getVipList(), and for example position 3
     * shows getMember().get(1) titled getMallVips().get(1). getMember() must therefore hold at
     * least as many lists as getMallVips().
     */
    private void initContent(ContentViewHolder holder, int i) {
        // Content rows are bound only when an avatar is present; with an empty avatar the holder
        // is left as it was.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            // Final so that the click listener can map a grid position back to the same entry the
            // grid adapter displays.
            final List<VipListBean> vipList = new ArrayList<>();
            if (i == 1) {
                holder.mTitle.setText("当前会员权益");
                holder.view1.setVisibility(View.VISIBLE);
                vipList.addAll(bean.getVipList());
            } else {
                holder.view1.setVisibility(View.GONE);
                List<List<VipListBean>> member = bean.getMember();
                vipList.addAll(member.get(i - 2));
                holder.mTitle.setText(bean.getMallVips().get(i - 2).getName());
            }
            // A new grid adapter and listener are created on every bind, so a recycled row never
            // keeps the previous row's entries.
            MenberItemAdapter adapter = new MenberItemAdapter(vipList, mContext,0);
            holder.mGridView.setAdapter(adapter);
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClick != null) {
                        onItemClick.click(vipList.get(position));
                    }
                }
            });

            // An empty row is collapsed to 0×0 as well as made GONE, because a RecyclerView item
            // made GONE would still keep its laid‑out size.
            ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
            if (vipList.isEmpty()) {
                holder.rootView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            } else {
                holder.rootView.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            holder.rootView.setLayoutParams(layoutParams);
        }
    }

    private void initTop(TopViewHolder holder) {
        final XybMallVipBean xybMallVip = bean.getXybMallVip();
        if (xybMallVip != null) {
            // Growth arrives as text and is parsed here; a non-numeric value makes parseFloat
            // throw NumberFormatException.
            float growth = Float.parseFloat(bean.getVipUser().getGrowth());

            // Level "4" shows "∞" as the maximum and passes 100 × growth as the progress upper
            // value; for example, growth 500 passes 50000.
            if (xybMallVip.getLevel().equalsIgnoreCase("4")) {
                holder.mMax.setText("∞");
                holder.mLevelView.resetLevelProgress(0, 100 * growth, growth);
            } else {
                // Other levels show getEndScore() as the maximum and also parse it as the progress
                // upper value, so it must be numeric text.
                holder.mMax.setText(xybMallVip.getEndScore());
                holder.mLevelView.resetLevelProgress(0, Float.parseFloat(xybMallVip.getEndScore()), growth);
            }

            // This button sends a VipListBean built on the spot with a fixed title and
            // description, so the listener can show a message without a real entry.
            holder.mIntegralMall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        VipListBean vipListBean = new VipListBean();
                        vipListBean.setName("提示");
                        vipListBean.setDesc("敬请期待");
                        onItemClick.click(vipListBean);
                    }
                }
            });

            holder.mName.setText(xybMallVip.getName());
            holder.mGrowth.setText("成长值:" + bean.getVipUser().getGrowth());
            ImageUtil.loadAvatar(mContext, bean.getAvatar(), AppUtils.dip2px(mContext, 45), holder.mAvatar, R.drawable.icon_avatar);
            holder.mIntegral.setText("积分" + bean.getUserScore());
            holder.validityPeriod.setText(bean.getVipUser().getExpireDate());
            holder.mPrivilege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MyMemberCentreActivity.class));
                }
            });
            if (!TextUtils.isEmpty(xybMallVip.getIcon())) {
                ImageUtil.loadImage(mContext, xybMallVip.getIcon(), AppUtils.dip2px(mContext, 50), AppUtils.dip2px(mContext, 17), holder.mMemberIcon);
            }
            // Works like the points-mall button: a built VipListBean carries a fixed explanation
            // of how growth value is earned and deducted.
            holder.mPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        VipListBean vipListBean = new VipListBean();
                        vipListBean.setName("提示");
                        vipListBean.setDesc("成长值可通过购物、商品评价等途径获得，每件商品都有相对应的成长值可以获取；若购物后退货，对应成长值则将扣除");
                        onItemClick.click(vipListBean);
                    }
                }
            });
            // With no next-level name, the prompt shows the last mall-VIP name, or a fixed label
            // if that list is empty. Otherwise it formats get_prompt with the score and next-level
            // name.
            if (TextUtils.isEmpty(bean.getVipName())) {
                List<VipListBean> mallVips = bean.getMallVips();
                if (mallVips.isEmpty()) {
                    holder.mPrompt.setText("钻石会员");
                } else {
                    holder.mPrompt.setText(mallVips.get(mallVips.size() - 1).getName());
                }
            } else {
                holder.mPrompt.setText(mContext.getString(R.string.get_prompt, bean.getScore(), bean.getVipName()));
            }
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // The whole header is hidden while the bean has no XybMallVipBean.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, three mall VIPs give 5 rows: header, current benefits and three tiers. A
        // null bean gives 2, and both of those rows then skip binding.
        return (bean == null ? 0 : bean.getMallVips().size()) + 2;
    }

    /**
     * Replaces the whole bean and redraws every row; passing null hides nothing itself but makes
     * binding skip all rows.
     */
    public void setData(MemberCentreBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void setOnItemClick(MemberCentreAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the header's views; the click listeners set on them are set again on every bind.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView mAvatar;
        private RelativeLayout mView;
        private TextView mName;
        private ProgressView mLevelView;
        private TextView mPromotion;
        private TextView mMax;
        private TextView mPrompt;
        private TextView mGrowth;
        private TextView mIntegral;
        private TextView mIntegralMall;
        private TextView mPrivilege;
        private ImageView mMemberIcon;
        private TextView validityPeriod;

        private TopViewHolder(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.avatar);
            mMemberIcon = view.findViewById(R.id.member_icon);
            mName = view.findViewById(R.id.name);
            mGrowth = view.findViewById(R.id.growth);
            mLevelView = view.findViewById(R.id.level_view);
            mPrompt = view.findViewById(R.id.prompt);
            mPromotion = view.findViewById(R.id.promotion);
            mView = view.findViewById(R.id.view);
            mIntegral = view.findViewById(R.id.integral);
            mIntegralMall = view.findViewById(R.id.integral_mall);
            mPrivilege = view.findViewById(R.id.privilege);
            mMax = view.findViewById(R.id.max);
            validityPeriod = view.findViewById(R.id.validityPeriod);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private CustomerGridView mGridView;
        private TextView mTitle;
        /**
         * The row's own item view, which initContent collapses to 0×0 when the row's list is
         * empty.
         */
        private View rootView;
        private View view1;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view;
            mTitle = view.findViewById(R.id.title);
            mGridView = view.findViewById(R.id.grid_view);
            view1 = view.findViewById(R.id.view1);
        }
    }


    /**
     * Receives the VipListBean behind a grid cell, or one built on the spot by the header buttons.
     */
    public interface onItemClick {
        void click(VipListBean vip);
    }
}
