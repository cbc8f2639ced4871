/*
 * Shows recruitment entries, held as EquipmentTransferEntity items, in rows of
 * item_recruitment_list. Each row gets an avatar, job name, place, experience, nickname, salary,
 * certification badge and a grid of welfare tags. Views come from a ButterKnife-bound ViewHolder
 * kept as the row's tag. isType and isShow decide whether a row shows the look button or the
 * bottom service buttons with a status line, and the item state sets the status text and the shelf
 * button label. Every button gets a myOnclik: look opens RelateDetailActivity, and the others
 * report the position to the OnTachLisener.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

import java.util.Arrays;
import java.util.List;

public class RecruitAdapter extends BaseListAdapter<EquipmentTransferEntity> {
    /**
     * 1 gives a browse row with only the look button, and 2 with isShow true gives a managing row
     * with the bottom buttons and the status line.
     */
    private int isType = 0;
    private boolean isShow = false;
    private OnTachLisener onTachLisener;

    public RecruitAdapter(Context context, OnTachLisener onTachLisener, int isType, boolean isShow) {
        super(context);
        this.isType = isType;
        this.onTachLisener = onTachLisener;
        this.isShow = isShow;
    }

    /**
     * Leaves onTachLisener null and isShow false, so rows always take the browse layout.
     */
    public RecruitAdapter(Context context, int isType) {
        super(context);
        this.isType = isType;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the root element's layout params are not applied; the holder is
            // tagged once and reused for recycled rows.
            convertView = inflater.inflate(R.layout.item_recruitment_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(EquipmentTransferEntity object, ViewHolder holder, int position) {
        ImageUtil.loadAvatar(mContext, object.getAvatar(), 30, holder.avatar_img, R.drawable.avatar_boys_default);//头像
        holder.txt_Jobname.setText(object.getJobName());//职位信息
        holder.txt_address.setText(object.getProvince() + "-" + object.getCity());
        holder.txt_year.setText(object.getJobYear());
        holder.txt_userName.setText(object.getNickName());
        // The welfare grid is only built for a non-empty value; an empty or null value clears the
        // grid a recycled row still shows.
        if (!TextUtils.isEmpty(object.getWelfare())) {//福利待遇
            // Spaces are removed before splitting, so "a, b" gives the two tags a and b.
            List<String> strList = Arrays.asList(object.getWelfare().replace(" ", "").split(","));
            setRecyclerView(strList, holder.rv_recruitment);
        } else {
            holder.rv_recruitment.setAdapter(null);
        }
        // Only the exact text 面议 is shown as it is; any other salary gets 元/月 appended, so 5000
        // becomes 5000元/月.
        if ("面议".equals(object.getSalary())) {
            holder.txt_money.setText(object.getSalary());
        } else {
            holder.txt_money.setText(object.getSalary() + "元/月");
        }
        // Only 1 shows the certified badge; any other value hides the view, though the uncertified
        // image is still set.
        if (object.getIsAuth() == 1) {//是否认证
            holder.img_renzheng.setVisibility(View.VISIBLE);
            holder.img_renzheng.setImageResource(R.drawable.certified);
        } else {
            holder.img_renzheng.setVisibility(View.GONE);
            holder.img_renzheng.setImageResource(R.drawable.uncertified);
        }

        // isType 1 or isShow false takes priority, so a type-2 list built with isShow false still
        // shows browse rows.
        if (isType == 1 || !isShow) {
            holder.ll_bottom.setVisibility(View.GONE);
            holder.txt_status.setVisibility(View.GONE);
            holder.btn_look.setVisibility(View.VISIBLE);
        } else if (isType == 2) {
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.txt_status.setVisibility(View.VISIBLE);
            holder.btn_look.setVisibility(View.GONE);
        }

        if (object.getState() == 0) {//状态（0：待审核，1：已发布（上架），2：下架）
            holder.txt_status.setText("状态：待审核");
        } else if (object.getState() == 1) {
            holder.txt_status.setText("状态：已发布（上架）");
            holder.btn_xiajia.setText("下架");
        } else if (object.getState() == 2) {
            holder.txt_status.setText("状态：已下架");
            holder.btn_xiajia.setText("上架");
        }

        // Each button gets its own myOnclik holding this row's position and item, and the handler
        // picks the action from the clicked view's id.
        holder.btn_look.setOnClickListener(new myOnclik(holder, position, object));
        holder.btn_refresh.setOnClickListener(new myOnclik(holder, position, object));
        holder.btn_edit.setOnClickListener(new myOnclik(holder, position, object));
        holder.btn_share.setOnClickListener(new myOnclik(holder, position, object));
        holder.btn_xiajia.setOnClickListener(new myOnclik(holder, position, object));
    }

    protected class ViewHolder {
        @BindView(R.id.tv_name)
        TextView txt_Jobname;//职位信息
        @BindView(R.id.iv_renzheng)
        ImageView img_renzheng;//认证（是否认证：0否，1是）
        @BindView(R.id.tv_money)
        TextView txt_money;//薪资待遇（面议/具体薪资）
        @BindView(R.id.tv_address)
        TextView txt_address;//任职地市
        @BindView(R.id.tv_year)
        TextView txt_year;//工作经验
        @BindView(R.id.rv_recruitment)
        RecyclerView rv_recruitment;//福利待遇
        @BindView(R.id.avatar_img)
        RoundImageView avatar_img;//头像
        @BindView(R.id.tv_storeName)
        TextView txt_userName;//用户昵称（即门店名称）
        @BindView(R.id.btn_look)
        TextView btn_look;//查看
        @BindView(R.id.btn_refresh)
        TextView btn_refresh;//刷新
        @BindView(R.id.btn_edit)
        TextView btn_edit;//编辑
        @BindView(R.id.btn_share)
        TextView btn_share;//分享
        @BindView(R.id.btn_xiajia)
        TextView btn_xiajia;//上架/下架
        @BindView(R.id.tv_status)
        TextView txt_status;//状态（0：待审核，1：已发布（上架），2：下架）
        @BindView(R.id.ll_bottom)
        LinearLayout ll_bottom;//item底部服务的父布局

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setRecyclerView(List<String> strList, RecyclerView recyclerView) {
        // Each bind sets a new four-column grid manager and a new WelfareRecyclerAdapter for the
        // row's tag list.
        recyclerView.setLayoutManager(new GridLayoutManager(Global.getContext(), 4));
        recyclerView.setAdapter(new WelfareRecyclerAdapter(strList, mContext));
    }

    /**
     * Callbacks for the owner's service buttons, each given the row position.
     */
    public interface OnTachLisener {
        void onClikRefrsh(int position);

        void onClikEdit(int position);

        void onClikShare(int position);

        void onClikUp(int position);
    }

    public class myOnclik implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        private EquipmentTransferEntity object;

        public myOnclik(ViewHolder holder, int position, EquipmentTransferEntity object) {
            this.holder = holder;
            this.position = position;
            this.object = object;
        }

        @Override
        public void onClick(View v) {
            // Look reads the item again through getItem(position) and opens RelateDetailActivity
            // with type 1 and the item's id as relateId; the other buttons forward the position to
            // onTachLisener.
            switch (v.getId()) {
                case R.id.btn_look://查看
                    Intent intent = new Intent(mContext, RelateDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("relateId", getItem(position).getId());
                    mContext.startActivity(intent);
                    break;
                case R.id.btn_refresh://刷新
                    onTachLisener.onClikRefrsh(position);
                    break;
                case R.id.btn_edit://编辑
                    onTachLisener.onClikEdit(position);
                    break;
                case R.id.btn_share://分享
                    onTachLisener.onClikShare(position);
                    break;
                case R.id.btn_xiajia://上/下架
                    onTachLisener.onClikUp(position);
                    break;
            }
        }
    }
}
