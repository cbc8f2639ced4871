/*
 * Lists the comments the user has liked, a page at a time, with MyPraisePresenter making the
 * requests and calling back into this view. Refresh resets pageNo to 1 and load-more increments it
 * before asking for that page; page 1 replaces the rows and later pages append. In edit mode rows
 * show check boxes and a select-all image toggles all of them. The delete button sends the chosen
 * rows' isLike values, comma-joined, to cancelCommentPraiseRequest, and a successful cancel
 * reloads from page 1.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;
import com.brinevik.xyb.ui.me.presenter.MyPraisePresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 点赞的评论(“我的点赞”第二页)：与 MyPostPraiseFragment 相同，刷新、分页，编辑模式下多选取消点赞
 */
public class MyCommentPraiseFragment extends BaseFragment<MyPraisePresenter> implements MyPraiseContract.View {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RelativeLayout delLayout;
    private ImageView chooseImg;
    private View delBtn;
    private CommentAdapter adapter;
    private boolean edit;
    /**
     * 1-based page of the last request; the listeners set it before each request, and the
     * callbacks read it to choose between replace and append and to pick which spinner to stop.
     */
    private int pageNo = 1;

    @Override
    public int setContentView() {
        return R.layout.fragment_my_praise;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter(new MyPraisePresenter(this));
        // The presenter must exist before refreshing starts, because the refresh listener bound in
        // bindEvent calls it; no request is made directly here.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        delLayout = (RelativeLayout) view.findViewById(R.id.del_layout);
        chooseImg = (ImageView) view.findViewById(R.id.choose_all_img);
        adapter = new CommentAdapter(getActivity());
        delBtn = view.findViewById(R.id.del_btn);
        ((ListView) view.findViewById(R.id.swipe_target)).setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.praiseListRequest(pageNo);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                presenter.praiseListRequest(pageNo);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_all_img) {
            boolean isAllChoose = true;
            // isAllChoose stays true only if every row is chosen, and also on an empty list; for
            // example, 2 of 3 chosen gives false, so the next loop chooses all 3.
            for (PostCommentEntity entity : adapter.getData()) {
                isAllChoose &= entity.isChoose();
            }
            for (PostCommentEntity entity : adapter.getData()) {
                entity.setChoose(!isAllChoose);
            }
            adapter.notifyDataSetChanged();
            chooseImg.setImageResource(isAllChoose ? R.drawable.notselected : R.drawable.selected);
        } else if (view.getId() == R.id.del_btn) {
            StringBuilder delId = new StringBuilder();
            for (PostCommentEntity entity : adapter.getData()) {
                if (entity.isChoose()) {
                    // The separator is added only after the first id, so chosen rows with isLike
                    // 12 and 40 give "12,40".
                    delId.append(delId.length() > 0 ? "," : "").append(entity.getIsLike());
                }
            }
            presenter.cancelCommentPraiseRequest(delId.toString());
        }
    }

    @Override
    public void onPraiseListSuccess(PostListEntity postListEntity, PostCommentListEntity postCommentList) {
        refreshComplete();
        if (pageNo == 1) {
            // Only the comment list is read here; page 1 replaces the rows, so a refresh drops
            // anything cancelled.
            adapter.setDataList(postCommentList.getRows());
        } else {
            adapter.appendList(postCommentList.getRows());
        }
        // Load-more stays on while fewer rows are shown than the server total; for example, 20
        // shown of 25 keeps it on, and 25 of 25 turns it off.
        swipeToLoadLayout.setLoadMoreEnabled(adapter.getCount() < postCommentList.getCount());
    }

    @Override
    public void onCancelPraiseSuccess() {
        // Restarting the refresh reloads from page 1, so the cancelled likes leave the list.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String data) {
        // Cancel failures come here too; only a failed load-more steps its page back.
        boolean loadMoreFailed = swipeToLoadLayout.isLoadingMore();
        // isLoadingMore is read before this call clears the load-more spinner, and pageNo still
        // names the failed page here. For example, page 3 stops load-more, and only afterwards
        // does pageNo drop to 2, so the next load-more asks for 3 again.
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
        showToast(data);
    }

    private void refreshComplete() {
        // Page 1 means the request came from refresh; any later page came from load-more.
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 切换编辑模式，并清空所有选择
     */
    public void edit() {
        // Choices are cleared both on entering and on leaving edit mode, so a delete never picks
        // up marks from an earlier session.
        for (PostCommentEntity entity : adapter.getData()) {
            entity.setChoose(false);
        }
        edit = !edit;
        adapter.notifyDataSetChanged();
        chooseImg.setImageResource(R.drawable.notselected);
        delLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * 评论人、评论内容；编辑模式下每条前有选择框
     */
    private class CommentAdapter extends BaseListAdapter<PostCommentEntity> {

        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without reusing convertView; it uses the
            // draft-row layout with its picture hidden.
            View view = inflater.inflate(R.layout.item_draft, parent, false);
            final PostCommentEntity entity = getItem(position);
            ((TextView) view.findViewById(R.id.title_text)).setText(entity.getUserName());
            ((TextView) view.findViewById(R.id.content_text)).setText(entity.getContent());
            view.findViewById(R.id.pic_img).setVisibility(View.GONE);
            final ImageView choose = (ImageView) view.findViewById(R.id.choose_img);
            choose.setVisibility(edit ? View.VISIBLE : View.GONE);
            choose.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling one row redraws only its own box; the select-all image is left as
                    // it was.
                    entity.setChoose(!entity.isChoose());
                    choose.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
                }
            });
            return view;
        }
    }
}
