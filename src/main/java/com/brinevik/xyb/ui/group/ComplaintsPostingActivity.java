/*
 * A posting form with a single content field, built on PostingActivity. It reuses
 * HelpPostingActivity's static helpers for trimmed text, media paths, upload URLs, draft restore
 * and the keyboard. It fills in PostingActivity's hooks for validation, the AppUtils.checkMobile
 * content check, submission, and saving a draft when the user goes back.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.util.AppUtils;

/**
 * 吐槽帖（type 2）：内容、图片或视频，发到帖子里（吐个槽 SendCilclePostingActivity 发到洗衣圈）；返回时存草稿
 */
public class ComplaintsPostingActivity extends PostingActivity {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_posting);
        // Starts with an empty picture bar, which initData may then replace with the draft's
        // pictures or video.
        setPhotoAdapter(null);
        initData();
        showInput();
        postType = "complaints_post";
    }

    @Override
    public void onBackPressed() {
        // This form has no title, so an empty string is saved in its place. -1 means no tag, the
        // same value HelpPostingActivity saves when no tag is checked.
        presenter.saveDraft(2, "", HelpPostingActivity.text(contentEdit), HelpPostingActivity.paths(this), -1, this);
        super.onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        contentEdit = (EditText) findViewById(R.id.content_edit);
    }

    @Override
    public void submitPost() {
        presenter.complaintsSubmitPostRequest(HelpPostingActivity.text(contentEdit), HelpPostingActivity.picUrls(this), false);
    }

    @Override
    public void initData() {
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        // Opened without a draft, so the fields stay empty and no media is restored.
        if (entity == null) {
            return;
        }
        contentEdit.setText(entity.getContent());
        HelpPostingActivity.restorePics(this);
    }

    @Override
    public boolean checkData() {
        if (TextUtils.isEmpty(HelpPostingActivity.text(contentEdit))) {
            showToast("请输入帖子内容");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkContent() {
        return AppUtils.checkMobile(HelpPostingActivity.text(contentEdit));
    }

    @Override
    public void showInput() {
        HelpPostingActivity.showInput(contentEdit);
    }

    @Override
    public void hideInput() {
        HelpPostingActivity.hideInput(contentEdit);
    }
}
