/*
 * Fills a grid of icon-and-name cells from a list of MeFragmenItemEntity and overlays order-count
 * badges taken from an OrderInfo. getView inflates a cell once, keeps its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder when the grid recycles the view. The
 * OrderInfo arrives later through setData, which redraws the grid; until then every badge is
 * hidden. Badges depend on position: cells 0 to 2 show a number, cell 3 shows an image, and any
 * other cell shows neither.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.MeFragmenItemEntity;
import com.brinevik.xyb.entity.OrderInfo;

import java.util.List;

public class MeFragmentGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MeFragmenItemEntity> data;
    /**
     * Null until setData is called; while it is null, getView hides both badge views in every
     * cell.
     */
    private OrderInfo info;

    public MeFragmentGridViewAdapter(List<MeFragmenItemEntity> arrayList, Context mContext) {
        this.data = arrayList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its holder is attached with setTag before the child lookups fill it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mefragment_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.mefragment_item_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.mefragment_item_name);
            holder.type = (TextView) convertView.findViewById(R.id.type_number);
            holder.tishi = (TextView) convertView.findViewById(R.id.mefragment_item_tishi);
            holder.img_evaluate = (ImageView) convertView.findViewById(R.id.img_evaluate);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch below sets visibility explicitly, because a recycled cell still shows
        // whatever badge state it had at its previous position.
        if (info != null) {
            holder.type.setVisibility(View.VISIBLE);
            if (position == 0) {
                if (info.getWaitPayCount() == 0) {
                    holder.type.setVisibility(View.GONE);
                } else {
                    // Counts above 99 are capped, e.g. 150 gives text size 7 and "99+", while 5
                    // gives size 9 and "5"; String.valueOf turns either branch of the conditional
                    // into text.
                    holder.type.setTextSize(info.getWaitPayCount()>99?7:9);
                    holder.type.setText(String.valueOf(info.getWaitPayCount()>99?"99+":info.getWaitPayCount()));
                    holder.type.setVisibility(View.VISIBLE);
                }
            } else if (position == 1) {
                if (info.getWaitShipCount() == 0) {
                    holder.type.setVisibility(View.GONE);
                } else {
                    holder.type.setTextSize(info.getWaitShipCount()>99?7:9);
                    holder.type.setText(String.valueOf(info.getWaitShipCount()>99?"99+":info.getWaitShipCount()));
                    holder.type.setVisibility(View.VISIBLE);
                }
            } else if (position == 2) {
                if (info.getWaitReceiveCount() == 0) {
                    holder.type.setVisibility(View.GONE);
                } else {
                    holder.type.setTextSize(info.getWaitReceiveCount()>99?7:9);
                    holder.type.setText(String.valueOf(info.getWaitReceiveCount()>99?"99+":info.getWaitReceiveCount()));
                    holder.type.setVisibility(View.VISIBLE);
                }
            } else {
                holder.type.setVisibility(View.GONE);
            }
            // Cell 3 uses an on/off image instead of a number: it is shown for any non-zero
            // wait-comment count and hidden for zero.
            if (position == 3) {
                if (info.getWaitCommentCount() == 0) {
                    holder.img_evaluate.setVisibility(View.GONE);
                } else {
                    holder.img_evaluate.setVisibility(View.VISIBLE);
                }
            } else {
                holder.img_evaluate.setVisibility(View.GONE);
            }
        } else {
            holder.type.setVisibility(View.GONE);
            holder.img_evaluate.setVisibility(View.GONE);
        }

        MeFragmenItemEntity data = this.data.get(position);
        holder.mIcon.setImageResource(data.getDrawable());
        holder.mName.setText(data.getName());
        // One fixed display name turns on the extra hint view; getName() must be non-null here or
        // equals throws.
        if (data.getName().equals("邀请好友")) {
            holder.tishi.setVisibility(View.VISIBLE);
        } else {
            holder.tishi.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView type;
        TextView tishi;
        ImageView img_evaluate;
    }

    /**
     * Replaces the order counts and calls notifyDataSetChanged so every visible cell runs getView
     * again and picks up the new badges.
     */
    public void setData(OrderInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }


}
