/*
 * Shows one kind of collected item at a time in a RecyclerView, with the kind set by setType, or a
 * single 暂无收藏 row when showNull is set. Each row shows a title, or the shop name for type 5. In
 * edit mode each row has a check box; tapping it toggles the row's id in mCooles and tells the
 * host through imgClick. The host reads or replaces mCooles to act on the chosen entries, and row
 * taps report the current adapter position through itemClick.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewCollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表：一种收藏一个样式(type)；编辑时每条前有选择框，选中的 id 收在 mCooles 里
 */
public class NewCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewCollectEntity> mList;
    private Context mContext;
    /**
     * 0 招聘，1 闲置/转让，2 视频，3 求助，4 文章，5 救治
     */
    private int type;
    private boolean showNull;
    private boolean showCooseImage;
    /**
     * Holds the chooseId values of the checked rows; getmCooles returns this live list, not a
     * copy.
     */
    private List<String> mCooles = new ArrayList<>();
    private onItemClick onItemClick;

    public NewCollectAdapter(List<NewCollectEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    public void setShowCooseImage(boolean showCooseImage) {
        this.showCooseImage = showCooseImage;
    }

    public List<String> getmCooles() {
        return mCooles;
    }

    public void setmCooles(List<String> mCooles) {
        // Replaces the selection list with the caller's own instance, which later taps then
        // change.
        this.mCooles = mCooles;
    }

    public void clearCooles() {
        mCooles.clear();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 删除用的 id：帖子(求助、文章、视频)是收藏记录 isFav，其余是收藏的对象 relateId
     */
    private String chooseId(NewCollectEntity entity) {
        // Types 2 to 4 give getIsFav(); other types give the relateId as a string, for example
        // type 0 with relateId 88 gives "88".
        return type >= 2 && type <= 4 ? entity.getIsFav() : String.valueOf(entity.getRelateId());
    }

    @Override
    public int getItemCount() {
        return showNull ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the placeholder, built as a plain TextView in onCreateViewHolder.
        return showNull ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            TextView text = new TextView(mContext);
            text.setText("暂无收藏");
            text.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            text.setPadding(0, 60, 0, 60);
            view = text;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_draft, parent, false);
            view.findViewById(R.id.content_text).setVisibility(View.GONE);
            view.findViewById(R.id.pic_img).setVisibility(View.GONE);
        }
        // A view made in code has no layout params, so the row is given full width and
        // wrap-content height here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The placeholder text is set when the view is created, so there is nothing to bind.
        if (showNull) {
            return;
        }
        NewCollectEntity entity = mList.get(position);
        final String id = chooseId(entity);
        ((TextView) holder.itemView.findViewById(R.id.title_text)).setText(type == 5 ? entity.getShopName() : entity.getTitle());
        final ImageView chooseImg = (ImageView) holder.itemView.findViewById(R.id.choose_img);
        chooseImg.setVisibility(showCooseImage ? View.VISIBLE : View.GONE);
        chooseImg.setImageResource(mCooles.contains(id) ? R.drawable.selected : R.drawable.notselected);
        chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was absent, so one tap adds it and the next
                // removes it.
                if (!mCooles.remove(id)) {
                    mCooles.add(id);
                }
                chooseImg.setImageResource(mCooles.contains(id) ? R.drawable.selected : R.drawable.notselected);
                if (onItemClick != null) {
                    onItemClick.imgClick();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // getAdapterPosition gives the position at tap time, not the one bound, so it
                    // stays correct after inserts or removals.
                    onItemClick.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface onItemClick {
        void itemClick(int position);

        void imgClick();
    }
}
