/*
 * Feeds a goods grid view, one GoodsBean per cell. getView inflates a cell only when no recycled
 * view is offered and keeps its ViewHolder in the view tag. initData then sizes the thumbnail to a
 * square of one third of the screen width minus 18, as passed through dip2px. It fills the
 * description, name, specification and price, and reloads the image only when the URL differs from
 * the one stored in the image's tag. Video and activity-logo badges are shown or hidden per item.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 底部出现GridView的适配器
 */

public class MallBottomGroupAdatper extends BaseAdapter {

    private List<GoodsBean> mList;
    private Context mContext;

    public MallBottomGroupAdatper(List<GoodsBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list given to the constructor; a null list would throw
        // here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated only when there is nothing to recycle, and its holder is stored
        // as the tag so reused views skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mall_bottom, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }
        // Every call rebinds, because a recycled view still holds the previous item's values.
        initData((ViewHolder) convertView.getTag(), mList.get(position));
        return convertView;
    }

    private void initData(ViewHolder holder, GoodsBean goodsBean) {
        ViewGroup.LayoutParams layoutParams = holder.mItemMallBottomImg.getLayoutParams();
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(mContext);
        if (!TextUtils.isEmpty(goodsBean.getDesc())) {
            holder.mPrompt.setVisibility(View.VISIBLE);
            holder.mPrompt.setText(goodsBean.getDesc());
        } else {
            holder.mPrompt.setVisibility(android.view.View.GONE);
        }
        // Each side is a third of the screen width minus dip2px(18). For example, 1080 px wide
        // with dip2px(18) giving 54 yields 360 − 54 = 306 px square.
        int number = displayMetrics.widthPixels / 3;
        int takeNumber = AppUtils.dip2px(mContext, 18);
        number = number - takeNumber;
        layoutParams.width = number;
        layoutParams.height = number;
        holder.mItemMallBottomImg.setLayoutParams(layoutParams);
        holder.mItemMallBottomTitle.setText(goodsBean.getFullName());
        holder.mItemMallBottomContent.setText(goodsBean.getSpecification());
        // The price is converted to a string, formatted by dealMoney, and put into the yuan_number
        // resource string.
        holder.mItemMallBottomMoney.setText(mContext.getString(R.string.yuan_number, AppUtils.dealMoney(String.valueOf(goodsBean.getSellPrice()))));

        // The image's tag stores the last loaded URL, compared case-insensitively, so a rebind
        // with the same URL skips reloading. A recycled cell with a different URL loads again.
        if (holder.mItemMallBottomImg.getTag() == null || !holder.mItemMallBottomImg.getTag().toString().equalsIgnoreCase(goodsBean.getThumbUrl())) {
            ImageUtil.loadImage(mContext, goodsBean.getThumbUrl(), number, number, holder.mItemMallBottomImg);
            holder.mItemMallBottomImg.setTag(goodsBean.getThumbUrl());
        }
        //展示视频
        if ("1".equals(goodsBean.getIsVideo())) {
            holder.img_video.setVisibility(View.VISIBLE);
        } else {
            holder.img_video.setVisibility(View.GONE);
        }

        // An empty or null logo hides the badge, so a recycled cell never keeps the previous
        // item's logo.
        if (!TextUtils.isEmpty(goodsBean.getActiveLogo())){
            holder.item_mall_list_avd.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mContext, goodsBean.getActiveLogo(),  holder.item_mall_list_avd);
        }else {
            holder.item_mall_list_avd.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the cell's child views, looked up once when the cell is inflated.
     */
    private class ViewHolder {
        private View rootView;
        private TextView mPrompt;
        private ImageView mItemMallBottomImg;
        private TextView mItemMallBottomTitle;
        private TextView mItemMallBottomContent;
        private TextView mItemMallBottomMoney;
        private ImageView img_video,item_mall_list_avd;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            mPrompt = rootView.findViewById(R.id.item_mall_bottom_prompt);
            mItemMallBottomImg = rootView.findViewById(R.id.item_mall_bottom_img);
            mItemMallBottomTitle = rootView.findViewById(R.id.item_mall_bottom_title);
            mItemMallBottomContent = rootView.findViewById(R.id.item_mall_bottom_content);
            mItemMallBottomMoney = rootView.findViewById(R.id.item_mall_bottom_money);
            img_video = rootView.findViewById(R.id.img_video);
            item_mall_list_avd = rootView.findViewById(R.id.item_mall_list_avd);
        }
    }
}
