/*
 * Fetches one post by the id passed as post_id, fills the title and content views, and plays the
 * first address in the post's pics field in a VideoView. initView looks up the views and attaches
 * a MediaController. The success callback writes into those fields, so initView must run before
 * the response comes back. A failure shows the server message as a toast.
 */
package com.brinevik.xyb.ui.group;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 视频详情：按 post_id 取帖子，播放其视频并显示标题和内容
 */
public class VideoDetailActivity extends BaseActivity {
    private VideoView videoView;
    private TextView titleText, contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        JsonObject object = new JsonObject();
        // With no post_id extra the id sent is -1, and the request is still made.
        object.addProperty("id", getIntent().getLongExtra("post_id", -1));
        HttpRequestManager.getInstance().sendRequest("xyb/xybPost/detail", object, PostDetailResultEntity.class, new HttpResponseCallBack<PostDetailResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostDetailResultEntity entity) {
                PostDetailEntity detail = entity.getResult();
                titleText.setText(detail.getTitle());
                contentText.setText(detail.getContent());
                // pics holds comma-separated addresses: for "a.mp4,b.mp4" only "a.mp4" is played,
                // and an empty or null value leaves the video idle while the text still shows.
                if (!TextUtils.isEmpty(detail.getPics())) {
                    videoView.setVideoURI(Uri.parse(detail.getPics().split(",")[0]));
                    videoView.start();
                }
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        titleText = (TextView) findViewById(R.id.video_title);
        contentText = (TextView) findViewById(R.id.video_content);
        // The controller gives the user play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
