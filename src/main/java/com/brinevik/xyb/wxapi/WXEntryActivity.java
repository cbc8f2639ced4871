/*
 * Receives WeChat SDK callbacks for sharing and sign-in and turns them into EventBus events or a
 * server login. onCreate creates and registers the API object and passes the launching intent to
 * handleIntent, which calls back onReq or onResp; onNewIntent does the same for later intents. On
 * success, onResp branches on the application-wide wxType. Share modes finish after a toast or an
 * event post. Other modes exchange the auth code in getAccessToken, then either post the open id
 * or continue through getUserMesg to login. The fields openId, unionid, nickName and avatar are
 * filled across these asynchronous steps and read together by login.
 */
package com.brinevik.xyb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.entity.ShareSuccessEntity;
import com.brinevik.xyb.entity.WXAccessTokenEntity;
import com.brinevik.xyb.entity.WxIdEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.LoggerUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and detached in onDestroy; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
    private String openId;
    private String unionid;
    private String nickName;
    private String avatar;

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");                 //到微信注册app
        api.handleIntent(getIntent(), this);
        LoggerUtil.d("WXEntryActivity", "oncreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setContentView(R.layout.activity_wx_entity);
        // setIntent makes getIntent() return this newer intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
        LoggerUtil.d("WXEntryActivity", "onNewIntent");
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        LoggerUtil.d("WXEntryActivity", "onReq");
        // No request type is handled; every request is only logged.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }


    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp baseResp) {
        LoggerUtil.d("WXEntryActivity", "onResp code : " + baseResp.errCode);
        LoggerUtil.d("WXEntryActivity", "onResp str : " + baseResp.errStr);

        // Error codes other than the three listed take no action and leave the activity open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // A denied authorization shows the share-failure text and closes the activity.
                showToast(getString(R.string.share_fail));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // wxType 0 is a plain share, and 2 and 3 post share-result events for subscribers.
                // Any other value is treated as a sign-in, so the response is cast to
                // SendAuth.Resp to read its authorization code.
                if (XYBApplication.getInstance().getWxType() == 0) {//分享
                    showToast(getString(R.string.share_success));
                    finish();
                } else if (XYBApplication.getInstance().getWxType() == 2) {
                    ShareSuccessEntity entity = new ShareSuccessEntity();
                    entity.setShareSucess(true);
                    EventBus.getDefault().post(entity);
                    finish();
                } else if (XYBApplication.getInstance().getWxType() == 3) {
                    ShareOkEntity entity = new ShareOkEntity();
                    entity.setOk(true);
                    entity.setDefectsOk(true);
                    EventBus.getDefault().post(entity);
                    finish();
                } else {
                    String code = ((SendAuth.Resp) baseResp).code;
                    getAccessToken(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
        }
    }

    /**
     * Exchanges the authorization code for an access token with an OkHttp GET whose callback runs
     * on a background thread. The loading dialog is dismissed on failure too. On success, wxType 8
     * means account binding, so only the open id is posted and the activity finishes; otherwise
     * the token and open id go to getUserMesg.
     */
    private void getAccessToken(String code) {

        showLoadingDialog();
        String requuestUrl = HttpRequestManager.getSettingUrl(R.string.wx_access_token_url) + "?appid="
                + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";

        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(requuestUrl);
        builder.method("GET", null);
        httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // An OkHttp body can be read only once, so its text is kept in str for parsing.
                String str = response.body().string();
                WXAccessTokenEntity wxAccessTokenEntity = GsonUtils.gosnUtils().getGson().fromJson(str, WXAccessTokenEntity.class);
                // Stored in fields because login() later sends both ids.
                openId = wxAccessTokenEntity.getOpenid();
                unionid = wxAccessTokenEntity.getUnionid();
                if (XYBApplication.getInstance().getWxType() == 8) {//微信绑定
                    WxIdEntity entity = new WxIdEntity();
                    entity.setOpenId(openId);
                    EventBus.getDefault().post(entity);
                    WXEntryActivity.this.finish();
                } else {//微信登录
                    getUserMesg(wxAccessTokenEntity.getAccess_token(), wxAccessTokenEntity.getOpenid());
                }
            }
        });
    }


    /**
     * Sends both WeChat ids to the app server; before posting, the reply is completed with the
     * open id, the platform, and the nickname and avatar gathered earlier.
     */
    private void login() {
        showLoadingDialog();
        JsonObject body = new JsonObject();
        body.addProperty("openId", openId);
        body.addProperty("platFormType", "weixin");
        body.addProperty("unionId", unionid);
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/login", body, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                dismissLoadingDialog();
                entity.setOpenId(openId);
                entity.setPlatFormType("weixin");
                entity.setNickName(nickName);
                entity.setAvatar(avatar);
                // Login data is saved only when no profile edit is required, but the entity is
                // posted in both cases and the activity finishes.
                if (!entity.isNeedEditProfile())
                    XYBApplication.getInstance().saveLoginInfo(entity);
                EventBus.getDefault().post(entity);
                WXEntryActivity.this.finish();
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                // On failure the message is shown and the activity stays open.
                dismissLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * Fetches the WeChat profile with the token and open id to get the nickname and avatar URL.
     */
    private void getUserMesg(String accessToken, String openId) {
        String urlStr = HttpRequestManager.getSettingUrl(R.string.wx_user_info_url) + "?access_token=" + accessToken
                + "&openid=" + openId;
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(urlStr);
        builder.method("GET", null);
        httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String str = response.body().string();

                // If the reply is not JSON or lacks a key, the exception is logged and any field
                // not yet assigned keeps its earlier value (null on first use); login still runs.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    nickName = jsonObject.getString("nickname");
                    avatar = jsonObject.getString("headimgurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // OkHttp delivers this callback off the main thread, and login() shows a loading
                // dialog and may show a toast, so it is posted to the UI thread.
                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login();
                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Detaches the SDK object created in onCreate before destruction; the null check covers an
        // activity destroyed before api was assigned.
        if (api != null) {
            api.detach();
        }
        super.onDestroy();
    }
}
