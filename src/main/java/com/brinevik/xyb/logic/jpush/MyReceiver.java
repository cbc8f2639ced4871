/*
 * Handles the push SDK's broadcasts. onReceive dispatches on the intent action and logs each one
 * with its extras flattened by printBundle. A custom message is flagged, posted on the default
 * EventBus as the Bundle itself, and sent again as a local broadcast. An opened notification has
 * its EXTRA JSON parsed by handlerMessage, which picks one destination activity and starts it in a
 * new task; XYBApplication.deletePushBage runs after that. Registration, rich-push callbacks,
 * connection changes and unknown actions are only logged.
 */
package com.brinevik.xyb.logic.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.DetailShopAgmentCureActivity;
import com.brinevik.xyb.ui.find.agentcure.WebDetailAgmentCureActivity;
import com.brinevik.xyb.ui.find.recruit.Recruit_Activity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.brinevik.xyb.ui.group.VideoActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.me.MemberCentreActivity;
import com.brinevik.xyb.ui.me.MyEquipmentTransgerActivity;
import com.brinevik.xyb.ui.me.MyIdleActivity;
import com.brinevik.xyb.ui.me.PostCheckActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.ui.message.ChatActivity;
import com.brinevik.xyb.ui.message.SystemMessageActivity;
import com.brinevik.xyb.ui.shopping.OrderDetailActivity;
import com.brinevik.xyb.web.NewWebActivity;

import java.util.Iterator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Written as 1 under the "has_new_message" key of every custom-message bundle before that
     * bundle is posted on the EventBus.
     */
    public final static int HAS_NEW_MESSAGE = 0x1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logging and dispatch both run inside this try, so an exception from printBundle or from
        // any branch, such as a NumberFormatException from handlerMessage, is caught below and the
        // rest of that branch is skipped.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each action is compared with the literal on the left, so a null action matches
            // nothing and falls through to the final log-only branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " +
                        bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the id is absent; the id is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Each received notification raises the launcher badge; opening a notification
                // takes one off it again below.
                XYBApplication.getInstance().addPushBage(context);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知" + bundle.getString("cn.jpush.android.EXTRA"));
                // handlerMessage runs before the badge call, so if it throws, for instance on a
                // non-numeric id, the catch is reached and deletePushBage does not run for this
                // notification.
                handlerMessage(context, bundle);
                XYBApplication.getInstance().deletePushBage(context);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The int and boolean keys are read with their own typed getters because
            // Bundle.getString returns null for a value stored as another type; every other key is
            // printed through getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped, so it adds no line to the
                // result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // The JSON is expanded into one line per top-level key, each still labelled
                    // with the EXTRA key: EXTRA {"postId":"5"} gives "key:cn.jpush.android.EXTRA,
                    // value: [postId - 5]". Text that is not a JSON object adds nothing and only
                    // logs an error.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //自定义消息推送
    private void processCustomMessage(Context context, Bundle bundle) {
        // The incoming bundle itself is changed and then posted, so EventBus subscribers for
        // Bundle receive the push fields plus has_new_message = 1.
        bundle.putInt("has_new_message", HAS_NEW_MESSAGE);
        EventBus.getDefault().post(bundle);
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // The same message also goes out as a local broadcast, which LocalBroadcastManager
        // delivers only to receivers registered with it in this process.
        Intent msgIntent = new Intent("com.brinevik.xyb.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // The extras string is attached only when it parses as a JSON object with at least one
        // key; "{}" or non-object text such as "[1]" leaves the intent with the message alone.
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    private void handlerMessage(Context mContext, Bundle bundle) {
        bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Every field starts as an empty string, and relateId as 0, so the equals and isEmpty
        // tests below work whether or not a key was present.
        String postId = "";
        String userId = "";
        String userName = "";
        String postType = "";
        String pushType = "";
        String relateType = "";
        long relateId = 0L;
        String model = "";
        String type = "";
        String id = "";
        String isShop = "";
        String  updateUrl="";
        String title="";
        // Keys are read in order inside one try, so a parse failure keeps every field not yet read
        // at its empty default and routing continues; a null extra reads as "{}" and opens the main
        // screen.
        try {
            JSONObject extraJson = new JSONObject(extras == null ? "{}" : extras);
            if (extraJson.has("postId")) {
                postId = extraJson.getString("postId");
            }
            if (extraJson.has("userId")) {
                userId = extraJson.getString("userId");
            }
            if (extraJson.has("userName")) {
                userName = extraJson.getString("userName");
            }
            if (extraJson.has("postType")) {
                postType = extraJson.getString("postType");
            }
            if (extraJson.has("pushType")) {
                pushType = extraJson.getString("pushType");
            }
            if (extraJson.has("relateType")) {
                relateType = extraJson.getString("relateType");
                // relateId is read only together with relateType. A relateType without relateId
                // throws here, so updateUrl, title, model, type, id and isShop all stay empty.
                relateId = extraJson.getLong("relateId");
            }
            if (extraJson.has("updateUrl")) {
                updateUrl = extraJson.getString("updateUrl");
            }
            if (extraJson.has("title")) {
                title = extraJson.getString("title");
            }
            if (extraJson.has("model")) {
                model = extraJson.getString("model");
            }
            if (extraJson.has("type")) {
                type = extraJson.getString("type");
            }
            if (extraJson.has("id")) {
                id = extraJson.getString("id");
            }
            if (extraJson.has("isShop")) {
                isShop = extraJson.getString("isShop");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //通过Intent跳转到指定的页面
        Intent i = null;
        // Branches are tried in a fixed priority: postId, then userId, then pushType 4 to 10, then
        // relateType 1 to 3, then updateUrl, then model. The main screen opens only when none of
        // them applies. For example, extras {"postId":"7","userId":"3"} open post 7 and ignore the
        // user.
        if (!TextUtils.isEmpty(postId)) {
            // postType "2" opens the video detail screen; any other value, including an absent
            // one, opens the post detail screen. In both cases Long.parseLong throws on a
            // non-numeric postId.
            if ("2".equals(postType)) {
                i = new Intent(mContext, VideoDetailActivity.class);
                i.putExtra("post_id", Long.parseLong(postId));
            } else {
                i = new Intent(mContext, PostDetailActivity.class);
                i.putExtra("post_id", Long.parseLong(postId));
            }
        } else if (!TextUtils.isEmpty(userId)) {
            // userId is parsed to a long, while userName is passed as read and may be empty.
            i = new Intent(mContext, ChatActivity.class);
            i.putExtra("user_id", Long.parseLong(userId));
            i.putExtra("user_name", userName);
        } else if (pushType.equals("4")) {
            i = new Intent(mContext, RecommendFragment.class);
        } else if (pushType.equals("5")) {
            i = new Intent(mContext, VideoActivity.class);
        } else if (pushType.equals("6")) {
            i = new Intent(mContext, MainActivity.class);
        } else if (pushType.equals("7")) {
            i = new Intent(mContext, Recruit_Activity.class);
        } else if (pushType.equals("8")) {
            i = new Intent(mContext, MyIdleActivity.class);
        } else if (pushType.equals("9")) {
            i = new Intent(mContext, MyEquipmentTransgerActivity.class);
        } else if (pushType.equals("10")) {
            i = new Intent(mContext, SystemMessageActivity.class);
            i.putExtra("title" , "系统通知");
            i.putExtra("type" , 1);
        } else if (relateType.equals("1")) {
            i = new Intent(mContext, RelateDetailActivity.class);
            i.putExtra("type", 1);
            i.putExtra("relateId", relateId);
        } else if (relateType.equals("2")) {
            i = new Intent(mContext, RelateDetailActivity.class);
            i.putExtra("type", 2);
            i.putExtra("relateId", relateId);
        } else if (relateType.equals("3")) {
            i = new Intent(mContext, RelateDetailActivity.class);
            i.putExtra("type", 3);
            i.putExtra("relateId", relateId);
        }else if (!TextUtils.isEmpty(updateUrl)){
            // Besides the url and title extras, a sticky HttpDialogBean with the same title and
            // url and shareType "0" is posted. EventBus keeps sticky events, so a subscriber that
            // registers after this call still receives it.
            i = new Intent(mContext, NewWebActivity.class);
            i.putExtra("title",title);
            i.putExtra("url",updateUrl);
            HttpDialogBean httpDialogBean = new HttpDialogBean();
            httpDialogBean.setTitle(title);
            httpDialogBean.setPopupUrl(updateUrl);
            httpDialogBean.setShareType("0");
            EventBus.getDefault().postSticky(httpDialogBean);
        } else if (!TextUtils.isEmpty(model)) {
            // Model names match case-insensitively. A model that is not listed, or a listed model
            // whose type does not match, leaves i null, so no screen opens.
            if (model.equalsIgnoreCase("user")) {//跳到某个页面
                i = new Intent(mContext, UserCenterActivity.class);
                // An absent id stays empty and makes Long.parseLong throw, which ends handling in
                // the catch of onReceive.
                i.putExtra("user_id", Long.parseLong(id));
            } else if (model.equalsIgnoreCase("coupon")){
                i = new Intent(mContext, CouponListActivity.class);
            } else if (model.equalsIgnoreCase("mall")){
                if (type.equalsIgnoreCase("info")){
                    i = new Intent(mContext, OrderDetailActivity.class);
                    // The order id is passed as the raw string, unlike the user and treatment ids,
                    // which are parsed to long.
                    i.putExtra("order_id",id);
                }
            } else if (model.equalsIgnoreCase("treat")){
                if (type.equalsIgnoreCase("info")){
                    // isShop "1" opens the shop variant; any other value, including empty, opens
                    // the web variant with type 2.
                    if (isShop.equalsIgnoreCase("1")){
                        i = new Intent(mContext, DetailShopAgmentCureActivity.class);
                        i.putExtra("agmentcure_id", Long.parseLong(id));
                    }else {
                        i = new Intent(mContext, WebDetailAgmentCureActivity.class);
                        i.putExtra("type",2);
                        i.putExtra("agmentcure_id", Long.parseLong(id));
                    }
                }
            } else if (model.equalsIgnoreCase("postCheck")){
                if (type.equalsIgnoreCase("info")){
                    i = new Intent(mContext, PostCheckActivity.class);
                }
            } else if (model.equalsIgnoreCase("mallVip")){
                if (type.equalsIgnoreCase("list")){
                    i = new Intent(mContext, MemberCentreActivity.class);
                }
            } else if (model.equalsIgnoreCase("mall_goods")) {
                if (type.equalsIgnoreCase("info")) {
                    // goodsId is passed as the raw id string.
                    i = new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId" , id);
                }
            }
        } else {
            i = new Intent(mContext, MainActivity.class);
        }
        // 没有匹配的页面时不跳转
        if (i == null) {
            return;
        }
        //这个flag是必须用的
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The NEW_TASK flag set above is what lets an activity be started from a context that is
        // not an Activity, such as the one a receiver gets. Because setFlags replaces rather than
        // adds, it is the only flag on the intent.
        mContext.startActivity(i);
    }
}
