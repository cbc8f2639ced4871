/*
 * Binds each comment row from a PostCommentEntity and turns every tap into a call on the
 * CommentOnClickListener given to the constructor. getView reuses recycled rows, so the picture
 * strip and the reply list are emptied and rebuilt on each bind. Click handlers are re-attached on
 * each bind so they capture the current entity and position. Replies are drawn as TextViews built
 * in code; tapping one hands the listener a new reply entity aimed at that reply's author. Picture
 * size comes from setImageWidth.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 帖子评论列表：评论人、内容、图片、点赞、打赏、回复、投诉，以及评论下的回复
 */
public class CommentItemAdapter extends BaseListAdapter<PostCommentEntity> {
    private CommentOnClickListener listener;
    /**
     * Side length in pixels of each square comment picture. It stays 0 until setImageWidth is
     * called, and 0 gives zero-size images.
     */
    private int imageWidth;

    public CommentItemAdapter(Context context, CommentOnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * 无调用方传入 isShow，此处不区分
     */
    public void getIsShow(int isShow) {
    }

    /**
     * 帖子类型和最佳答案标记：评论行不区分显示
     */
    public void setPostInfo(int postType, int isBest) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_comment, parent, false);
        }
        final PostCommentEntity entity = getItem(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.comment_name);
        TextView likeText = (TextView) convertView.findViewById(R.id.comment_like);
        TextView rewardText = (TextView) convertView.findViewById(R.id.comment_reward);
        LinearLayout picsLayout = (LinearLayout) convertView.findViewById(R.id.comment_pics);
        LinearLayout replyLayout = (LinearLayout) convertView.findViewById(R.id.comment_replies);
        nameText.setText(entity.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(entity.getAddTimeStr());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(entity.getContent());
        likeText.setText("赞 " + entity.getLikeNum());
        // An isLike of 0 draws the like count in the sub_content colour; any other value uses
        // blue_nor.
        likeText.setTextColor(mContext.getResources().getColor(entity.getIsLike() == 0 ? R.color.sub_content : R.color.blue_nor));
        rewardText.setText("打赏 " + entity.getRewardNum());

        // Cleared first because a recycled row still holds the previous comment's images.
        picsLayout.removeAllViews();
        if (!TextUtils.isEmpty(entity.getPics())) {
            // Adds one square view per comma-separated address: for "a.jpg,b.jpg" two images are
            // added, each imageWidth wide, with 8 px of right padding as a gap.
            for (String pic : entity.getPics().split(",")) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(0, 0, 8, 0);
                picsLayout.addView(image, imageWidth, imageWidth);
                ImageUtil.loadImageWithPx(mContext, pic, imageWidth, imageWidth, image);
            }
        }

        // Cleared for the same reason as the picture strip, so replies never pile up across
        // reuses.
        replyLayout.removeAllViews();
        List<PostCommentReplyEntity> replies = entity.getCommentReply();
        // A null reply list skips the loop, which leaves the layout empty and hidden below.
        for (int i = 0; replies != null && i < replies.size(); i++) {
            final PostCommentReplyEntity reply = replies.get(i);
            // Copied into a final local so the click handler sees this reply's index.
            final int replyPosition = i;
            TextView replyText = new TextView(mContext);
            replyText.setPadding(0, 4, 0, 4);
            replyText.setTextColor(mContext.getResources().getColor(R.color.content));
            // Reads "A 回复 B：text" when the reply names a target user, and "A：text" when it does
            // not.
            replyText.setText(reply.getUserName()
                    + (TextUtils.isEmpty(reply.getReplyUserName()) ? "" : " 回复 " + reply.getReplyUserName())
                    + "：" + reply.getContent());
            replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回复实体：id 为所点回复的 id（删除用），回复对象是该回复的作者，发送人是当前用户
                    PostCommentReplyEntity replyEntity = new PostCommentReplyEntity();
                    replyEntity.setId(reply.getId());
                    replyEntity.setReplyUserId(reply.getUserId());
                    replyEntity.setReplyUserName(reply.getUserName());
                    replyEntity.setUserId(XYBApplication.getInstance().getLoginUserId());
                    replyEntity.setUserName(XYBApplication.getInstance().getUserName());
                    // The comment's id is passed in the parameter named authId, together with the
                    // row index and the reply index.
                    listener.onComment(replyEntity, entity.getId(), position, replyPosition);
                }
            });
            replyLayout.addView(replyText);
        }
        // Hides the reply area when no reply was added, so rows without replies leave no empty
        // block.
        replyLayout.setVisibility(replyLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);

        // One handler serves all five tappable views and picks the callback by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.comment_name:
                        listener.onMsg(entity.getUserId(), entity.getUserName());
                        break;
                    case R.id.comment_like:
                        listener.onPraise(position, entity.getId(), entity.getUserId());
                        break;
                    case R.id.comment_reward:
                        listener.onReward(entity.getId(), entity.getUserId(), position);
                        break;
                    case R.id.comment_reply:
                        listener.onCliklisener(position);
                        break;
                    case R.id.comment_complaint:
                        listener.onComplaints(entity.getId());
                        break;
                }
            }
        };
        nameText.setOnClickListener(clickListener);
        likeText.setOnClickListener(clickListener);
        rewardText.setOnClickListener(clickListener);
        convertView.findViewById(R.id.comment_reply).setOnClickListener(clickListener);
        convertView.findViewById(R.id.comment_complaint).setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Callbacks the hosting screen implements. onPraise takes the row position first, while
     * onReward takes it last.
     */
    public interface CommentOnClickListener {
        void onMsg(long uid, String name);

        /**
         * 回复评论
         */
        void onCliklisener(int position);

        void onPraise(int position, long commentId, long authId);

        void onReward(long commentId, long authId, int position);

        /**
         * 点击评论下的一条回复
         */
        void onComment(PostCommentReplyEntity entity, long authId, int position, int replyPosition);

        void onComplaints(long id);
    }
}
