/*
 * Tracks one chosen value per specification group in three parallel arrays indexed by group
 * position: the value's id, its name and its place in the grid. Each row binds a fresh
 * SpecificationsAdapter to its grid and restores the highlight from the index array. A tap writes
 * all three arrays, moves the highlight and passes the name and id to onSelectChange. getIds and
 * getItemName turn the arrays into strings, and clrarIds resets them.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.ChildListBean;
import com.brinevik.xyb.ui.mall.bean.PropertyBean;
import com.brinevik.xyb.view.CustomerGridView;

import java.util.List;

/**
 * 选规格：每组规格一行，行内用 SpecificationsAdapter 显示可选值；未选的组 id 记为 -1
 */
public class AddShopCarAdapter extends RecyclerView.Adapter<AddShopCarAdapter.ViewHolder> {

    public interface onSelectChange {
        void change(String itemName, int id);
    }

    private Context mContext;
    private List<PropertyBean.ListBean> list;
    private int[] ids;//每组选中的规格 id
    private String[] names;//每组选中的规格名
    private int[] index;//每组选中的位置
    private onSelectChange onSelectChange;

    /**
     * size sets the array length, and binding indexes the arrays by list position, so size must be
     * at least list.size() or binding throws ArrayIndexOutOfBoundsException. clrarIds then marks
     * every group unchosen.
     */
    public AddShopCarAdapter(Context context, List<PropertyBean.ListBean> list, String map, int size) {
        this.mContext = context;
        this.list = list;
        ids = new int[size];
        names = new String[size];
        index = new int[size];
        clrarIds();
    }

    public void setOnSelectChange(onSelectChange onSelectChange) {
        this.onSelectChange = onSelectChange;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_add_shop_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final List<ChildListBean> childList = list.get(position).getChildList();
        holder.txt_name.setText(list.get(position).getPropertyName());
        final SpecificationsAdapter adapter = new SpecificationsAdapter(childList, mContext);
        // A new adapter per bind, seeded with the stored index, so a recycled row shows its own
        // group's choice; an unchosen group passes -1.
        adapter.setData(index[position]);
        holder.grid.setAdapter(adapter);
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                ChildListBean bean = childList.get(i);
                // position is the one captured at bind time, and the listener is replaced on every
                // bind, so the tap writes to the group the row currently shows.
                index[position] = i;
                ids[position] = bean.getPropertyId();
                names[position] = bean.getPropertyName();
                adapter.setData(i);
                if (onSelectChange != null) {
                    onSelectChange.change(bean.getPropertyName(), bean.getPropertyId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 各组选中的 id，逗号分隔，如 "1021,-1" */
    public String getIds() {
        // Unchosen groups still appear as -1, so the string has one entry per array slot; with
        // size 0 it is empty.
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : ",").append(id);
        }
        return s.toString();
    }

    /** 已选的规格名，空格分隔 */
    public String getItemName() {
        StringBuilder s = new StringBuilder();
        // Null names are skipped, so {"Red", null, "XL"} gives "Red XL", and no choice gives an
        // empty string.
        for (String name : names) {
            if (name != null) s.append(s.length() == 0 ? "" : " ").append(name);
        }
        return s.toString();
    }

    public String getPropertyNames() {
        return getItemName();
    }

    //清空已选规格
    public void clrarIds() {
        for (int i = 0; i < ids.length; i++) {
            ids[i] = -1;
            names[i] = null;
            index[i] = -1;
        }
        // Rows rebind so every grid loses its highlight.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        CustomerGridView grid;

        ViewHolder(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            grid = (CustomerGridView) view.findViewById(R.id.grid_property);
        }
    }
}
