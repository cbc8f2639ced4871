package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.contract.CommentContract;
import com.brinevik.xyb.ui.group.presenter.CommentPresenter;

/**
 * 发表评论：post_id 帖子，comment_content/comment_pics 为上次未发送的内容；
 * 发送成功返回 RESULT_OK，返回键带回未发送的内容(RESULT_CANCELED)
 */
public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {
    private EditText contentEdit;
    private long postId;
    private String pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        createPresenter(new CommentPresenter(this));
        postId = getIntent().getLongExtra("post_id", -1);
        pics = getIntent().getStringExtra("comment_pics");
        contentEdit.setText(getIntent().getStringExtra("comment_content"));
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.send_btn).setOnClickListener(this);
        titleBar.setLeftImgOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            presenter.SubmitCommentRequest(contentEdit.getText().toString().trim(), pics, postId, null, null);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent()
                .putExtra("comment_content", contentEdit.getText().toString())
                .putExtra("comment_pics", pics));
        finish();
    }

    @Override
    public void onSubmitSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubmitSuccess1(OkEntity entity) {
    }

    @Override
    public void onSubmitFailure(String msg) {
        showToast(msg);
    }
}
