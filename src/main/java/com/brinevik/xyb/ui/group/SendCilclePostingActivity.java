/*
 * Composes a short post of text plus either photos or one video, on top of the shared
 * PostingActivity flow. An optional "data" PostEntity extra pre-fills the text and media.
 * submitPost joins the media into one pics string for the presenter, and checkData requires
 * non-empty text. Both the title back button and the back key ask for confirmation through
 * showDialog_Back only when text or photos are present. The static XYBApplication.BACK_TYPE is 1
 * from creation until the first pause.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 吐个槽
 */
public class SendCilclePostingActivity extends PostingActivity {
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_posting);
        setPhotoAdapter(null);
        XYBApplication.BACK_TYPE = 1;
        // 获取焦点
        contentEdit.requestFocus();
        showInput();
        postType = "complaints_post";
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYBApplication.BACK_TYPE = 0;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitleContent("发布动态");
        contentEdit = (EditText) findViewById(R.id.content_edit);

        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty here.
                if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) || photoChooseList.size() != 0) {
                    showDialog_Back();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) || photoChooseList.size() != 0) {
                showDialog_Back();
            } else {
                onBackPressed();
            }
            // Returns false without calling super, so the default back handling never runs for
            // this key; leaving always goes through the branch above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void submitPost() {
        String pics;
        // A non-empty videoUrl is sent on its own and the photos are ignored. Otherwise the URLs
        // of the non-null photos are joined with commas, e.g. two photos with URLs u1 and u2 give
        // "u1,u2", and no photos give an empty string.
        if (!TextUtils.isEmpty(this.videoUrl)) {
            pics = this.videoUrl;
        } else {
            StringBuilder builder = new StringBuilder();
            for (ChoosePhotoEntity entity : this.photoChooseList) {
                if (entity != null) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(entity.getUrl());
                }
            }
            pics = builder.toString();
        }

        presenter.complaintsSubmitPostRequest(contentEdit.getText().toString().trim(), pics, true);
    }

    @Override
    public void initData() {
        // With no "data" extra the screen starts empty; onCreate has already asked for the
        // keyboard.
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if (entity == null) {
            return;
        }
        contentEdit.setText(entity.getContent());
        contentEdit.setSelection(contentEdit.getText().toString().length());
        // pics is a comma-separated list. If its first entry ends in .mp4 or .MP4, it is loaded as
        // a single video and the remaining entries are not loaded.
        String[] photos = entity.getPics().split(",");
        if (photos[0].endsWith(".MP4") || photos[0].endsWith(".mp4")) {
            videoPath = photos[0];
            photoLayout.addVideo(photos[0]);
        } else {
            List<String> photoList = new ArrayList<>();
            for (String photo : photos) {
                // Empty pieces are skipped, e.g. "a.jpg,,b.jpg" yields two photos, and each photo
                // is marked as not uploaded.
                if (TextUtils.isEmpty(photo)) {
                    continue;
                }
                photoList.add(photo);
                ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                choosePhotoEntity.setPath(photo);
                choosePhotoEntity.setUpload(false);
                photoChooseList.add(choosePhotoEntity);
            }
            photoLayout.addPhoto(photoList, AppUtils.getPhotoWidth(this, getScreenWidth()));
        }
        showInput();
    }

    @Override
    public boolean checkData() {
        // The trimmed text must be non-empty; photos alone are not enough.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入帖子内容");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkContent() {
        // Returns the result of AppUtils.checkMobile on the trimmed text unchanged.
        return AppUtils.checkMobile(contentEdit.getText().toString().trim());
    }

    @Override
    public void showInput() {
        // Runs 100 ms later through a Handler: it focuses the field, puts the caret at the length
        // of the trimmed text and forces the soft keyboard open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取焦点
                contentEdit.requestFocus();
                contentEdit.setSelection(contentEdit.getText().toString().trim().length());
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void hideInput() {
        // Focus is cleared first, then the keyboard is hidden through the edit field's application
        // window token.
        contentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
    }
}
