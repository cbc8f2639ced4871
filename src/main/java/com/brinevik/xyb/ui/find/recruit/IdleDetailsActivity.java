/*
 * Shows the comments of one item passed in the relate_data extra and lets the user leave a
 * comment, chat with or dial the poster, and toggle a collect flag. onCreate copies the item's id,
 * poster and type into fields, sets the collect label, and requests comments for pageNo.
 * onCommentListSuccess changes mList in place, and the adapter shares that list. A successful
 * result from the comment screen resets pageNo to 1 and reloads the comments. The collect button
 * picks collect or cancel from the item's isFav, and onCollectPostSuccess writes the new value
 * back.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.adapter.IdleDetailsAdapter;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;
import com.brinevik.xyb.ui.find.recruit.presenter.IdleDetailsPresenter;
import com.brinevik.xyb.ui.group.CommentActivity;
import com.brinevik.xyb.ui.message.ChatActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single idle item: its comments, leaving a comment, chat, call and collect;
 * the other view callbacks are left empty.
 */
public class IdleDetailsActivity extends BaseActivity<IdleDetailsPresenter> implements IdleDetailsContract.View {
    private RecyclerView mRecyclerView;
    private List<PostCommentEntity> mList;
    private TextView mSendMessage;
    private TextView mToChat;
    private TextView mToCall;
    private TextView mCollectv;
    private IdleDetailsAdapter adapter;
    private String mCurrentUrl;
    private RecruitEntity recruitEntity;
    /**
     * Both stay -1 when relate_data is missing, and Id is then sent as -1 in the comment request.
     */
    private long Id = -1;
    private long userid = -1;
    protected String user_name;
    protected String avatar;
    private SwipeToLoadLayout loadLayout;
    private int pageNo = 1;
    private int orderType = 3;
    /**
     * Starts at 1 and is replaced by the item's type; it goes both to the comment list request and
     * to the comment screen.
     */
    private int relateType=1;
    protected String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle_details);
        createPresenter(new IdleDetailsPresenter(this));
        Intent intent = getIntent();
        if (intent != null) {
            mCurrentUrl = intent.getStringExtra("url");
            mTitle =  intent.getStringExtra("title");
            recruitEntity = (RecruitEntity) getIntent().getSerializableExtra("relate_data");
            if (recruitEntity != null) {
                Id = recruitEntity.getId();
                userid = recruitEntity.getUserId();
                user_name = recruitEntity.getNickName();
                avatar = recruitEntity.getAvatar();
                relateType = recruitEntity.getType();
                // Routing isFav through onCollectPostSuccess sets the label from the stored value;
                // mCollectv must already be found when this runs.
                onCollectPostSuccess(recruitEntity.getIsFav());
            }
        }
        // Runs whether or not relate_data was present.
        commentListRequest();
    }
    /**
     * 评论列表请求
     */
    private void commentListRequest() {
        presenter.commentListRequest(pageNo, orderType, Id, relateType);
    }

    @Override
    public void initView() {
        // mList is handed to the adapter, so onCommentListSuccess changes it in place and then
        // notifies the adapter.
        mList = new ArrayList<>();
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSendMessage = (TextView) findViewById(R.id.idle_details_sendmessage);
        mToChat = (TextView) findViewById(R.id.idle_details_tochat);
        mToCall = (TextView) findViewById(R.id.idle_details_call);
        mCollectv = (TextView) findViewById(R.id.idle_details_collectv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IdleDetailsAdapter(mList, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        mSendMessage.setOnClickListener(this);
        mToChat.setOnClickListener(this);
        mToCall.setOnClickListener(this);
        mCollectv.setOnClickListener(this);
        //评论的监听
        adapter.setListener(new IdleDetailsAdapter.CommentOnClickListener() {
            @Override
            public void onPraise(int groupPosition, long commentId, long postId) {

            }

            @Override
            public void onComplaints(long commentId) {

            }

            @Override
            public void onCliklisener(int position) {

            }

            @Override
            public void onComment(PostCommentReplyEntity commentReplyEntity,long userId,int groupPosition,int type) {

            }

            @Override
            public void onMsg(long userId, String userName) {

            }

            @Override
            public void onReward(long commentId, long userId, int groupPosition) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idle_details_sendmessage:
                Intent sendMsg = new Intent(this, CommentActivity.class);
                sendMsg.putExtra("relate_id", Id);
                sendMsg.putExtra("relate_type", relateType);
                // Request code 100 identifies the comment screen's result; onActivityResult
                // reloads the comments.
                startActivityForResult(sendMsg, 100);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.idle_details_tochat:
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(this, ChatActivity.class).putExtra("user_id", userid).putExtra("user_name", user_name));
                }
                break;
            case R.id.idle_details_call:
                // Reads the phone from recruitEntity, so the screen must have been opened with
                // relate_data. ACTION_DIAL opens the dialer with the number filled in and does not
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + recruitEntity.getPhone())));
                break;
            case R.id.idle_details_collectv:
                if (AppUtils.toNotLogin(this)) {
                    // isFav 0 means not collected, so the tap collects; any other value cancels.
                    // The new value comes back through onCollectPostSuccess.
                    if (recruitEntity.getIsFav() == 0) {
                        presenter.collectRequest(Id);
                    } else {
                        presenter.cancelCollectRequest(Id);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled comment screen returns a result other than RESULT_OK and leaves the list as
        // it is.
        if (requestCode == 100 && resultCode == RESULT_OK) { // 留言成功，重新加载留言
            pageNo = 1;
            commentListRequest();
        }
    }

    @Override
    public void onCommentListSuccess(PostCommentListEntity data) {
        // Page 1 replaces the rows, e.g. after a new comment; any other page appends them.
        if (pageNo == 1) {
            mList.clear();
        }
        mList.addAll(data.getRows());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCommentSuccess() {

    }

    @Override
    public void onDelCommentReplySuccess() {

    }

    @Override
    public void onCommentListFailure(String msg) {

    }

    @Override
    public void onInviteSuccess(int followerId) {

    }

    @Override
    public void onPraiseCommentSuccess(int groupPosition, long id) {

    }

    @Override
    public void onCommentSuccess(long id, String content) {

    }

    @Override
    public void onAttentionUserSuccess(long followerId) {

    }

    @Override
    public void onRewardSuccess() {

    }

    @Override
    public void onRewardListSuccess(RewardListEntity rewardListEntity) {

    }

    @Override
    public void onRewardFailure(String errcode, String msg) {

    }

    @Override
    public void onPraisePostSuccess(long followerId, ResultEntity praiseNum) {

    }

    @Override
    public void onUnPraisePostSuccess(long followerId, BooleanResultEntity booleanResultEntity) {

    }

    @Override
    public void onCollectPostSuccess(long favId) {
        // favId becomes the item's isFav, so the next tap on the collect button cancels when it is
        // non-zero and collects when it is 0.
        recruitEntity.setIsFav(favId);
        mCollectv.setText(favId == 0 ? "收藏" : "已收藏");
    }

    @Override
    public void onFailure(String msg) {
        // Only shows the message; it changes no state.
        showToast(msg);
    }

    @Override
    public void onAttentionPostSuccess(long followerId) {

    }

    @Override
    public void onComplaintsSuccess(ResultEntity msg, int type) {

    }

    @Override
    public void getDataSuccess(EquipmentTransferEntity data) {

    }

    @Override
    public void ReportSuccess() {

    }
}
