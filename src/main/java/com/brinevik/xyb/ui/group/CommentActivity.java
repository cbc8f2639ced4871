/*
 * Composes a comment and sends it through CommentPresenter. Whether relate_type was given decides
 * between the relate comment request and the post comment request. The activity stays registered
 * on EventBus from onCreate to onDestroy, so a pick made in RecommentSearchActivity reaches one of
 * the three subscriber methods, which store the recommendation for the next post comment. Success
 * closes with RESULT_OK through onSubmitSuccess, and failure only shows a toast, so the user can
 * edit and retry.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.contract.CommentContract;
import com.brinevik.xyb.ui.group.presenter.CommentPresenter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发表评论：post_id 帖子，comment_content/comment_pics 为上次未发送的内容；
 * relate_id/relate_type 为招聘、闲置、转让(1/2/3)或洗衣圈动态(-1)的评论；
 * 发送成功返回 RESULT_OK，返回键带回未发送的内容(RESULT_CANCELED)；
 * 可在 RecommentSearchActivity 里选一个商品(1)、图文(2)或视频(3)随评论推荐，选中的内容由 EventBus 传回
 */
public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {
    private EditText contentEdit;
    private long postId;
    private long relateId;
    /**
     * 0 means there is no relate target. Any non-zero value, including -1, routes sending to the
     * relate comment request.
     */
    private int relateType;
    /**
     * The picture string is taken from the intent and sent or handed back unchanged; nothing on
     * this screen edits it.
     */
    private String pics;
    private TextView recommendText;
    /**
     * recommendType and recommendId stay null until an EventBus pick arrives, and they are sent
     * only with post comments, never with relate comments.
     */
    private String recommendType;
    private String recommendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        createPresenter(new CommentPresenter(this));
        postId = getIntent().getLongExtra("post_id", -1);
        relateId = getIntent().getLongExtra("relate_id", -1);
        relateType = getIntent().getIntExtra("relate_type", 0);
        pics = getIntent().getStringExtra("comment_pics");
        contentEdit.setText(getIntent().getStringExtra("comment_content"));
        // Registration happens after the extras are read and is undone in onDestroy, so picks are
        // delivered only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
        recommendText = (TextView) findViewById(R.id.recommend_text);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.send_btn).setOnClickListener(this);
        recommendText.setOnClickListener(this);
        titleBar.setLeftImgOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When relate_type is set, postId and any recommendation are ignored.
        if (v.getId() == R.id.send_btn && relateType != 0) {
            presenter.SubmitRelateCommentRequest(contentEdit.getText().toString().trim(), pics, relateId, relateType);
        } else if (v.getId() == R.id.send_btn) {
            // recommendType and recommendId are still null here if nothing was picked.
            presenter.SubmitCommentRequest(contentEdit.getText().toString().trim(), pics, postId, recommendType, recommendId);
        } else if (v.getId() == R.id.recommend_text) {
            // The pick comes back through the @Subscribe methods below, not as an activity result.
            startActivity(new Intent(this, RecommentSearchActivity.class));
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The text handed back is untrimmed, unlike the trimmed text that is sent, so the caller
        // gets exactly what was typed.
        setResult(RESULT_CANCELED, new Intent()
                .putExtra("comment_content", contentEdit.getText().toString())
                .putExtra("comment_pics", pics));
        finish();
    }

    @Subscribe
    public void onRecommendMall(SeaechMallListBean bean) {
        setRecommend("1", bean.getGoodsId(), bean.getFullName());
    }

    @Subscribe
    public void onRecommendGraphic(ArticleListBean bean) {
        setRecommend("2", bean.getId(), bean.getTitle());
    }

    @Subscribe
    public void onRecommendVideo(VideoListBean bean) {
        setRecommend("3", bean.getId(), bean.getTitle());
    }

    /**
     * A later pick replaces an earlier one whatever its type. For example, picking a video after a
     * goods item sends type "3" with the video id.
     */
    private void setRecommend(String type, String id, String title) {
        recommendType = type;
        recommendId = id;
        recommendText.setText("推荐：" + title);
    }

    @Override
    public void onSubmitSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty; this screen reports success only through onSubmitSuccess.
     */
    @Override
    public void onCircleCommentSuccess(OkEntity entity) {
    }

    @Override
    public void onSubmitFailure(String msg) {
        showToast(msg);
    }
}
