/*
 * Help-post form on top of PostingActivity, plus package-level static helpers that the other
 * posting forms call with their own EditText or activity. The tag and reward choices are
 * RadioButtons built from two server lists. Each button's view id is set to the tag id or the coin
 * amount, so the checked id is the value itself. A draft passed as data refills the title, content
 * and media in onCreate, and its tag is checked once the tag list arrives.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostTagEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助帖（type 1）：标题、内容、图片或视频、标签、悬赏元宝；返回时存草稿（同 SharePostingActivity）
 */
public class HelpPostingActivity extends PostingActivity {

    private EditText titleEdit;
    private EditText contentEdit;
    private RadioGroup tagGroup;
    private RadioGroup rewardGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_posting);
        setPhotoAdapter(null);
        // 从草稿箱打开时带着草稿 data
        initData();
        showInput();
        postType = "help_post";
        // Both lists load asynchronously and their callbacks create the radio buttons, so the two
        // groups are empty until the replies arrive.
        presenter.labelListRequest();
        presenter.rewardListRequest();
    }

    @Override
    public void onBackPressed() {
        // 没选标签时 getCheckedRadioButtonId() 为 -1
        presenter.saveDraft(1, text(titleEdit), text(contentEdit), paths(this), tagGroup.getCheckedRadioButtonId(), this);
        super.onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        titleEdit = (EditText) findViewById(R.id.title_edit);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        tagGroup = (RadioGroup) findViewById(R.id.tag_group);
        rewardGroup = (RadioGroup) findViewById(R.id.reward_group);
    }

    /**
     * If no reward is picked, the checked id is -1, and Math.max turns it into 0 coins. A missing
     * tag stays -1. For example, checking the 20 button sends 20.
     */
    @Override
    public void submitPost() {
        // 单选按钮的 id 就是标签 id / 悬赏元宝数
        presenter.helpSubmitPostRequest(text(titleEdit), text(contentEdit), picUrls(this),
                tagGroup.getCheckedRadioButtonId(), Math.max(rewardGroup.getCheckedRadioButtonId(), 0));
    }

    @Override
    public void onLabelListSuccess(LabelListEntity labelListEntity) {
        // Each tag's long id is cast to int so it can serve as the view id.
        for (PostTagEntity tag : labelListEntity.getRows()) {
            addRadio(tagGroup, (int) tag.getId(), tag.getTagName());
        }
        // A draft's tag can be checked only here, after its button exists; an earlier check would
        // find no matching id.
        if (entity != null) {
            tagGroup.check((int) entity.getTagId());
        }
    }

    @Override
    public void onRewardListSuccess(RewardListEntity rewardListEntity) {
        // For example, a row of 50 creates a button with id 50, labelled 50 followed by the coin
        // unit.
        for (Integer coins : rewardListEntity.getRows()) {
            addRadio(rewardGroup, coins, coins + "元宝");
        }
    }

    /**
     * Ids must be unique within the group for check() and getCheckedRadioButtonId() to map back to
     * a single value.
     */
    private void addRadio(RadioGroup group, int id, String text) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(text);
        group.addView(button);
    }

    @Override
    public void initData() {
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if (entity == null) {
            return;
        }
        titleEdit.setText(entity.getTitle());
        contentEdit.setText(entity.getContent());
        restorePics(this);
    }

    @Override
    public boolean checkData() {
        if (TextUtils.isEmpty(text(titleEdit))) {
            showToast("请输入帖子标题");
            return false;
        }
        if (TextUtils.isEmpty(text(contentEdit))) {
            showToast("请输入帖子内容");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkContent() {
        return AppUtils.checkMobile(text(contentEdit));
    }

    @Override
    public void showInput() {
        showInput(titleEdit);
    }

    @Override
    public void hideInput() {
        hideInput(titleEdit);
    }

    /**
     * Trims surrounding whitespace, so content made only of spaces counts as empty in checkData.
     */
    static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /**
     * 存草稿的本地路径：视频优先，否则逗号分隔的图片
     */
    static String paths(PostingActivity activity) {
        // restorePics reads this same string back. It splits it on commas and treats the string as
        // a video when its first entry ends in .mp4.
        return TextUtils.isEmpty(activity.videoPath) ? activity.photoLayout.getPhotos() : activity.videoPath;
    }

    /**
     * 上传后的地址：视频地址，否则逗号分隔的图片地址
     */
    static String picUrls(PostingActivity activity) {
        // Returns upload results, not local paths, so every photoChooseList entry must already
        // carry its URL; for example, two photos give "u1,u2".
        if (!TextUtils.isEmpty(activity.videoUrl)) {
            return activity.videoUrl;
        }
        List<String> urls = new ArrayList<>();
        for (ChoosePhotoEntity photo : activity.photoChooseList) {
            urls.add(photo.getUrl());
        }
        return TextUtils.join(",", urls);
    }

    /**
     * 草稿里的图片或视频（.mp4）放回图片栏
     */
    static void restorePics(PostingActivity activity) {
        // Precondition: activity.entity is set and has pics. Only the first entry is checked for a
        // video, and a video draft skips the photo loop.
        String[] pics = activity.entity.getPics().split(",");
        if (pics[0].endsWith(".mp4") || pics[0].endsWith(".MP4")) {
            activity.videoPath = pics[0];
            activity.photoLayout.addVideo(pics[0]);
            return;
        }
        List<ChoosePhotoEntity> photos = new ArrayList<>();
        for (String pic : pics) {
            // Empty pieces, such as those left by a trailing comma, are skipped. The suffix is the
            // text after the last dot, so a.png gives png, and a name with no dot keeps its whole
            // name.
            if (!TextUtils.isEmpty(pic)) {
                ChoosePhotoEntity photo = new ChoosePhotoEntity();
                photo.setPath(pic);
                photo.setPhotoSuffix(pic.substring(pic.lastIndexOf('.') + 1));
                photos.add(photo);
            }
        }
        activity.setPhotoAdapter(photos);
    }

    /**
     * 100ms 后输入框取得焦点再弹出键盘
     */
    static void showInput(final EditText edit) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edit.requestFocus();
                edit.setSelection(edit.getText().length());
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideInput
                // below does.
                imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    static void hideInput(EditText edit) {
        edit.clearFocus();
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
    }
}
