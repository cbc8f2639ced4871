/*
 * Shows one post that is waiting for review and lets the reviewer approve or reject it. onCreate
 * reads the post id from the intent and asks the presenter for the post, which comes back through
 * onDetailSuccess and fills the views. Tapping agree or refuse first stores checkState and then
 * opens a dialog. The dialog callbacks send checkState and postId to presenter.checkPost, so
 * checkState must be set before either dialog is confirmed. When the check succeeds, a status
 * dialog is shown and a one-second timer closes the screen and posts a refresh event on EventBus.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.PostDetailCheckContract;
import com.brinevik.xyb.ui.me.presenter.PostDetailCheckPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.UserHeaderLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PostDetailCheckActivity extends BaseActivity<PostDetailCheckPresenter> implements View.OnClickListener
        , PostDetailCheckContract.View {

    private UserHeaderLayout userHeaderLayout; //顶部用户信息
    private RoundImageView avatarImg; //头像
    private TextView nameText; //名字
    private TextView signature_text; //个性签名
    private TextView contentText; //内容
    private PostPhotoLayout photoLayout; //图片布局
    private TextView publishTimeText; //发布时间
    private TextView txt_refuse; //拒绝
    private TextView txt_agree; // 同意
    /**
     * Written by onClick and read later by the dialog callbacks and by onCheckSuccess to choose
     * the success message.
     */
    private int checkState = 0; //0 拒绝, 1 通过
    private PostDetailEntity detailEntity;
    /**
     * Stays -1 when the intent has no "post_id" extra, and is sent to detailRequest and checkPost
     * unchanged.
     */
    private long postId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_postdetail_layout);
        createPresenter(new PostDetailCheckPresenter(this));
        postId = getIntent().getLongExtra("post_id", -1);
        presenter.detailRequest(postId);
    }

    @Override
    public void initView() {
        userHeaderLayout = findViewById(R.id.user_header_layout);
        avatarImg = findViewById(R.id.avatar_img);
        nameText = findViewById(R.id.name_text);
        contentText = findViewById(R.id.content_text);
        photoLayout = findViewById(R.id.photo_layout);
        publishTimeText = findViewById(R.id.publish_time_text);
        txt_refuse = findViewById(R.id.txt_refuse);
        txt_agree = findViewById(R.id.txt_agree);
        signature_text = findViewById(R.id.signature_text);
    }

    @Override
    public void bindEvent() {
        txt_refuse.setOnClickListener(this);
        txt_agree.setOnClickListener(this);
    }

    /**
     * The dialog only opens here; nothing is sent until the user confirms it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_agree: //同意
                checkState = 1;
                // Approval needs only a yes/no confirmation, so it goes through onValueIsSure.
                mDialog.showIsSure("确定该条帖子通过审核吗？", false, onValueIsSure);
                break;
            case R.id.txt_refuse: //拒绝
                checkState = 0;
                // Rejection opens an editable dialog whose text reaches onValue.ensure.
                mDialog.setEditCheckDialog(false, onValue);
                break;
        }
    }


    /**
     * Nothing happens unless the result code is 1, so other codes give the user no feedback here.
     */
    @Override
    public void onCheckSuccess(ResultEntity resultEntity) {
        if (resultEntity.getResult() == 1) {
            if (checkState == 1) {
                mDialog.showStatusDialog("已通过审核", -1, false);
                // A new Timer is made on each success, and its task cancels it so that the timer
                // thread ends after the single run.
                final Timer t = new Timer();
                // The task runs once after 1000 ms on the Timer's own thread, which leaves the
                // status dialog on screen for about a second.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        ResultEntity refreshEntity = new ResultEntity();
                        t.cancel();
                        refreshEntity.setRefrsh("刷新未审核帖子");
                        // The ResultEntity carries only the refresh text and is meant for any
                        // subscriber that reloads the list of unchecked posts.
                        EventBus.getDefault().post(refreshEntity);
                    }
                }, 1000);
            } else {
                mDialog.showStatusDialog("已拒绝审核", R.drawable.failure, false);
                final Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        ResultEntity refreshEntity = new ResultEntity();
                        t.cancel();
                        refreshEntity.setRefrsh("刷新未审核帖子");
                        EventBus.getDefault().post(refreshEntity);
                        t.cancel();
                    }
                }, 1000);
            }
        }
    }

    /**
     * A null response stops here with a toast, and the views keep what they showed before.
     */
    @Override
    public void onDetailSuccess(PostDetailResultEntity postDetailResultEntity) {
        if (postDetailResultEntity == null) {
            showToast("获取数据失败");
            return;
        }
        detailEntity = postDetailResultEntity.getResult();
        // Each thumbnail gets one third of the screen width left after taking off the two dip2px
        // margins; with a 1080 screen and margins of 300 and 30, each cell is (1080 - 330) / 3 =
        // 250.
        int picWidth = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        userHeaderLayout.initData(getScreenWidth(), detailEntity);
        if (!TextUtils.isEmpty(detailEntity.getAvatar())) {
            ImageUtil.loadAvatar(this, detailEntity.getAvatar(), 35, avatarImg, R.drawable.avatar_boys_default);
        }
        if (!TextUtils.isEmpty(detailEntity.getSignature())) {
            signature_text.setVisibility(View.VISIBLE);
            signature_text.setText(detailEntity.getSignature());
        } else {
            signature_text.setVisibility(View.GONE);
        }
        publishTimeText.setText(getResources().getString(R.string.publish_time, detailEntity.getPostTime()));
        contentText.setText(detailEntity.getContent());
        // The photo layout is filled only when the pics string is non-empty; otherwise it is left
        // untouched.
        if (!TextUtils.isEmpty(detailEntity.getPics())) {
            initAdapter(picWidth, detailEntity);
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        showToast(errorInfo);
    }

    /**
     * The width passed in is the per-picture width from onDetailSuccess, not the full screen
     * width.
     */
    private void initAdapter(int screenWidth, PostDetailEntity postDetailEntity) {
        photoLayout.setPostData(postDetailEntity.getPics(), screenWidth);
    }

    /**
     * Used for rejection: the entered text is sent as the third argument of checkPost, next to
     * checkState (0 after a refuse tap) and postId.
     */
    MyDialog.Dialogvalue onValue = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            presenter.checkPost(checkState, postId, value.toString());
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Used for approval, so the third argument of checkPost is an empty string.
     */
    MyDialog.Dialogvalue onValueIsSure = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            presenter.checkPost(checkState, postId, "");
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is up hides it
     * instead.
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
