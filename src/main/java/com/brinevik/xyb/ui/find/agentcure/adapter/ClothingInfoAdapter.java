/*
 * RecyclerView adapter over a list of clothing entries owned by the caller. Edits are written
 * straight back into the entities. In edit mode an extra trailing row appends a blank entry and
 * redraws. Otherwise only the entries are shown, with their fields disabled. Each ItemHolder keeps
 * the entity it is currently bound to, and its text watchers write into that entity.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;

import java.util.List;

/**
 * 衣物信息：可编辑时每件可填名称与问题，末尾一行添加一件；否则只查看
 */
public class ClothingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and changed in place, both by new entries and by typed names and
     * descriptions. The caller reads the results from the same list.
     */
    private List<ClothingInfoEntity> list;
    private Context context;
    private boolean isEdit;

    public ClothingInfoAdapter(List<ClothingInfoEntity> list, Context context, boolean isEdit) {
        this.list = list;
        this.context = context;
        this.isEdit = isEdit;
    }

    @Override
    public int getItemCount() {
        // With 3 entries in edit mode there are 4 rows, the last being the add row. In view mode
        // there are 3 rows.
        return list.size() + (isEdit ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only in edit mode, so view type 1, the add row, appears only
        // there.
        return position == list.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            TextView add = (TextView) inflater.inflate(R.layout.item_text, parent, false);
            add.setText("+ 添加衣物");
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends a blank entity and redraws everything. The add row moves down one
                    // position and the new entry takes its old place.
                    list.add(new ClothingInfoEntity());
                    notifyDataSetChanged();
                }
            });
            // The add row has nothing to bind, so a bare anonymous holder is enough.
            // onBindViewHolder skips it through the instanceof check.
            return new RecyclerView.ViewHolder(add) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_clothing_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The entity must be assigned before setText. setText fires the watchers, which write
            // the text into holder.entity. If the assignment came later, the previously bound
            // entity would be overwritten with this row's text, or a first-time bind would hit a
            // null entity.
            itemHolder.entity = list.get(position);
            itemHolder.name.setText(itemHolder.entity.getName());
            itemHolder.desc.setText(itemHolder.entity.getDesc());
            // Disabling the fields in view mode stops typing, so the watchers only change entities
            // in edit mode.
            itemHolder.name.setEnabled(isEdit);
            itemHolder.desc.setEnabled(isEdit);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        EditText name;
        EditText desc;
        ClothingInfoEntity entity;

        ItemHolder(View itemView) {
            super(itemView);
            name = (EditText) itemView.findViewById(R.id.ed_clothing_name);
            desc = (EditText) itemView.findViewById(R.id.ed_clothing_desc);
            // Watchers are attached once per holder in the constructor, not on each bind, so they
            // do not pile up when the holder is recycled. They always write to whichever entity is
            // bound at the time.
            name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    entity.setName(s.toString());
                }
            });
            desc.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    entity.setDesc(s.toString());
                }
            });
        }
    }

    /**
     * Implements the two unused TextWatcher callbacks as empty methods, so each watcher only
     * supplies afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
