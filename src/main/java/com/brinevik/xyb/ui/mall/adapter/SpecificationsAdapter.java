/*
 * Lists ChildListBean property names for an AdapterView and highlights at most one of them, at
 * position index, with a different rounded background. setData changes that index and redraws
 * every row. The starting value of -1 matches no position, so nothing is highlighted until a
 * selection is set. Row views are recycled, with their holder kept in the view's tag.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.ChildListBean;

import java.util.List;

public class SpecificationsAdapter extends BaseAdapter {
    private List<ChildListBean> list;
    private Context mContext;
    /**
     * -1 means that no property is highlighted.
     */
    private int index = -1;

    public SpecificationsAdapter(List<ChildListBean> mlist, Context mContext) {
        this.list = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to recycle; its holder is stored in the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_text, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initItem((ViewHolder) convertView.getTag(), list.get(position), position);
        return convertView;
    }

    private void initItem(ViewHolder holder, ChildListBean bean, int position) {
        holder.mItemSelectText.setText(bean.getPropertyName());
        // Both branches set a background because a recycled view still carries the background from
        // its last position.
        if (index == position) {
            holder.mItemSelectText.setBackgroundResource(
                    R.drawable.fill_26aaff_180
            );
        } else {
            holder.mItemSelectText.setBackgroundResource(R.drawable.fill_f2f2f2_180);
        }

    }

    //设置选中的商品属性
    public void setData(int index) {
        // Any value outside 0 to getCount() - 1, such as -1, clears the highlight.
        this.index = index;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        View rootView;
        TextView mItemSelectText;

        ViewHolder(View view) {
            rootView = view;
            mItemSelectText = (TextView) view.findViewById(R.id.item_select_text);
        }
    }
}
