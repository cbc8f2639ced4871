/*
 * Lets the user write a share-type post with a title, a body and either one video or a set of
 * photos, on top of the posting screen it extends. When started with a serialized PostEntity under
 * "data", it fills both fields and rebuilds the media from the entity's comma-separated pics
 * string. Submitting sends the trimmed title and body plus either the video URL or the photos'
 * URLs joined by commas. Pressing back instead saves the same text with the local media paths as a
 * draft of kind 3, then closes.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享帖
 */
public class SharePostingActivity extends PostingActivity {

    /**
     * Title and body inputs; every read of them trims surrounding whitespace, so text of only
     * spaces counts as empty.
     */
    private EditText titleEdit;
    private EditText contentEdit;

    /**
     * Tip dialog, built on the first tap of the tip text and reused on later taps.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_posting);

        setPhotoAdapter(null);
        initData();

        showInput();

        postType = "share_post";
    }

    @Override
    public void onBackPressed() {
        // The draft keeps local paths, not URLs: a set video path wins, otherwise the photo
        // layout's own path string is stored.
        String pathStrs = "";
        if (!TextUtils.isEmpty(videoPath)) {
            pathStrs = videoPath;
        } else {
            pathStrs = photoLayout.getPhotos();
        }
        // The draft is saved before the parent's back handling runs, with kind 3 and -1 passed as
        // fixed values.
        presenter.saveDraft(3, titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim(),
                pathStrs, -1, this);
        super.onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        titleEdit = (EditText) findViewById(R.id.title_edit);
        contentEdit = (EditText) findViewById(R.id.content_text);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own buttons first; only the tip text is added here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.share_tip_text:
                showDialog();
                break;
        }
    }

    @Override
    public void submitPost() {
        String picUrls = "";
        // A video URL takes priority, so photos are not sent alongside a video.
        if (!TextUtils.isEmpty(videoUrl)) {
            picUrls = videoUrl;
        } else {
            // Joins photo URLs with a comma only between entries and skips null slots; for
            // example, entries with URLs a, b and one null slot give "a,b".
            StringBuilder stringBuilder = new StringBuilder();
            for (ChoosePhotoEntity photoEntity : photoChooseList) {
                if (photoEntity != null) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(photoEntity.getUrl());
                }
            }
            picUrls = stringBuilder.toString();
        }

        presenter.shareSubmitPostRequest(titleEdit.getText().toString().trim(),
                contentEdit.getText().toString().trim(), picUrls);
    }

    private void showDialog() {
        // Built lazily on first use; later calls only show it again.
        if (dialog == null) {
            dialog = new MyDialog(this, R.style.Dialog);
            dialog.setContentView(R.layout.share_tip);
            dialog.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void initData() {
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        // With no entity the screen starts blank and no field or media work is done.
        if (entity == null) {
            return;
        }

        titleEdit.setText(entity.getTitle());
        // Moves the cursor to the end of the restored text.
        titleEdit.setSelection(titleEdit.getText().toString().length());

        contentEdit.setText(entity.getContent());
        contentEdit.setSelection(contentEdit.getText().toString().length());

        //处理图片
        String[] pics = entity.getPics().split(",");

        // Only the first entry decides the media kind, matching ".mp4" or ".MP4" but not mixed
        // case; in the video case, only that first path is kept.
        if (pics[0].endsWith(".MP4") || pics[0].endsWith(".mp4")) {//视频
            videoPath = pics[0];
            photoLayout.addVideo(pics[0]);
        } else {

            // Pieces that are empty, as from a leading or doubled comma, are dropped. Each kept
            // path is shown in the layout and also queued as a ChoosePhotoEntity marked not
            // uploaded.
            List<String> photos = new ArrayList<>();
            for (String pic : pics) {
                if (!TextUtils.isEmpty(pic)) {
                    photos.add(pic);

                    ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                    photoEntity.setPath(pic);
                    photoEntity.setUpload(false);
                    photoChooseList.add(photoEntity);
                }
            }
            photoLayout.addPhoto(photos, AppUtils.getPhotoWidth(this, getScreenWidth()));
        }

        showInput();
    }

    @Override
    public boolean checkData() {
        // The title is checked before the body, so only the first missing field is reported by a
        // toast.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast("请输入帖子标题");
            return false;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入帖子内容");
            return false;
        }

        return true;
    }

    @Override
    public boolean checkContent() {
        return AppUtils.checkMobile(contentEdit.getText().toString().trim());
    }

    @Override
    public void showInput() {
        // Runs 100 ms later on a Handler for the calling thread. The cursor goes to the trimmed
        // length, so for the title "abc  " it lands at 3, before the trailing spaces.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                titleEdit.requestFocus();
                titleEdit.setSelection(titleEdit.getText().toString().trim().length());
                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager)titleEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 只有获得焦点才会正常的显示输入法，否则无效
                imm.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void hideInput() {
        // Focus is cleared first, then the keyboard is hidden using the title field's window
        // token.
        titleEdit.clearFocus();
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager)titleEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleEdit.getApplicationWindowToken(), 0);
    }

}
