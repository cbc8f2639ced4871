/*
 * Feeds a grid or list of goods groups, one cell per TypeListBean with its icon and name, plus one
 * fixed extra cell after the last group. That last cell gets a null bean and shows a local icon
 * with the label "分类". Cells are recycled through convertView, and each one keeps its ViewHolder
 * in the view tag.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.TypeListBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/*
* 商品分组
* */
public class MallTopGrouptAdapter extends BaseAdapter {

    private List<TypeListBean> mList;
    private Context mContext;

    public MallTopGrouptAdapter(List<TypeListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty; otherwise one more position holds the fixed category entry.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below mList.size() are backed by a bean; the extra last cell has none.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are one-based, e.g. position 0 reports id 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated only when there is nothing to recycle. Its holder is stored as
        // the tag, so later calls can skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mall_top_group, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // A position equal to the list size (the last one getCount gives) gets a null bean and
        // shows the fixed category entry.
        initItem(((ViewHolder) convertView.getTag()), position == mList.size() ? null : mList.get(position), position);
        return convertView;
    }

    /**
     * A null bean marks the fixed category cell; any other bean shows its remote icon and name.
     */
    private void initItem(ViewHolder viewHolder, TypeListBean mallBean, int position) {
        if (mallBean == null) {
            ImageUtil.loadImage(mContext, R.drawable.icon_mall, viewHolder.mItemMallTopGroupImg);
            viewHolder.mItemMallTopGroupText.setText("分类");
        } else {
            ImageUtil.loadImage(mContext, mallBean.getIconUrl(), viewHolder.mItemMallTopGroupImg);
            viewHolder.mItemMallTopGroupText.setText(mallBean.getName());
        }
    }


    private class ViewHolder {
        public View rootView;
        public ImageView mItemMallTopGroupImg;
        public TextView mItemMallTopGroupText;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mItemMallTopGroupImg = (ImageView) rootView.findViewById(R.id.item_mall_top_group_img);
            this.mItemMallTopGroupText = (TextView) rootView.findViewById(R.id.item_mall_top_group_text);
        }

    }
}
