/*
 * Shared base for repair detail screens, set up by the extras type and agmentcure_id. Type 1 shows
 * the agent detail section and any other type shows the order section. Both load a web page built
 * from the two values and request detail from the presenter. For orders, the user can confirm
 * receipt, pick photos up to nine in total, rate and write a review. Photos without a URL are
 * uploaded first, and submitPost, supplied by the subclass, runs only after every pending upload
 * has returned a URL. The right title button cancels a refundable order or opens the
 * customer-service chat.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.IAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.IAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.PicPhotoLayout;
import com.brinevik.xyb.view.web.MerchantWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 救治详情基类：extra type(1 代理商详情，2 我的救治订单)与 agmentcure_id(代理商 id 或订单 id)。
 * 详情页为网页；订单可确认收货、带照片评价、取消订单，请求交给子类实现的 submitPost。
 */
public abstract class IAgmentCureActivity extends BaseActivity<IAgmentCurePresenter> implements IAgmentCureContract.View {

    @BindView(R.id.lay_my_detail)
    LinearLayout lay_my_detail;
    @BindView(R.id.lay_detail)
    LinearLayout lay_detail;
    @BindView(R.id.web_view)
    MerchantWebView webView;
    @BindView(R.id.txt_tishi)
    TextView txt_tishi;
    @BindView(R.id.txt_sure_goods)
    TextView txt_sure_goods;
    @BindView(R.id.txt_comment_tishi)
    TextView txt_comment_tishi;
    @BindView(R.id.txt_submit_comment)
    TextView txt_submit_comment;
    @BindView(R.id.content_edit)
    EditText content_edit;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.photo_layout)
    PicPhotoLayout photo_layout;
    @BindView(R.id.lay_center)
    LinearLayout lay_center;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.lay_sure_goods)
    LinearLayout lay_sure_goods;
    @BindView(R.id.comment_linear)
    LinearLayout comment_layout;

    /**
     * Request code that links onActivityResult to the image picker opened from photo_layout.
     */
    private final int IMAGE_REQUEST_CODE = 100;//选择图片

    /**
     * Assigned by subclasses from the detail response. isSureGoods and setShowComment read it, so
     * they must run after it is set.
     */
    public AgmentCureEntity agmentCureEntity;
    public int type;
    public long id;
    /**
     * Whole stars from the rating bar, starting at 5; fractional ratings are cut down, so 3.5
     * becomes 3.
     */
    public int score_ping = 5;//评分
    public String videoUrl;//视频url
    /**
     * Chosen photos in display order; an entry whose URL is empty still needs uploading.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agment_cure_detail);
        ButterKnife.bind(this);
        createPresenter(new IAgmentCurePresenter(this));
        // Missing extras fall back to type 1 (agent view) and id -1.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getLongExtra("agmentcure_id", -1);
        lay_detail.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        lay_my_detail.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // The page address comes from a format string filled with type and id.
        webView.loadUrl(getString(R.string.agment_cure_web_url, type, id));
        HttpUtil.ossInfoRequest();
        photo_layout.setListener(new PicPhotoLayout.OnAddPicClickListener() {
            @Override
            public void onAddClick() {
                // Limits the picker to what is left of nine; with 4 chosen, 5 more can be picked.
                ImageSelectorUtils.openPhoto(IAgmentCureActivity.this, IMAGE_REQUEST_CODE, false, 9 - photoChooseList.size());
            }

            @Override
            public void onDelClick(int position) {
                // Removes by the index the layout reports. That index matches photoChooseList
                // because setPhotoAdapter builds both from the same list in the same order.
                photoChooseList.remove(position);
            }
        });
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score_ping = (int) rating;
            }
        });
        presenter.detailRequest(type, id);
    }

    @OnClick({R.id.txt_sure_goods, R.id.txt_submit_comment, R.id.right_text})
    public void OnMyClik(View v) {
        switch (v.getId()) {
            case R.id.txt_sure_goods:
                // Confirms receipt against the loaded order's id, not the id extra.
                presenter.sureGoodsRequest(agmentCureEntity.getOrderId());
                break;
            case R.id.txt_submit_comment:
                // Only the text is required; the rating defaults to 5 and photos are optional.
                if (TextUtils.isEmpty(content_edit.getText().toString().trim())) {
                    showToast("请输入评价内容");
                    return;
                }
                uploadImage();
                break;
            case R.id.right_text:
                if (agmentCureEntity == null) return;
                //订单可退时为"取消订单"，否则为"帮助"(平台客服)
                if (type == 2 && agmentCureEntity.getCanRefund() != 0) {
                    presenter.cancelOrderRequest(agmentCureEntity.getOrderId());
                } else {
                    AppUtils.toRongCustomerIM(this, "洗衣通客服", "3064");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled pick, which returns no data.
        if (requestCode != IMAGE_REQUEST_CODE || data == null) {
            return;
        }
        // Copies the current list first, because setPhotoAdapter clears photoChooseList before
        // adding from its argument; passing photoChooseList itself would empty it.
        List<ChoosePhotoEntity> list = new ArrayList<>(photoChooseList);
        for (String path : data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT)) {
            ChoosePhotoEntity entity = new ChoosePhotoEntity();
            entity.setPath(path);
            // The suffix is the text after the last dot, so /a/b.c.jpg gives jpg. A path with no
            // dot yields the whole path.
            String[] arr = path.split("\\.");
            entity.setPhotoSuffix(arr[arr.length - 1]);
            list.add(entity);
        }
        setPhotoAdapter(list);
    }

    /**
     * 用 photoData 替换已选照片并刷新选图区，null 为清空
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> photoData) {
        photoChooseList.clear();
        List<String> paths = new ArrayList<>();
        if (photoData != null) {
            photoChooseList.addAll(photoData);
            for (ChoosePhotoEntity entity : photoData) {
                paths.add(entity.getPath());
            }
        }
        // The layout receives only paths; the photo entities stay in photoChooseList.
        photo_layout.addPhoto(paths, AppUtils.getPhotoWidth(this, getScreenWidth()));
    }

    /**
     * 商户寄回(有快递单号)后才能确认收货
     */
    public void isSureGoods(String courierOrderId) {
        // Any non-empty tracking number counts as shipped back.
        boolean isBack = !TextUtils.isEmpty(courierOrderId);
        txt_tishi.setText(isBack ? "寄回快递单号：" + courierOrderId : "商户尚未寄回衣物");
        txt_sure_goods.setEnabled(isBack);
        // Chained here so the review state refreshes every time the shipping state does.
        setShowComment();
    }

    /**
     * 确认收货后才能评价
     */
    public void setShowComment() {
        // Only isReceive equal to 1 enables submitting a review.
        boolean isReceive = agmentCureEntity.getIsReceive() == 1;
        txt_comment_tishi.setText(isReceive ? "请为本次救治评分" : "确认收货后可评价");
        txt_submit_comment.setEnabled(isReceive);
    }

    /**
     * 上传未上传的照片，全部成功后 submitPost
     */
    private void uploadImage() {
        // Photos that already have a URL are skipped, so a retry after a partial failure uploads
        // only the rest.
        final List<ChoosePhotoEntity> uploadList = new ArrayList<>();
        for (ChoosePhotoEntity entity : photoChooseList) {
            if (TextUtils.isEmpty(entity.getUrl())) {
                uploadList.add(entity);
            }
        }
        // With nothing to upload, the post goes out at once and no loading dialog is shown.
        if (uploadList.isEmpty()) {
            submitPost();
            return;
        }
        showLoadingDialog();
        for (final ChoosePhotoEntity entity : uploadList) {
            // All uploads start together, and each callback is moved onto the UI thread before it
            // touches the entities or the dialog.
            new UploadManager().uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(final String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            entity.setUrl(url);
                            // Checks the whole batch after each success, so with three uploads
                            // only the last to finish submits. Because these checks all run on the
                            // UI thread, they do not interleave.
                            for (ChoosePhotoEntity photo : uploadList) {
                                if (TextUtils.isEmpty(photo.getUrl())) return;
                            }
                            dismissLoadingDialog();
                            submitPost();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a failure, that photo's URL stays empty, so later successes in
                            // the same batch never reach submitPost.
                            dismissLoadingDialog();
                            showToast("图片上传失败");
                        }
                    });
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                }
            });
        }
    }

    /**
     * Called only once every selected photo has a URL, and always on the UI thread.
     */
    public abstract void submitPost();

    @Override
    public void onCommentSuccess(ResultEntity entity) {
        showToast("评价成功");
        lay_center.setVisibility(View.GONE);
    }
}
