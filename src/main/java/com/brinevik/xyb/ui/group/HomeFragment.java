/*
 * Home tab fragment that serves two view contracts through one HelpPresenter: a paged post list
 * with pull-to-refresh and load-more, header content (banner, icon grid, search hint and new-post
 * hint), and a series of startup dialogs. bindEvent turns on the refreshing state and sends the
 * red packet, version and H5 popup requests, and the presenter answers through the view methods
 * below. Many callbacks from the two contracts are left empty. pageNo and isRefresh are shared by
 * the swipe listeners, onSuccess and onNetFailure, which use them to decide whether a result
 * replaces or extends the list and whether a failed page must be undone.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.NewIconListBean;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.adapter.RecommendAdapter;
import com.brinevik.xyb.ui.group.contract.HelpContract;
import com.brinevik.xyb.ui.group.contract.NewCommentContract;
import com.brinevik.xyb.ui.group.presenter.HelpPresenter;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.GlideImageLoader;
import com.brinevik.xyb.view.GuideUserView;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.UpdateDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 tab：搜索栏、发帖入口、banner、图标、求助帖列表(分页)和新帖提示；进入时检查新人红包/每日红包、H5 弹窗和版本更新
 */
public class HomeFragment extends BaseFragment<HelpPresenter> implements HelpContract.View, NewCommentContract.View {

    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    private RecommendAdapter adapter;
    private Banner banner;
    private CustomerGridView grid_icon;
    private TextView txt_search, txt_new, txt_posting;
    private RelativeLayout re_search, re_post;
    private MyDialog mDialog;
    /**
     * The last page requested. It starts at 1, is reset to 1 by refresh, is raised before each
     * load-more, and is stepped back when that load fails.
     */
    private int pageNo = 1;
    /**
     * True while the latest list request is a refresh; onSuccess reads it to replace the rows
     * instead of appending them.
     */
    private boolean isRefresh = true;

    @Override
    public int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        createPresenter(new HelpPresenter(this));
        mDialog = new MyDialog(getActivity());
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        re_search = (RelativeLayout) view.findViewById(R.id.re_search);
        txt_search = (TextView) view.findViewById(R.id.txt_search);
        txt_posting = (TextView) view.findViewById(R.id.txt_posting);
        //banner、图标和帖子栏作为列表头，随列表滚动
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_home, listView, false);
        banner = (Banner) header.findViewById(R.id.banner);
        grid_icon = (CustomerGridView) header.findViewById(R.id.grid_icon);
        re_post = (RelativeLayout) header.findViewById(R.id.re_post);
        txt_new = (TextView) header.findViewById(R.id.txt_new);
        // Passing false for isSelectable disables the header as a list item, so tapping it does
        // not fire the post click listener.
        listView.addHeaderView(header, null, false);
        adapter = new RecommendAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                // Refresh and load-more send the same three -1 arguments, so both page through one
                // list.
                presenter.postListRequest(pageNo, -1, -1, -1);
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Raised before the request. onNetFailure undoes it if this load fails, so the
                // next attempt retries the same page.
                pageNo++;
                presenter.postListRequest(pageNo, -1, -1, -1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header, and getItemAtPosition accounts for that, so this
                // gets the adapter's post without any manual offset.
                PostEntity post = (PostEntity) parent.getItemAtPosition(position);
                startActivity(new Intent(getContext(), PostDetailActivity.class).putExtra("post_id", post.getId()));
            }
        });
        grid_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.toAdv(getActivity(), (AppIconListBean) parent.getItemAtPosition(position));
            }
        });
        re_search.setOnClickListener(this);
        txt_posting.setOnClickListener(this);
        // Shows the refresh indicator at start; onSuccess or onNetFailure turns it off.
        swipeLayout.setRefreshing(true);
        presenter.getRedBack(AppUtils.getAppVersion(getContext()));
        presenter.getLatest();
        presenter.getDialoge();
    }

    /**
     * 切回首页时查看有没有新帖
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown and hidden by a transaction gets this callback instead of onResume, so
        // the new-post check runs each time the user returns to the tab. Its answer arrives in
        // onPostIsNewSuccess.
        if (!hidden) {
            presenter.getNewMessage();
        }
    }

    /**
     * 首页各栏都已填好(位置已定)
     */
    @Override
    public void indexSuccess(NewHomeInfoBean bean) {
        showNotice(re_search, re_post, getActivity());
    }

    /**
     * 第一次进入首页时高亮搜索栏和帖子栏，点一下关闭
     */
    private void showNotice(RelativeLayout searchLayout, RelativeLayout postLayout, Context context) {
        // The flag is written before the guide opens, so the guide appears only once, even if the
        // user leaves partway through.
        if (SharedPreferenceUtils.getBoolean("show_home_notice", context, false)) {
            return;
        }
        SharedPreferenceUtils.putBoolean("show_home_notice", true, context);
        GuideUserView.show(new GuideUserView.ClickListener() {
            @Override
            public void onSkip() {
            }

            @Override
            public void onClick(FrameLayout viewGroup, GuideUserView guideItemView) {
                viewGroup.removeView(guideItemView);
            }
        }, context, new GuideUserView.ViewEntity(searchLayout, R.layout.guide_home_search, GuideUserView.Direction.BOTTOM),
                new GuideUserView.ViewEntity(postLayout, R.layout.guide_home_post, GuideUserView.Direction.TOP));
    }

    @Override
    public void onSuccess(PostListEntity listEntity) {
        // A refresh replaces the rows and hides the new-post hint, because the newest posts are
        // now loaded. A load-more appends rows instead.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
            txt_new.setVisibility(View.GONE);
            adapter.setDataList(listEntity.getRows());
        } else {
            swipeLayout.setLoadingMore(false);
            adapter.appendList(listEntity.getRows());
        }
        // Load-more stays on while fewer rows are shown than the server's total count. For
        // example, 20 of 25 keeps it on, and 25 of 25 turns it off.
        swipeLayout.setLoadMoreEnabled(adapter.getCount() < listEntity.getCount());
    }

    @Override
    public void onNetFailure(String msg) {
        // Other requests fail here too; only a failed load-more steps its page back.
        if (swipeLayout.isLoadingMore()) {
            pageNo--;
        }
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        showToast(msg);
    }

    @Override
    public void onBannerSuccess(final List<HttpDialogBean> beans) {
        // A null or empty list hides the banner instead of starting it with no images.
        if (beans == null || beans.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        for (HttpDialogBean bean : beans) {
            images.add(bean.getPic());
        }
        // Clicks index into the same beans list the images were taken from, so each position maps
        // to its own bean.
        banner.setImages(images).setImageLoader(new GlideImageLoader(0, 0)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AppUtils.toAdv(getActivity(), beans.get(position));
            }
        }).start();
    }

    @Override
    public void onSearchBannerSuccess(List<SearchBannerEntity> bannerList) {
        // Only the first entry's title is used, as the search field's hint.
        if (bannerList != null && !bannerList.isEmpty()) {
            txt_search.setHint(bannerList.get(0).getTitle());
        }
    }

    @Override
    public void showIcon(List<AppIconListBean> list) {
        // A new adapter is made on each call, so the grid's contents are replaced, not merged.
        grid_icon.setAdapter(new MyBaseAdapter<AppIconListBean>(getContext(), list, R.layout.item_home_icon) {
            @Override
            public void convert(ViewHolder holder, AppIconListBean item, int position, int viewType) {
                ((TextView) holder.findViewById(R.id.item_name)).setText(item.getTitle());
                ImageUtil.loadImage(mContext, item.getPic(), (ImageView) holder.findViewById(R.id.item_image));
            }
        });
    }

    /**
     * 新人红包：点开按跳转类型跳转；关掉后再看今天的登录红包
     */
    @Override
    public void getNewPeopleRedDialog(boolean isPop, HttpDialogBean bean) {
        // When there is nothing to show, the method goes straight to the daily login packet check
        // with true, the same call the dialog makes when it is closed.
        if (!isPop || bean == null) {
            presenter.checkToastRedMoney(true);
            return;
        }
        mDialog.showNewPeopleRed(bean, new MyDialog.Dialogvalue<HttpDialogBean>() {
            @Override
            public void ensure(HttpDialogBean s) {
                AppUtils.toAdv(getActivity(), s);
            }

            @Override
            public void cancel() {
                presenter.checkToastRedMoney(true);
            }
        });
    }

    /**
     * 今天的登录红包还能领时弹出领取框，点领取再去领
     */
    @Override
    public void requestCheckCoupon(RedMoneyEntity bean) {
        // Empty content is the signal to show nothing. The prompt itself takes no data from bean.
        if (TextUtils.isEmpty(bean.getContent())) {
            return;
        }
        mDialog.showDialogRedMoney(false, new MyDialog.Dialogvalue<Object>() {
            @Override
            public void ensure(Object s) {
                // The claim tap sends false to the same presenter call that the new-user path
                // sends true to.
                presenter.checkToastRedMoney(false);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void requestRedMoney(RedMoneyEntity bean) {
        // The claim prompt is dismissed before the result dialog opens with the returned bean, so
        // the two dialogs do not stack.
        mDialog.dismissDilogRedMoney();
        mDialog.showDialogRedMoney(false, bean);
    }

    @Override
    public void getH5Dialog(HttpDialogBean bean) {
        mDialog.showH5Dialog(bean);
    }

    @Override
    public void onPostIsNewSuccess(ResultBooleanEntity entity) {
        txt_new.setVisibility(entity.isResult() ? View.VISIBLE : View.GONE);
    }

    /**
     * 服务端版本比当前新、且没对该版本选过"不再提醒"时弹出更新框
     */
    @Override
    public void getLatestSuccess(UpdateInfoEntity infoEntity) {
        final UpdateInfoEntity.VersionInfoBean info = infoEntity.getVersion_info();
        // compareVersion must return exactly 1 to go on, so a server version equal to the
        // installed one returns without a dialog. Only the version saved by "no longer remind" is
        // skipped; a later, newer version prompts again.
        if (info == null || AppUtils.compareVersion(info.getCodeAndroid(), AppUtils.getAppVersion(getContext())) != 1
                || info.getCodeAndroid().equals(SharedPreferenceUtils.getString("no_remind_version", getContext()))) {
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(getActivity(), "1", new UpdateDialog.OnClickListener() {
            @Override
            public void onNoLongerRemind() {
                SharedPreferenceUtils.putString("no_remind_version", info.getCodeAndroid(), getContext());
            }

            @Override
            public void onUpdate() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb")));
            }

            // onNext does nothing here.
            @Override
            public void onNext() {
            }
        });
        updateDialog.show();
        // The release notes are split on the full-width semicolon, giving one line per item.
        updateDialog.updateData(info.getContent().split("；"));
    }

    //以下回调首页不用
    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void OnSuccessShop(ShopListInfoEntity entity) {
    }

    @Override
    public void requestErroe(String msg, String code) {
    }

    @Override
    public void getMallTypeSuccess(List<MallListType> list) {
    }

    @Override
    public void getH5Success(List<HttpDialogBean> beans) {
    }

    @Override
    public void getPosstH5(HttpDialogBean bean) {
    }

    @Override
    public void requestH5Banner(List<HttpDialogBean> beans) {
    }

    @Override
    public void onEditSuccess() {
    }

    @Override
    public void onEditFailure(String msg) {
    }

    @Override
    public void requestFunActionList(List<HttpDialogBean> beans) {
    }

    @Override
    public void showIcon(List<AppIconListBean> list, String scrollStr) {
    }

    @Override
    public void showTopIcon(List<NewAppList> list, String scrollStr) {
    }

    @Override
    public void showBottomIcon(List<NewAppList> list, String scrollStr) {
    }

    @Override
    public void showNewIcon(List<NewIconListBean> entities) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_search) {
            startActivity(new Intent(getContext(), NewSearchActivity.class).putExtra(NewSearchActivity.GET_TYPE, 0));
        } else if (v.getId() == R.id.txt_posting && AppUtils.toNotLogin(getActivity())) {
            showPostingActionSheet();
        }
    }

    /**
     * 发帖：求助 / 吐槽 / 分享，type 为 1 / 2 / 3
     */
    private void showPostingActionSheet() {
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("求助", "吐槽", "分享")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Button index 0, 1 or 2 picks the screen at that index, and type is index
                        // + 1. For example, tapping the second button opens
                        // ComplaintsPostingActivity with type 2.
                        Class<?>[] screens = {HelpPostingActivity.class, ComplaintsPostingActivity.class, SharePostingActivity.class};
                        startActivity(new Intent(getContext(), screens[index]).putExtra("type", index + 1));
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }
}
