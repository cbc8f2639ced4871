/*
 * Shows the user's liked posts as a paged list with pull-to-refresh and load-more, and lets the
 * user choose items and cancel those likes. The refresh and load-more listeners set pageNo and ask
 * the presenter for a page. The presenter answers through onPraiseListSuccess or onFailure, and
 * each of these stops the matching indicator by checking pageNo. The adapter is built on the first
 * successful response, so any code that reads adapter needs one load to have succeeded first. The
 * host activity calls edit and isEdit to switch selection mode on and off.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;
import com.brinevik.xyb.ui.me.presenter.MyPraisePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyPostPraiseFragment extends BaseFragment<MyPraisePresenter> implements MyPraiseContract.View {

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private RelativeLayout delLayout;
    private ImageView chooseImg;
    private Button delBtn;

    /**
     * Page that the last request asked for. 1 means a refresh and any higher value means a
     * load-more; refreshComplete and onPraiseListSuccess both branch on it.
     */
    private int pageNo = 1;

    private PostPraiseItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_praise, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter(new MyPraisePresenter(this));
        // Shows the refresh indicator only once the presenter exists, since refreshListener, which
        // asks for page 1, calls presenter.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public int setContentView() {
        return 0;
    }

    @Override
    public void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        delLayout = (RelativeLayout) view.findViewById(R.id.del_layout);
        chooseImg = (ImageView) view.findViewById(R.id.choose_all_img);
        delBtn = (Button) view.findViewById(R.id.del_btn);

        listView.setOnItemClickListener(itemClickListener);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void bindEvent() {
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_all_img) {

            // Toggle rule: if every item is already chosen, all are cleared, otherwise all are
            // chosen. With three items of which two are chosen, isAllChoose ends false and all
            // three become chosen. With an empty list isAllChoose stays true and nothing changes.
            boolean isAllChoose = true;
            for (PostEntity entity : adapter.getData()) {
                if (!entity.isChoose()) {
                    isAllChoose = false;
                    break;
                }
            }
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(!isAllChoose);
            }
            adapter.notifyDataSetChanged();
            // isAllChoose holds the state before the toggle, so the icon shows the new state:
            // notselected after clearing, selected after choosing all.
            chooseImg.setImageResource(isAllChoose ? R.drawable.notselected : R.drawable.selected);

        } else if (view.getId() == R.id.del_btn) {

            // Joins the getIsLike value of each chosen entity with commas, so three chosen give
            // "a,b,c". A comma is added only when something is already appended, so there is no
            // leading comma. With nothing chosen, the presenter gets an empty string.
            StringBuilder delId = new StringBuilder();
            for (PostEntity entity : adapter.getData()) {
                if (entity.isChoose()) {
                    if (delId.toString().length() > 0) {
                        delId.append(",");
                    }
                    delId.append(entity.getIsLike());
                }
            }
            presenter.cancelPraiseRequest(delId.toString());
        }
    }

    @Override
    public void onPraiseListSuccess(PostListEntity postListEntity, PostCommentListEntity postCommentList) {
        refreshComplete();

        // Built on the first successful response and reused for every later page.
        if (adapter == null) {
            adapter = new PostPraiseItemAdapter(getActivity());
            // Fits three images per row across the screen width less 100dp. For example, on a
            // 1080px screen where dip2px gives 300, each image is 780/3 = 260px.
            int px = (getScreenWidth() - AppUtils.dip2px(getContext(), 100.0F)) / 3;
            adapter.setImageWidth(px);
            adapter.setListener(changeListener);
            listView.setAdapter(adapter);
        }
        // Page 1 replaces the rows, so a reload after a cancel drops the removed items; later
        // pages append.
        if (pageNo == 1) {
            adapter.setDataList(postListEntity.getRows());
        } else {
            adapter.appendList(postListEntity.getRows());
        }

        // Load-more stays on only while fewer rows are shown than the server's count: 10 of 25
        // keeps it on, and 25 of 25 turns it off.
        if (adapter.getCount() >= postListEntity.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCancelPraiseSuccess() {
        // Puts the layout back into its refreshing state, the same step onViewCreated uses to
        // begin loading.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String data) {
        // Cancel failures come here too; only a failed load-more steps its page back.
        boolean loadMoreFailed = swipeToLoadLayout.isLoadingMore();
        // The load-more flag is read on the line above because this call may clear the load-more
        // state.
        refreshComplete();
        if (loadMoreFailed) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            pageNo--;
        }
        showToast(data);
    }

    /**
     * Stops whichever indicator pageNo points to: page 1 means refresh and any higher page means
     * load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset before the request so the response replaces the rows and refreshComplete stops
            // the refresh indicator.
            pageNo = 1;
            presenter.praiseListRequest(1);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request; onFailure steps it back if this load fails.
            pageNo++;
            presenter.praiseListRequest(pageNo);
        }
    };

    /**
     * Runs when the adapter reports that one item's choice changed. It keeps the choose-all icon
     * in step, showing selected only when every item is chosen.
     */
    private PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            boolean isAllChoose = true;
            for (PostEntity entity : adapter.getData()) {
                if (!entity.isChoose()) {
                    isAllChoose = false;
                    break;
                }
            }
            chooseImg.setImageResource(isAllChoose ? R.drawable.selected : R.drawable.notselected);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            // Passes the tapped row's post id under the key "post_id".
            intent.putExtra("post_id", adapter.getItem(i).getId());
            startActivity(intent);
        }
    };

    /**
     * Toggles selection mode. Every choice is cleared first, so both entering and leaving the mode
     * start with nothing chosen, and the delete bar shows only while editing.
     */
    public void edit() {
        if (adapter.getData() != null) {
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(false);
            }
        }
        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports the adapter's edit flag, which MyPraiseActivity reads to pick its title text.
     */
    public boolean isEdit() {
        return adapter.getEdit();
    }
}
