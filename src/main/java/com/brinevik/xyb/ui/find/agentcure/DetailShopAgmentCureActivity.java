/*
 * Merchant-side view of one repair order, identified by the long extra agmentcure_id. onCreate
 * requests detail with type 2 and that id. onDetailonSuccess stores the returned entity and fills
 * the text fields. Clicks are ignored until the entity exists. Status 1 lets the merchant confirm
 * receipt and status 2 lets the merchant enter a return tracking number; both go through
 * updateStatusRequest, and its success reloads the detail so the screen shows the new state. Other
 * clicks open the clothing list or RongIM chats.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.IAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.IAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.PostPhotoLayout;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.RongIM;

/**
 * 商户查看收到的救治订单(extra agmentcure_id 为订单 id)：收到衣物、填写寄回快递单号、查看衣物、联系用户与客服
 */
public class DetailShopAgmentCureActivity extends BaseActivity<IAgmentCurePresenter> implements IAgmentCureContract.View {

    @BindView(R.id.txt_Addressee_info)
    TextView txt_Addressee_info;
    @BindView(R.id.txt_adress)
    TextView txt_adress;
    @BindView(R.id.txt_clothes_info)
    TextView txt_clothes_info;
    @BindView(R.id.txt_clothes_num)
    TextView txt_clothes_num;
    @BindView(R.id.txt_clothes_mony)
    TextView txt_clothes_mony;
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_express_info)
    TextView txt_express_info;
    @BindView(R.id.txt_agment)
    TextView txt_agment;
    @BindView(R.id.txt_orderNum)
    TextView txt_orderNum;
    @BindView(R.id.txt_orderTime)
    TextView txt_orderTime;
    @BindView(R.id.txt_receiveTime)
    TextView txt_receiveTime;
    @BindView(R.id.txt_backTime)
    TextView txt_backTime;
    @BindView(R.id.txt_orderStatus)
    TextView txt_orderStatus;
    @BindView(R.id.txt_clothes_coupons)
    TextView txt_coupons;
    @BindView(R.id.photo_layout)
    PostPhotoLayout photo_layout;
    @BindView(R.id.lay_status)
    LinearLayout lay_status;
    @BindView(R.id.lay_express)
    LinearLayout lay_express;

    /**
     * -1 when the extra is missing; the detail request is still sent with that value.
     */
    private long orderId;
    /**
     * Null until the first detail response arrives; onMyClik returns early while it is null.
     */
    private AgmentCureEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_shop_agment_cure);
        ButterKnife.bind(this);
        createPresenter(new IAgmentCurePresenter(this));
        orderId = getIntent().getLongExtra("agmentcure_id", -1);
        // Type 2 is the order mode used by IAgmentCureActivity, where agmentcure_id is an order
        // id.
        presenter.detailRequest(2, orderId);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.lay_status, R.id.lay_express, R.id.re_clothes, R.id.txt_ContactUser, R.id.txt_xyt_customer, R.id.right_text})
    public void onMyClik(View v) {
        // Blocks every button, chats and help included, until detail has loaded.
        if (entity == null) return;
        switch (v.getId()) {
            case R.id.lay_status:
                //1 待收衣：确认收到衣物
                if (entity.getOrderStatus() == 1) {
                    // An empty tracking number marks the receive step; the same call with a number
                    // is the ship-back step in showExpressDialog.
                    presenter.updateStatusRequest(orderId, "");
                }
                break;
            case R.id.lay_express:
                //2 救治中：填写寄回快递单号
                if (entity.getOrderStatus() == 2) {
                    showExpressDialog();
                }
                break;
            case R.id.re_clothes:
                // Posted sticky so AddClothingInfoActivity can still pick up the list after it
                // starts and registers.
                EventBus.getDefault().postSticky(entity.getClothes());
                startActivity(new Intent(this, AddClothingInfoActivity.class).putExtra("type", 1));
                break;
            case R.id.txt_ContactUser:
                // The numeric user id becomes a string by concatenation, for use as RongIM's chat
                // target id.
                RongIM.getInstance().startPrivateChat(this, entity.getUserId() + "", entity.getUserName());
                break;
            case R.id.txt_xyt_customer:
                RongIM.getInstance().startPrivateChat(this, "8888888", "救治客服");
                break;
            case R.id.right_text:
                AppUtils.toRongCustomerIM(this, "洗衣通客服", "3064");
                break;
        }
    }

    private void showExpressDialog() {
        final EditText editText = new EditText(this);
        editText.setId(R.id.content_edit);
        editText.setHint("请输入快递单号");
        new AlertDialog.Builder(this).setTitle("寄回衣物").setView(editText).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String courierOrderId = editText.getText().toString().trim();
                        // Empty input only shows a toast. The AlertDialog button has already
                        // closed the dialog, so the merchant must open it again.
                        if (TextUtils.isEmpty(courierOrderId)) {
                            showToast("请输入快递单号");
                            return;
                        }
                        presenter.updateStatusRequest(orderId, courierOrderId);
                    }
                }).show();
    }

    @Override
    public void onDetailonSuccess(AgmentCureEntity entity) {
        this.entity = entity;
        titleBar.setRightTextContent("帮助");
        txt_Addressee_info.setText(entity.getAddresseeName() + "  " + entity.getAddresseePhone());
        txt_adress.setText(entity.getAddress());
        // Joins clothing names with the Chinese enumeration comma, so two items read "A、B". An
        // empty list gives an empty label and a count of 0.
        StringBuilder names = new StringBuilder();
        for (ClothingInfoEntity clothing : entity.getClothes()) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(clothing.getName());
        }
        txt_clothes_info.setText(names);
        txt_clothes_num.setText("共" + entity.getClothes().size() + "件");
        txt_clothes_mony.setText("¥" + entity.getMoney());
        txt_coupons.setText(entity.getCoupons());
        // In status 1 the row shows the action text instead of the server's status name, because
        // tapping it then confirms receipt.
        txt_status.setText(entity.getOrderStatus() == 1 ? "确认收到衣物" : entity.getStatusName());
        // Shows the tracking number once one is set, otherwise the prompt to enter one.
        txt_express_info.setText(TextUtils.isEmpty(entity.getCourierOrderId()) ? "填写寄回快递单号" : entity.getCourierOrderId());
        txt_agment.setText(entity.getShopName());
        txt_orderNum.setText(entity.getOrderNo());
        txt_orderTime.setText(entity.getAddTime());
        txt_receiveTime.setText(entity.getReceiveTime());
        txt_backTime.setText(entity.getBackTime());
        txt_orderStatus.setText(entity.getStatusName());
        photo_layout.setPostData(entity.getPics(), AppUtils.getPhotoWidth(this, getScreenWidth()));
    }

    @Override
    public void onUpdateSuccess(ResultEntity resultEntity) {
        showToast("操作成功");
        // Reloads instead of patching fields, so the status texts and the allowed actions follow
        // the server's new state.
        presenter.detailRequest(2, orderId);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    /**
     * Left empty: this screen issues only detail and status-update requests.
     */
    @Override
    public void onCollectPostSuccess(long res) {
    }

    @Override
    public void onCommentSuccess(ResultEntity entity) {
    }

    @Override
    public void onCancelOrderSuccess(ResultEntity entity) {
    }
}
