/*
 * Feeds a RecyclerView with posts awaiting review, or with a single placeholder row when showNull
 * is set. showNull drives the count, the view type and binding together. When set, it yields one
 * row of type 1, a centred text that is never bound; otherwise there is one item_draft row per
 * post. Binding fills the title, the content and an optional first picture, and makes the row open
 * PostDetailCheckActivity with the post id.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.me.PostDetailCheckActivity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 待审核帖子列表：标题、内容、第一张图，点开进审核页；没有数据时一条空白提示
 */
public class PostCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PostEntity> mList;
    private int imageWidth;
    /**
     * Nothing here calls a notify method, so changes to this flag or to imageWidth show only after
     * the owner refreshes the adapter.
     */
    private boolean showNull;

    public PostCheckAdapter(Context mContext, List<PostEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    @Override
    public int getItemCount() {
        // With showNull false, mList must be non-null; an empty list gives zero rows.
        return showNull ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showNull ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            TextView text = new TextView(mContext);
            text.setText("暂无待审核的帖子");
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 60, 0, 60);
            view = text;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_draft, parent, false);
        }
        // Both kinds of view get full-width RecyclerView layout params, because the built TextView
        // has none and the inflated row was not attached to its parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (showNull) {
            return;
        }
        final PostEntity entity = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title_text)).setText(entity.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.content_text)).setText(entity.getContent());
        ImageView picImg = (ImageView) holder.itemView.findViewById(R.id.pic_img);
        // Only the first comma-separated address is used; a null or empty pics value hides the
        // image.
        String pic = TextUtils.isEmpty(entity.getPics()) ? "" : entity.getPics().split(",")[0];
        if (TextUtils.isEmpty(pic)) {
            picImg.setVisibility(View.GONE);
        } else {
            picImg.setVisibility(View.VISIBLE);
            picImg.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
            ImageUtil.loadImageWithPx(mContext, pic, imageWidth, imageWidth, picImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PostDetailCheckActivity.class).putExtra("post_id", entity.getId()));
            }
        });
    }
}
