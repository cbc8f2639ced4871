/*
 * RecyclerView adapter that shows each comment as one plain TextView reading "userName：content".
 * The listener interface declares callbacks for row actions such as praise, complaint, reply,
 * message and reward. This adapter only stores the listener through setListener.
 */
package com.brinevik.xyb.ui.find.recruit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;

import java.util.List;

/**
 * 闲置详情的留言列表：一行一条"昵称：内容"
 */
public class IdleDetailsAdapter extends RecyclerView.Adapter<IdleDetailsAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so the caller's later changes show after a notify
     * call.
     */
    private List<PostCommentEntity> mList;
    private Context mContext;
    private CommentOnClickListener listener;

    public IdleDetailsAdapter(List<PostCommentEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setListener(CommentOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView made in code, with no layout inflation.
        return new ViewHolder(new TextView(mContext));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are built from the comment's userName and content, joined by a full-width colon.
        PostCommentEntity entity = mList.get(position);
        ((TextView) holder.itemView).setText(entity.getUserName() + "：" + entity.getContent());
    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the held list.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    /**
     * Row actions take a group position where the view must update a specific comment, such as
     * praise or reward, and only ids otherwise.
     */
    public interface CommentOnClickListener {
        void onPraise(int groupPosition, long commentId, long postId);

        void onComplaints(long commentId);

        void onCliklisener(int position);

        void onComment(PostCommentReplyEntity commentReplyEntity, long userId, int groupPosition, int type);

        void onMsg(long userId, String userName);

        void onReward(long commentId, long userId, int groupPosition);
    }
}
