/*
 * Shows one post with its paged comment list and handles the actions on it: share, report, follow,
 * collect, like, reward, invite, comment and reply. User events call request methods on
 * PostDetailPresenter, and the presenter answers through the PostDetailContract.View callbacks
 * here, which update detailEntity, the header views and the CommentItemAdapter rows. Click
 * handlers first store their target in shared fields (commentId, authId, commentPosition,
 * replyPosition, replyEntity), and the matching callback reads those fields later, so each
 * callback acts on the most recently chosen target. Comment pages flow through refreshListener and
 * loadMoreListener, with pageNo deciding whether results replace or extend the list and which
 * loading indicator to stop.
 */
package com.brinevik.xyb.ui.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.VideoGoodsListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyOnScrollListener;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.adapter.CommentItemAdapter;
import com.brinevik.xyb.ui.group.contract.PostDetailContract;
import com.brinevik.xyb.ui.group.presenter.PostDetailPresenter;
import com.brinevik.xyb.ui.me.FullScrreenActivity;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostDetailHeaderLayout;
import com.brinevik.xyb.view.RewardLayout;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.UserHeaderLayout;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */

public class PostDetailActivity extends BaseActivity<PostDetailPresenter> implements PostDetailContract.View {
    /**
     * Its refresh and load-more callbacks are the only callers of commentListRequest, so every
     * comment page in this screen is requested through this layout's listeners.
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    private PostDetailHeaderLayout headerLayout;
    private CommentItemAdapter adapter;
    private ListView listView;
    private View outView;
    private TextView attentionPostText, collectPostText;
    private UserHeaderLayout userHeaderLayout;
    private RewardLayout rewardLayout;
    private EditText contentEdit;
    private ScrollView scrollView;
    private DragFloatActionButton refresh_img;

    /**
     * 1-based comment page. Refresh sets it to 1, load-more increments it, and a failed load-more
     * steps it back. endCommentListRequest and setCommentAdapter read it to pick the indicator to
     * stop and whether to replace or append rows.
     */
    private int pageNo = 1;
    /**
     * -1 means "none". commentId is -1 while a reward targets the post itself, and onRewardSuccess
     * uses that to skip bumping a comment's count. postId stays -1 when the intent carried no
     * post_id.
     */
    private long postId = -1, commentId = -1, authId = -1, replyUserId = -1;

    /**
     * Null until onDetailSuccess delivers a result, which is why the share, follow, collect,
     * comment, praise and reward handlers check it before using it.
     */
    private PostDetailEntity detailEntity;
    /**
     * Reply being composed or acted on. It is built fresh in onCliklisener or taken from the
     * tapped reply in onComment, gets its text on send, and is completed with the server id and
     * time and appended in onCommentSuccess.
     */
    private PostCommentReplyEntity replyEntity;
    /**
     * orderType is the sort key sent with each comment-list request and starts at 3. The positions
     * record which adapter row a pending request targets, so the success callback updates that
     * same row.
     */
    private int orderType = 3, commentPosition, praisePosition, replyPosition;

    /**
     * isHeaderShow mirrors the sticky userHeaderLayout's visibility, so the scroll listener calls
     * setVisibility only on a change. headerHeight is the scroll threshold and is not reassigned
     * in this class, so it stays 0.
     */
    private boolean isHeaderShow = false;
    private int headerHeight = 0;
    /**
     * Unsent draft text and picture list. They are handed to CommentActivity and returned by it,
     * so an unfinished comment survives leaving that screen.
     */
    private String commentContentCache = "", commentPicsCache = "";

    /**
     * Display flag read from the "isShow" extra (default 0) and forwarded unchanged to the user
     * header, the adapter and the post header.
     */
    private int isShow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        createPresenter(new PostDetailPresenter(this));
        isShow = getIntent().getIntExtra("isShow", 0);
        System.out.println(".....isShow222....." +isShow);
        // A missing extra leaves postId at -1, and that value is still sent with the detail
        // request below.
        postId = getIntent().getLongExtra("post_id", -1);
        // Only the detail is requested directly here. setRefreshing(true) puts the list into its
        // refreshing state, while the comment requests themselves are issued only from
        // refreshListener and loadMoreListener.
        presenter.detailRequest(postId);
        swipeToLoadLayout.setRefreshing(true);
        // These calls use views assigned in initView, so initView must already have run when
        // onCreate reaches this point.
        userHeaderLayout.getIsShow(isShow);
        adapter.getIsShow(isShow);
        headerLayout.getIsShow(isShow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both blocks run for request code 100. On RESULT_OK with data, the drafts are first
        // copied from data and then cleared by the second block, so a successful publish always
        // ends with empty caches. RESULT_CANCELED with data keeps the returned draft.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) { // 保存输入内容
            commentContentCache = data.getStringExtra("comment_content");
            commentPicsCache = data.getStringExtra("comment_pics");
        }
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED && data != null) { // 保存输入内容
                commentContentCache = data.getStringExtra("comment_content");
                commentPicsCache = data.getStringExtra("comment_pics");
            } else if (resultCode == RESULT_OK) { // 发布成功后，清除输入内容缓存，刷新评论列表
                commentContentCache = "";
                commentPicsCache = "";
                // Returns the list to its refreshing state so the newly published comment can
                // appear on a reloaded first page.
                swipeToLoadLayout.setRefreshing(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        attentionPostText = (TextView) findViewById(R.id.attention_text);
        collectPostText = (TextView) findViewById(R.id.collect_text);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        outView = findViewById(R.id.out_view);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        refresh_img = (DragFloatActionButton) findViewById(R.id.refresh_img);
        rewardLayout = (RewardLayout) findViewById(R.id.reward_layout);

        userHeaderLayout = (UserHeaderLayout) findViewById(R.id.user_header_layout);


        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
        userHeaderLayout.setListener(headerClickListener);
        listView.setOnItemClickListener(commentItemClickListener);
        // MyOnScrollListener wraps scrollListener and feeds it the list's scroll events, which
        // drive the sticky user header.
        listView.setOnScrollListener(new MyOnScrollListener(scrollListener));
        // The post body is a list header view, so it scrolls together with the comments. It is
        // added before setAdapter, which older Android versions require for header views.
        headerLayout = new PostDetailHeaderLayout(PostDetailActivity.this);
        listView.addHeaderView(headerLayout);
        adapter = new CommentItemAdapter(this, commentOnClickListener);
        // Three comment images per row: the screen width minus dip2px(110), integer-divided by 3.
        // For example, on a 1080-px screen where dip2px gives 330, each image is (1080-330)/3 =
        // 250 px.
        int imageWidth = (getScreenWidth() - AppUtils.dip2px(PostDetailActivity.this,110))/3;
        adapter.setImageWidth(imageWidth);
        listView.setAdapter(adapter);
        // Opens the full-screen guide image while the preference is false. The preference is not
        // written in this class, so the guide opens on every create until something else sets it.
        if (!SharedPreferenceUtils.getBoolean("show_te_prompt1", this, false)) {
            startActivity(new Intent(this, FullScrreenActivity.class)
                    .putExtra("drawable", R.drawable.detailsofthepost));
        }
    }

    @Override
    public void bindEvent() {
        // Here only the title bar's right image and the floating refresh button get this activity
        // as their click listener. onClick also switches on other view ids.
        titleBar.setRightImgOnClickListener(this);
        refresh_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img:  // 分享
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // The share payload is built from the loaded detail. The final local variable lets
                // the share listener below reuse the same entity for every target.
                final ShareEntity entity = new ShareEntity();
                String detailTitle = detailEntity.getTitle();
                // An empty title falls back to a tag text for types 1 and 2. Other types keep the
                // empty title.
                if (TextUtils.isEmpty(detailTitle)) {
                    if (detailEntity.getType() == 1) {
                        detailTitle = "#洗衣通#求助";
                    } else if (detailEntity.getType() == 2) {
                        detailTitle = "#洗衣通#吐槽";
                    }
                }

                String detailContent = "";
                // Type 3 shares a recommendation line wrapping the title. Other types share the
                // body text cut to its first 200 characters, so 350 characters become 200 and 150
                // stay 150.
                if (detailEntity.getType() == 3) {
                    detailContent = "强烈推荐#洗衣通#的文章《" + detailEntity.getTitle() + "》";
                } else {
                    detailContent = detailEntity.getContent();
                    if (detailContent.length() > 200) {
                        detailContent = detailContent.substring(0, 200);
                    }
                }

                entity.setUrl(detailEntity.getShareUrl());
                System.out.println(".......getShareUrl....." + detailEntity.getShareUrl());
                entity.setTitle(detailTitle);
                entity.setContent(detailContent);
                // pics is a comma-separated list, and only its first entry is used. If that entry
                // ends in .mp4 or .MP4, the header's local video thumbnail is used, and it is
                // attached only when the file exists and is non-empty. Any other entry is shared
                // as an image URL.
                if (!TextUtils.isEmpty(detailEntity.getPics())) {
                    String images = detailEntity.getPics().split(",")[0];
                    if (images.endsWith(".MP4") || images.endsWith(".mp4")) {  //视频
                        String path = headerLayout.getVideoImagePath();
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            entity.setBitmap(ImageUtil.zoomBitmap(path, 200));
                            entity.setImageUrl(path);
                        }
                    } else { // 图片
                        entity.setImageUrl(images);
                    }
                }
                // WeChat and QQ shares both send the captured entity. Report opens the post-level
                // report sheet instead of sharing.
                ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener() {
                    @Override
                    public void shareToWeiXin(int sence) {
                        SNSShareUtil.getInstance(PostDetailActivity.this).shareToWeiXin(entity, sence, 0);
                    }

                    @Override
                    public void shareToQQ(boolean toZone) {
                        SNSShareUtil.getInstance(PostDetailActivity.this).shareToQQ(PostDetailActivity.this, entity, toZone);
                    }

                    @Override
                    public void report() {
                        showReportActionSheet();
                    }
                };
                ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelableOnTouchOutside(true)
                        .bindData(entity)
                        .setShareClickListener(shareClickListener)
                        .show();
                break;
            case R.id.attention_text: // 关注该帖
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    // isFollow is 0 when the post is not followed and otherwise holds the follow
                    // record id, which is what the cancel request takes. onAttentionPostSuccess
                    // writes the new value back.
                    if (detailEntity.getIsFollow() == 0) {
                        presenter.attentionPostRequest(detailEntity.getId());
                    } else {
                        presenter.cancelAttentionPostRequest(detailEntity.getIsFollow());
                    }
                }
                break;
            case R.id.collect_text: // 收藏
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    // Same scheme as following: isFav 0 means not collected, and any other value
                    // is the id passed to the cancel request.
                    if (detailEntity.getIsFav() == 0) {
                        presenter.collectPostRequest(detailEntity.getId());
                    } else {
                        presenter.cancelCollectPostRequest(detailEntity.getIsFav());
                    }
                }
                break;
            case R.id.comment_text:
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    // The drafts travel to CommentActivity and come back through onActivityResult
                    // under request code 100.
                    Intent intent = new Intent(PostDetailActivity.this, CommentActivity.class);
                    intent.putExtra("post_id", detailEntity.getId());
                    intent.putExtra("comment_content", commentContentCache);
                    intent.putExtra("comment_pics", commentPicsCache);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.send_btn:
                if (AppUtils.toNotLogin(this)) {
                    // The trimmed text is stored on replyEntity before the request, so
                    // onCommentSuccess can append the reply with its content. replyEntity must
                    // already have been prepared by onCliklisener or onComment.
                    replyEntity.setContent(contentEdit.getText().toString().trim());
                    presenter.commentRequest(contentEdit.getText().toString().trim(), postId, commentId, replyEntity.getReplyUserId());
                }
                break;
            case R.id.out_view:
                hideInput();
                break;
            case R.id.refresh_img:
                swipeToLoadLayout.setRefreshing(true);
                break;
        }
    }

    /**
     * 帖子详情成功
     */
    @Override
    public void onDetailSuccess(PostDetailResultEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        this.detailEntity = detailEntity.getResult();
        // Same three-per-row width rule as in initView, with the 110 dp margin given as 100 plus
        // 10.
        int imageWidth = (getScreenWidth() - AppUtils.dip2px(PostDetailActivity.this,100) - AppUtils.dip2px(PostDetailActivity.this,10))/3;
        headerLayout.initData(getScreenWidth(), imageWidth, detailEntity.getResult(), headerClickListener);
        if (this.detailEntity == null) {
            showToast("获取数据失败");
            return;
        }
        userHeaderLayout.initData(getScreenWidth(), this.detailEntity);

        // Only the active state is styled here. A zero flag leaves the text and icon as the layout
        // defines them.
        if (detailEntity.getResult().getIsFollow() != 0) {
            attentionPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention_pre, 0, 0);
        }
        if (detailEntity.getResult().getIsFav() != 0) {
            collectPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }

    }

    /**
     * 关注用户
     */
    @Override
    public void onAttentionUserSuccess(long followId) {
        // followId 0 signals that the follow was removed. Both headers receive the new id so their
        // follow buttons show the same state.
        if (followId == 0) {
            showToast("取消关注成功");
        } else {
            showToast("关注成功");
        }
        headerLayout.setAttention(followId);
        userHeaderLayout.setAttention(followId);
    }

    /**
     * 关注该帖
     */
    @Override
    public void onAttentionPostSuccess(long followId) {
        if (followId == 0) {
            showToast("取消关注成功");
            attentionPostText.setTextColor(getResources().getColor(R.color.sub_content));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention, 0, 0);
        } else {
            showToast("关注成功");
            attentionPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention_pre, 0, 0);
        }
        // Stores the result so the next tap picks cancel or follow correctly, and so cancel
        // receives this id.
        detailEntity.setIsFollow(followId);
    }

    /**
     * （帖子）点赞
     */
    @Override
    public void onPraisePostSuccess(long likeId, ResultEntity result) {
        // 0 means the like was removed. onUnPraisePostSuccess below branches the same way and
        // hands the header the same value.
        if (likeId == 0) {
            showToast("取消点赞成功");
        } else {
            showToast("点赞成功");
        }
        headerLayout.setPraise(likeId);
    }

    /**
     * （帖子）取消点赞
     */
    @Override
    public void onUnPraisePostSuccess(long likeId, BooleanResultEntity result) {
        if (likeId == 0) {
            showToast("取消点赞成功");
        } else {
            showToast("点赞成功");
        }
        headerLayout.setPraise(likeId);
    }

    /**
     * 收藏
     */
    @Override
    public void onCollectPostSuccess(long favId) {
        if (favId == 0) {
            showToast("取消收藏成功");
            collectPostText.setTextColor(getResources().getColor(R.color.sub_content));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            showToast("收藏成功");
            collectPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        // Stored back so the next tap chooses between collect and cancel, as with isFollow.
        detailEntity.setIsFav(favId);
    }

    /**
     * 打赏成功
     */
    @Override
    public void onRewardSuccess() {
        showToast("打赏成功");
        // commentId is -1 for a post reward (set in onRewardClick), so only comment rewards bump
        // the count of the row at commentPosition, for example from 4 to 5.
        if (commentId != -1) {
            int rewardNum = adapter.getData().get(commentPosition).getRewardNum();
            adapter.getData().get(commentPosition).setRewardNum(rewardNum + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 金额列表
     */
    @Override
    public void onRewardListSuccess(RewardListEntity entity) {
        ArrayList<RewardEntity> list = new ArrayList<>();
        // Each integer amount from the server becomes a RewardEntity whose amount is its text form
        // (10 becomes "10"), kept in server order.
        for (Integer desc : entity.getRows()) {
            RewardEntity rewardEntity = new RewardEntity();
            rewardEntity.setMonty(String.valueOf(desc));
            list.add(rewardEntity);
        }
        // The reward panel appears only after the amounts arrive. rewardListener then sends the
        // chosen amount.
        rewardLayout.setVisibility(View.VISIBLE);
        rewardLayout.setData(entity.getCoins(), list, rewardListener);
    }

    /**
     * （评论）点赞
     */
    @Override
    public void onPraiseCommentSuccess(int position, long likeId) {
        // position is the row passed through praiseCommentRequest. The count is adjusted locally
        // instead of reloading, so 7 likes become 8 after liking or 6 after unliking.
        PostCommentEntity entity = adapter.getData().get(position);
        entity.setIsLike(likeId);
        if (likeId == 0) {
            showToast("取消点赞成功");
            entity.setLikeNum(entity.getLikeNum() - 1);
        } else {
            showToast("点赞成功");
            entity.setLikeNum(entity.getLikeNum() + 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 邀请
     */
    @Override
    public void onInviteSuccess(int inviteUser) {
        showToast("邀请成功");
        headerLayout.setInviteUser(inviteUser);
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    /**
     * 评论成功
     */
    @Override
    public void onCommentSuccess(long commentId, String addDate) {
        showToast("评论成功");
        contentEdit.setText("");
        hideInput();
        // The server id and time complete the locally built reply. This id is what
        // showDelActionSheet later sends to delete it.
        replyEntity.setId(commentId);
        replyEntity.setAddTimeStr(addDate);
        List<PostCommentReplyEntity> list = adapter.getData().get(commentPosition).getCommentReply();
        // A comment with no replies yet can return a null list, so a new list is created and
        // attached to that comment before the reply is added.
        if (list == null) {
            list = new ArrayList<>();
            adapter.getData().get(commentPosition).setCommentReply(list);
        }
        list.add(replyEntity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCommentSuccess() {

    }

    /**
     * 评论列表
     */
    @Override
    public void onCommentListSuccess(PostCommentListEntity entity) {
        endCommentListRequest();
        // Post type and best flag are passed to the adapter before the rows are set, so the new
        // rows render with them.
        adapter.setPostInfo(entity.getPostType(), entity.getIsBest());
        setCommentAdapter(entity.getRows());
        headerLayout.setNumber(entity.getCount());
        // Load-more stays enabled until the loaded rows reach the server total. For example, 20 of
        // 25 keeps it on, and 25 of 25 turns it off.
        if (adapter.getCount() >= entity.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * 评论列表错误
     */
    @Override
    public void onCommentListFailure(String msg) {
        showToast(msg);
        endCommentListRequest();
        // A failure on page 1 leaves pageNo at 1, so a later refresh asks for the same first page.
        if (pageNo > 1) {
            pageNo--; // 加载更多失败，页码退回，再次上拉重新请求这一页
        }
    }

    /**
     * 投诉
     */
    @Override
    public void onComplaintsSuccess(ResultEntity result, int type) {
        // Type 1 comes from the post report sheet and type 2 from the comment complaint sheet.
        if (type == 1) {
            showToast("举报成功");
        } else {
            showToast("投诉成功");
        }
    }

    /**
     * 打赏错误
     */
    @Override
    public void onRewardFailure(String msg, String errno) {
        // Only this error code opens the recharge dialog. Every other reward failure shows the
        // server message.
        if (!TextUtils.isEmpty(errno) && "10006".equals(errno)) {
            showRechargeDialog();
        } else {
            showToast(msg);
        }
    }

    /**
     * 删除回复成功
     */
    @Override
    public void onDelCommentReplySuccess() {
        // Removes the reply at the index stored in onComment from the comment at commentPosition,
        // then redraws without reloading.
        adapter.getItem(commentPosition).getCommentReply().remove(replyPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Restarts at page 1, so onCommentListSuccess replaces the rows and
            // endCommentListRequest stops the refresh indicator.
            pageNo = 1;
            commentListRequest();
        }
    };

    /**
     * 上拉加载
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request. onCommentListFailure steps it back, so the next pull
            // retries the same page.
            pageNo++;
            commentListRequest();
        }
    };


    /**
     * 头部点击事件
     */
    private PostDetailHeaderLayout.OnHeaderClickListener headerClickListener = new PostDetailHeaderLayout.OnHeaderClickListener() {
        @Override
        public void share() {
        }

        @Override
        public void onAttentionClick() {  // 关注用户
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // isUserFav is 0 when the author is not followed. Any other value is the id sent
                // to cancel the follow.
                if (detailEntity.getIsUserFav() == 0) {
                    presenter.attentionUserRequest(detailEntity.getUserId());
                } else {
                    presenter.cancelAttentionUserRequest(detailEntity.getIsUserFav());
                }
            }
        }

        @Override
        public void onPraiseClick() { // (帖子)点赞
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // isLike works the same way: 0 sends a like with the author and post ids, and any
                // other value is the like id to cancel.
                if (detailEntity.getIsLike() == 0) {
                    presenter.praisePostRequest(detailEntity.getUserId(), detailEntity.getId());
                } else {
                    presenter.cancelPraisePostRequest(detailEntity.getIsLike());
                }
            }
        }

        @Override
        public void onRewardClick() { //（帖子）打赏
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // For a post reward the author is the payee and commentId is reset to -1, so
                // onRewardSuccess leaves the comment rows alone.
                authId = detailEntity.getUserId();
                commentId = -1;
                presenter.rewardListRequest();
            }
        }

        @Override
        public void onInviteCommentClick(long uid, int bonus) {  // 邀请评论
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                presenter.inviteRequest(uid, postId, bonus);
            }
        }

        @Override
        public void onRankClick(int type) { // 排序
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                // Picking the current order again does nothing. A new order is stored before the
                // list returns to its refreshing state, so the next page-1 request uses it.
                if (orderType == type) {
                    return;
                }
                orderType = type;
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    };

    /**
     * 评论按钮点击事件
     */
    private CommentItemAdapter.CommentOnClickListener commentOnClickListener = new CommentItemAdapter.CommentOnClickListener() {
        @Override
        public void onMsg(long uid, String name) {

        }

        @Override
        public void onCliklisener(int position) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {  // 评论
                // Replies to the comment itself: replyUserId -1 means no target user, and the
                // input opens with an empty hint.
                commentId = adapter.getItem(position).getId();
                commentPosition = position;
                replyUserId = -1;

                // 准备回复实体
                replyEntity = new PostCommentReplyEntity();
                replyEntity.setUserId(XYBApplication.getInstance().getLoginUserId());
                replyEntity.setUserName(XYBApplication.getInstance().getUserName());
                replyEntity.setReplyUserId(-1);

                showInput(""); // 输入框
            }
        }

        @Override
        public void onPraise(int position, long commentId, long authId) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) { // （评论）点赞
                // The comment's like id decides between a like request and a cancel. position
                // travels with the request back into onPraiseCommentSuccess.
                praisePosition = position;
                PostCommentEntity entity = adapter.getItem(position);
                if (entity.getIsLike() == 0) {
                    presenter.praiseCommentRequest(position, commentId, postId, authId);
                } else {
                    presenter.cancelPraiseCommentRequest(position, entity.getIsLike());
                }
            }
        }

        @Override
        public void onReward(long commentId, long authId, int position) { // 打赏
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                // Stored for rewardListener, which sends them with the chosen amount once the
                // amount list has loaded and the user picks one.
                PostDetailActivity.this.commentId = commentId;
                PostDetailActivity.this.authId = authId;
                commentPosition = position;
                presenter.rewardListRequest();
            }
        }

        @Override
        public void onComment(PostCommentReplyEntity entity, long authId, int position, int replyPosition) {  // 评论 回复
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                commentId = authId; // 评论id
                replyEntity = entity;
                commentPosition = position;
                PostDetailActivity.this.replyPosition = replyPosition;
                // When the tapped reply's replyUserId equals the logged-in user's id, a delete
                // sheet opens. Otherwise the input opens, with a "send to" hint when the reply has
                // a target name.
                if (replyEntity.getReplyUserId() == XYBApplication.getInstance().getLoginUserId()) { // 删除回复
                    showDelActionSheet();
                } else {
                    if (!TextUtils.isEmpty(entity.getReplyUserName())) {
                        showInput("发送给" + entity.getReplyUserName());
                    } else {
                        showInput("");
                    }
                }
            }
        }

        @Override
        public void onComplaints(long id) {
            // Stored so showComplaintsActionSheet sends this comment id together with the chosen
            // reason.
            commentId = id;
            showComplaintsActionSheet();
        }
    };

    /**
     * 评论消息点击事件
     */
    private AdapterView.OnItemClickListener commentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * （帖子）打赏点击事件
     */
    private RewardLayout.OnRewardListener rewardListener = new RewardLayout.OnRewardListener() {
        @Override
        public void onReward(String desc) {
            // authId and commentId were set by whichever reward click opened the panel, so the
            // amount goes to that post or comment.
            presenter.addRewardRequest(authId, commentId, postId, desc);
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * 滚动监听事件
     */
    private MyOnScrollListener.OnScrollListener scrollListener = new MyOnScrollListener.OnScrollListener() {
        @Override
        public void onScrollStart(boolean isDown) {

        }

        @Override
        public void onScroll(long scollHeight) {
            // With headerHeight at 0, any positive scroll height shows the user header, and a
            // height of 0 hides it again.
            if (scollHeight > headerHeight) {
                if (!isHeaderShow) {
                    isHeaderShow = true;
                    userHeaderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (isHeaderShow) {
                    isHeaderShow = false;
                    userHeaderLayout.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onScrollPosition(int position) {

        }
    };

    /**
     * 评论列表请求
     */
    private void commentListRequest() {
        // Sends the current page, sort order and post id. The answer arrives in
        // onCommentListSuccess or onCommentListFailure.
        presenter.commentListRequest(pageNo, orderType, postId);
    }

    /**
     * 评论列表请求结束
     */
    private void endCommentListRequest() {
        // pageNo tells which indicator is running: page 1 came from a refresh, and higher pages
        // came from load-more.
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void setCommentAdapter(List<PostCommentEntity> list) {
        // Page 1 replaces the adapter data, so an empty first page clears the list. Later pages
        // are appended.
        if (pageNo == 1) {
            adapter.setDataList(list);
        } else {
            adapter.appendList(list);
        }
    }

    /**
     * 投诉选择器
     */
    private void showComplaintsActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes 0 to 3 follow the button titles. Type 2 marks a comment complaint that
                // carries the stored commentId.
                switch (index) {
                    case 0:
                        presenter.complaintsRequest(postId, commentId, "垃圾信息", 2);
                        break;
                    case 1:
                        presenter.complaintsRequest(postId, commentId, "广告推广", 2);
                        break;
                    case 2:
                        presenter.complaintsRequest(postId, commentId, "政治敏感", 2);
                        break;
                    case 3:
                        presenter.complaintsRequest(postId, commentId, "内容涉黄", 2);
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("垃圾信息", "广告推广", "政治敏感", "内容涉黄")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * 充值弹窗
     */
    private void showRechargeDialog() {
        // The recharge link dismisses the dialog before opening IngotsActivity. The close icon
        // only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.recharge_dialog);
        TextView rechargeText = (TextView) dialog.findViewById(R.id.recharge_text);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.close_img);
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(PostDetailActivity.this, IngotsActivity.class));
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 评论删除选择弹窗
     */
    public void showDelActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The sheet has one option, so index 0 is delete. The id comes from the
                // replyEntity chosen in onComment.
                if (index == 0) {
                    presenter.delCommentReplyRequest(replyEntity.getId());
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    /**
     * Shows the input container, focuses the edit box and forces the soft keyboard open with
     * SHOW_FORCED.
     */
    private void showInput(String hint) {
        contentEdit.setHint(hint);
        scrollView.setVisibility(View.VISIBLE);
        contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    private void hideInput() {
        // Runs 100 ms later on a Handler tied to the calling thread's looper. It clears focus,
        // hides the keyboard through the window token, and then hides the input container.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
                scrollView.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * 举报
     */
    private void showReportActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes 0 to 3 match the titles, and any other index sends an empty reason. Post
                // reports go out with comment id -1 and type 1.
                String content = "";
                switch (index) {
                    case 0:
                        content = "垃圾信息";
                        break;
                    case 1:
                        content = "广告推广";
                        break;
                    case 2:
                        content = "政治敏感";
                        break;
                    case 3:
                        content = "内容涉黄";
                        break;
                }
                presenter.complaintsRequest(postId, -1, content, 1);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(PostDetailActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("垃圾信息", "广告推广", "政治敏感", "内容涉黄")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    @Override
    public void onGoodsListSuccess(VideoGoodsListEntity entity) {

    }
}
