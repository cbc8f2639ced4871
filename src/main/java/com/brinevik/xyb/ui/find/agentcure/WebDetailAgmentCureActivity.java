/*
 * Order-detail screen built on IAgmentCureActivity that reacts to presenter callbacks for detail,
 * update, cancel and favorite results, and routes button taps to RongIM chats, a favorite toggle
 * or SendPayDataActivity. onDetailonSuccess stores the loaded entity. The click handlers and the
 * favorite callback then read that entity. onDetailonSuccess also fills userList, which
 * getUserInfo searches whenever RongIM asks for a chat participant's name and avatar. Because
 * onCreate registers the activity as provider, lookups made before details arrive find no list and
 * get null.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class WebDetailAgmentCureActivity extends IAgmentCureActivity implements RongIM.UserInfoProvider {

    @BindView(R.id.txt_ContactUser)
    TextView txt_ContactUser;
    @BindView(R.id.txt_contact_shop)
    TextView txt_contact_shop;
    @BindView(R.id.txt_contact_customer)
    TextView txt_contact_customer;
    @BindView(R.id.txt_xyt_customer)
    TextView txt_xyt_customer;
    @BindView(R.id.txt_collectv)
    TextView txt_collectv;
    @BindView(R.id.txt_pay_mony)
    TextView txt_pay_mony;


    /**
     * Null until details load, then three entries: the logged-in user, the fixed account 8888888,
     * and either the order's user (type 1) or the shop user (any other type).
     */
    ArrayList<UserModel> userList = null;

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPhotoAdapter(null);
        // Lets RongIM call getUserInfo for ids it displays; the true flag asks RongIM to cache the
        // returned UserInfo.
        RongIM.setUserInfoProvider(this,true);
    }

    /**
     * All six bound views land here; only the pay case uses the shared Intent, and the cases that
     * read agmentCureEntity return early while it is still null.
     */
    @OnClick({R.id.txt_ContactUser, R.id.txt_xyt_customer, R.id.txt_contact_shop, R.id.txt_pay_mony, R.id.txt_contact_customer, R.id.txt_collectv})
    public void onMyClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.txt_ContactUser:
                // The chat needs the shop user's id and name, which exist only after
                // onDetailonSuccess.
                if (agmentCureEntity==null)return;
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(this, agmentCureEntity.getShopUserId()+"", agmentCureEntity.getShopUserName());
                }
                break;
            case R.id.txt_xyt_customer:
                if (agmentCureEntity==null)return;
                if (RongIM.getInstance() != null) {
                    // Sends a greeting that names the shop to account 8888888 before opening that
                    // chat; the second argument is the push content and the empty third one the
                    // push data, and the send outcome is not awaited before startPrivateChat runs.
                    RongIM.getInstance().sendMessage(Message.obtain("8888888", Conversation.ConversationType.PRIVATE, TextMessage.obtain(agmentCureEntity.getShopName() + "你好")), "代工救治有人在咨询", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    RongIM.getInstance().startPrivateChat(this, "8888888", "救治客服");
                }
                break;
            case R.id.txt_contact_shop:
                if (agmentCureEntity==null)return;
                if (RongIM.getInstance() != null) {
                    // Same flow as the txt_xyt_customer case; only the greeting text differs, with
                    // a comma after the shop name.
                    RongIM.getInstance().sendMessage(Message.obtain("8888888", Conversation.ConversationType.PRIVATE, TextMessage.obtain(agmentCureEntity.getShopName()+",你好")), "代工救治有人在咨询", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    RongIM.getInstance().startPrivateChat(this, "8888888", "救治客服");
                }
                break;
            case R.id.txt_contact_customer:
                // Opens the chat with fixed id 3064 and does not read the order entity, so it
                // works before details load.
                RongIM.getInstance().startPrivateChat(this, "3064", "洗衣通客服");
                break;
            case R.id.txt_collectv:
                if (agmentCureEntity==null)return;
                // The favorite request is sent only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    // A favId of 0 means not yet favorited, so the shop is collected with -1 as
                    // the second argument; otherwise the existing favId is cancelled, and
                    // onCollectPostSuccess stores the id that comes back.
                    if (agmentCureEntity.getFavId()==0) {
                        presenter.collectPostRequest(agmentCureEntity.getShopId(), -1);
                    } else {
                        presenter.cancelCollectPostRequest(agmentCureEntity.getFavId());
                    }
                }
                break;
            case R.id.txt_pay_mony:
                // The inherited id is -1 when no shop id is known, so a toast is shown and no
                // screen opens.
                if (id==-1) {
                    showToast("获取商户信息失败");
                    return;
                }
                intent.setClass(this, SendPayDataActivity.class);
                intent.putExtra("shopId", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void submitPost() {
        String pics;
        // A non-empty videoUrl is sent alone; photos are used only when there is no video.
        if (!TextUtils.isEmpty(videoUrl)) {
            pics = videoUrl;
        } else {
            StringBuilder strBuilder = new StringBuilder();
            for (ChoosePhotoEntity photoEntity : photoChooseList) {
                if (photoEntity != null) {
                    // The comma goes before every URL except the first, and null entries are
                    // skipped, so photos a, null, b give "a,b" with no empty slot.
                    if (strBuilder.length() > 0) {
                        strBuilder.append(",");
                    }
                    strBuilder.append(photoEntity.getUrl());
                }
            }
            pics = strBuilder.toString();
        }
        // Content is trimmed, and the score and order id are passed as strings.
        presenter.submitPostRequest(agmentCureEntity.getShopId(), content_edit.getText().toString().trim(), pics, score_ping + "", String.valueOf(agmentCureEntity.getOrderId()));
    }

    @Override
    public void onUpdateSuccess(ResultEntity resultEntity) {
        // Only a result of 1 marks the entity received and hides lay_sure_goods; setShowComment
        // runs for any result.
        if (resultEntity.getResult() == 1) {
            showToast("操作成功");
            agmentCureEntity.setIsReceive(1);
            lay_sure_goods.setVisibility(View.GONE);
        }
        setShowComment();
    }

    @Override
    public void onFailure(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onCancelOrderSuccess(ResultEntity resultEntity) {
        // Any non-zero result counts as accepted: the right title text is replaced and made
        // unclickable, then the screen closes.
        if (resultEntity.getResult() != 0) {
            titleBar.setRightTextContent("订单已取消");
            titleBar.getRightText().setClickable(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.line));
            showToast("已提交取消订单’等待审核");

            finish();
        }
    }

    @Override
    public void onDetailonSuccess(AgmentCureEntity agmentCureEntity) {
        this.agmentCureEntity = agmentCureEntity;
        // Both branches share the first two entries; type 1 adds the order's user, and other types
        // add the shop user, so getUserInfo resolves the other side of the chat.
        if (type == 1) {
            userList = new ArrayList<>();
            userList.add(new UserModel(XYBApplication.getInstance().getLoginUserId() + "", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
            userList.add(new UserModel("8888888", "救治客服", "http://images.example/1505470485145895-IMG_1800.JPG"));
            userList.add(new UserModel(this.agmentCureEntity.getUserId() + "", this.agmentCureEntity.getUserName(), this.agmentCureEntity.getAvatar()));
        } else {
            userList = new ArrayList<>();
            userList.add(new UserModel(XYBApplication.getInstance().getLoginUserId() + "", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
            userList.add(new UserModel("8888888", "救治客服", "http://images.example/1505470485145895-IMG_1800.JPG"));
            userList.add(new UserModel(this.agmentCureEntity.getShopUserId() + "", this.agmentCureEntity.getShopUserName(), this.agmentCureEntity.getShopUserAvatar()));
        }

        // With isComment 0 both layouts show; with 1 both hide; with another value, say 2,
        // comment_layout shows and lay_center hides.
        if (type == 2) {
            if (this.agmentCureEntity.getIsComment() == 1) {
                comment_layout.setVisibility(View.GONE);
            } else {
                comment_layout.setVisibility(View.VISIBLE);
            }
            if (this.agmentCureEntity.getIsComment() == 0) {
                lay_center.setVisibility(View.VISIBLE);
            } else {
                lay_center.setVisibility(View.GONE);
            }
        }

        // The heart icon and colour follow favId the same way as in onCollectPostSuccess, so both
        // places must stay in step.
        if (this.agmentCureEntity.getFavId()==0) {
            txt_collectv.setTextColor(getResources().getColor(R.color.sub_content));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            txt_collectv.setTextColor(getResources().getColor(R.color.blue_nor));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        // Every type starts with this label; for type 2 a canRefund of 0 hides and empties it, and
        // any other value shows the cancel label in blue_hor.
        titleBar.setRightTextContent("帮助");
        if (type == 2) {
            if (this.agmentCureEntity.getCanRefund() == 0) {
                titleBar.getRightText().setVisibility(View.GONE);
                titleBar.setRightTextContent("");
            } else {
                titleBar.getRightText().setVisibility(View.VISIBLE);
                titleBar.setRightTextContent("取消订单");
                titleBar.getRightText().setTextColor(getResources().getColor(R.color.blue_hor));
            }
            if (this.agmentCureEntity.getIsReceive() == 0) {
                lay_sure_goods.setVisibility(View.VISIBLE);
            } else {
                lay_sure_goods.setVisibility(View.GONE);
            }
        }
        // Runs for every type, after the type-2 settings.
        isSureGoods(this.agmentCureEntity.getCourierOrderId());
    }

    @Override
    public void onCollectPostSuccess(long res) {
        // A res of 0 is shown as uncollected; any other value is kept as the new favId, so the
        // next tap cancels by that id.
        if (res == 0) {
            showToast("取消收藏成功");
            txt_collectv.setTextColor(getResources().getColor(R.color.sub_content));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            showToast("收藏成功");
            txt_collectv.setTextColor(getResources().getColor(R.color.blue_nor));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        agmentCureEntity.setFavId(res);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // The user list is only filled once the order details have loaded
        if (userList == null) {
            return null;
        }
        // Exact string match on the id; the first matching entry wins, and an id not in the list
        // yields null.
        for (UserModel model : userList) {
            if (model.getId().equals(userId)) {
                return new UserInfo(model.getId(), model.getName(), Uri.parse(model.getUrl()));
            }
        }
        return null;
    }

    // Clicks on this screen are handled by onMyClick
    @Override
    public void onClick(View view) {
    }
}
