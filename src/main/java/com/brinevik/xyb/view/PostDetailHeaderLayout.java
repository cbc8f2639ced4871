/*
 * Fills a post-detail header from a PostDetailEntity and forwards its taps to an
 * OnHeaderClickListener. initData binds the text, avatar, follow and like state, then picks either
 * a video or a photo grid from the comma-separated pics, and adds one invite button per invited
 * user. setAttention and setPraise change the held entity and redraw from it, so initData must
 * have run with a non-null entity first. showAttention is static and shared with UserHeaderLayout,
 * so both headers draw follow state the same way.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.util.ImageUtil;

import java.io.File;

/**
 * 帖子详情列表的头部：标题、作者(关注)、内容、图片或视频、点赞、打赏、邀请回答、评论数和排序
 */
public class PostDetailHeaderLayout extends LinearLayout implements View.OnClickListener {
    private TextView titleText, nameText, timeText, attentionText, contentText, praiseText, inviteText, numberText;
    private ImageView avatarImg, videoImg;
    private LinearLayout photosLayout, inviteLayout;
    private PostDetailEntity entity;
    private OnHeaderClickListener listener;
    /**
     * Stays empty until a video post is shown; after that it holds the cache path that the first
     * frame is written to.
     */
    private String videoImagePath = "";

    public PostDetailHeaderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_post_detail_header, this);
        titleText = (TextView) findViewById(R.id.header_title);
        avatarImg = (ImageView) findViewById(R.id.header_avatar);
        nameText = (TextView) findViewById(R.id.header_name);
        timeText = (TextView) findViewById(R.id.header_time);
        attentionText = (TextView) findViewById(R.id.header_attention);
        contentText = (TextView) findViewById(R.id.header_content);
        photosLayout = (LinearLayout) findViewById(R.id.header_photos);
        videoImg = (ImageView) findViewById(R.id.header_video);
        praiseText = (TextView) findViewById(R.id.header_praise);
        inviteLayout = (LinearLayout) findViewById(R.id.header_invite_layout);
        inviteText = (TextView) findViewById(R.id.header_invite_text);
        numberText = (TextView) findViewById(R.id.header_number);
        // These clicks and the three below all go through onClick, which switches on the view id.
        attentionText.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        videoImg.setOnClickListener(this);
        findViewById(R.id.header_reward).setOnClickListener(this);
        findViewById(R.id.header_sort_new).setOnClickListener(this);
        findViewById(R.id.header_sort_hot).setOnClickListener(this);
    }

    /**
     * 无调用方传入 isShow，此处不区分
     */
    public void getIsShow(int isShow) {
    }

    public void initData(int screenWidth, int imageWidth, PostDetailEntity entity, OnHeaderClickListener listener) {
        // The listener is stored before the null check, so taps still reach it even when no entity
        // was bound.
        this.listener = listener;
        if (entity == null) {
            return;
        }
        this.entity = entity;
        titleText.setText(entity.getTitle());
        titleText.setVisibility(TextUtils.isEmpty(entity.getTitle()) ? GONE : VISIBLE);
        // Caps the author name at half the screen width, for example 540px on a 1080px screen.
        nameText.setMaxWidth(screenWidth / 2);
        nameText.setText(entity.getUserName());
        timeText.setText(entity.getPostTime());
        contentText.setText(entity.getContent());
        ImageUtil.loadAvatar(getContext(), entity.getAvatar(), 40, avatarImg, R.drawable.avatar_boys_default);
        showAttention(attentionText, entity.getIsUserFav());
        showPraise();
        if (!TextUtils.isEmpty(entity.getPics())) {
            String[] pics = entity.getPics().split(",");
            // Only the first path decides the mode: "a.mp4,b.jpg" shows the video a.mp4 and
            // ignores b.jpg, while "a.jpg,b.mp4" shows both as photos.
            if (pics[0].endsWith(".MP4") || pics[0].endsWith(".mp4")) {
                showVideo(pics[0]);
            } else {
                showPhotos(pics, imageWidth);
            }
        }
        if (entity.getInviteList() != null && !entity.getInviteList().isEmpty()) {
            inviteLayout.setVisibility(VISIBLE);
            setInviteUser(entity.getInviteUser());
            for (final UserModel user : entity.getInviteList()) {
                ActionSheet.addButton(inviteLayout, "邀请 " + user.getName() + " 回答", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the listener passed to this call rather than the field, and reads
                        // the bonus from the entity field at tap time; a non-numeric user id makes
                        // parseLong throw NumberFormatException.
                        listener.onInviteCommentClick(Long.parseLong(user.getId()), PostDetailHeaderLayout.this.entity.getBonus());
                    }
                });
            }
        }
    }

    /**
     * 图片每行 3 张，边长 imageWidth(px)
     */
    private void showPhotos(String[] pics, int imageWidth) {
        // Clearing first means a repeated call does not duplicate the grid.
        photosLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < pics.length; i++) {
            // A new row starts at every third picture, so 5 pictures give a row of 3 and a row of
            // 2; since 0 % 3 is 0, row is always set before its first use.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                photosLayout.addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 8px right and bottom padding sits inside the imageWidth square and forms the
            // gaps between cells.
            image.setPadding(0, 0, 8, 8);
            row.addView(image, imageWidth, imageWidth);
            ImageUtil.loadImageWithPx(getContext(), pics[i], imageWidth, imageWidth, image);
        }
    }

    /**
     * 视频显示首帧，并存为本地文件供分享缩略图使用
     */
    private void showVideo(String url) {
        videoImg.setVisibility(VISIBLE);
        // The file name is keyed by post id, so reopening the same post reuses one cache file.
        final String fileName = "post_video_" + entity.getId() + ".jpg";
        videoImagePath = new File(getContext().getCacheDir(), fileName).getPath();
        // Loads frame 0 of the video as a bitmap. The path above is set at once, but the file is
        // written only when the frame arrives in onResourceReady.
        Glide.with(getContext()).asBitmap().load(url).apply(new RequestOptions().frame(0)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                videoImg.setImageBitmap(bitmap);
                ImageUtil.saveFile(bitmap, getContext().getCacheDir().getPath(), fileName);
            }
        });
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    /**
     * @param followId 关注记录id，0 为未关注
     */
    public void setAttention(long followId) {
        entity.setIsUserFav(followId);
        showAttention(attentionText, followId);
    }

    /**
     * @param likeId 点赞记录id，0 为取消点赞；点赞数随之加减 1
     */
    public void setPraise(long likeId) {
        // For example, with 5 likes, setPraise(12) shows 6 and a following setPraise(0) shows 5
        // again.
        entity.setLikeNum(entity.getLikeNum() + (likeId == 0 ? -1 : 1));
        entity.setIsLike(likeId);
        showPraise();
    }

    public void setInviteUser(int inviteUser) {
        inviteText.setText("已邀请" + inviteUser + "人");
    }

    public void setNumber(int count) {
        numberText.setText("评论 " + count);
    }

    private void showPraise() {
        praiseText.setText("赞 " + entity.getLikeNum());
        // A liked post draws in blue and an unliked one in the muted sub_content color.
        praiseText.setTextColor(getResources().getColor(entity.getIsLike() == 0 ? R.color.sub_content : R.color.blue_nor));
    }

    static void showAttention(TextView text, long followId) {
        text.setText(followId == 0 ? "+ 关注" : "已关注");
        // The reverse of praise: unfollowed is blue and followed is muted.
        text.setTextColor(text.getResources().getColor(followId == 0 ? R.color.blue_nor : R.color.sub_content));
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored, including the video tap, which otherwise starts
        // VideoDetailActivity directly with the post id.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.header_attention:
                listener.onAttentionClick();
                break;
            case R.id.header_praise:
                listener.onPraiseClick();
                break;
            case R.id.header_reward:
                listener.onRewardClick();
                break;
            case R.id.header_sort_new:
                // The newest button sends type 3 and the hottest button sends type 1.
                listener.onRankClick(3);
                break;
            case R.id.header_sort_hot:
                listener.onRankClick(1);
                break;
            case R.id.header_video:
                getContext().startActivity(new Intent(getContext(), VideoDetailActivity.class).putExtra("post_id", entity.getId()));
                break;
        }
    }

    public interface OnHeaderClickListener {
        void share();

        void onAttentionClick();

        void onPraiseClick();

        void onRewardClick();

        /**
         * uid is the invited user's id parsed from its string form, and bonus is the post's bonus
         * at the moment of the tap.
         */
        void onInviteCommentClick(long uid, int bonus);

        /**
         * @param type 评论排序：3 最新，1 最热
         */
        void onRankClick(int type);
    }
}
