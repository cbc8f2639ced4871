/*
 * Feeds WeChat SDK responses to WXEntryActivity and checks the outcome. answer() serialises a
 * response into the Bundle and Intent the SDK sends, then builds WXEntryActivity from that Intent.
 * Login tests first call tapWeChat, which taps 微信登录, sees the not-installed toast and leaves
 * wxType 1 on the application. The auth code in the response is then looked up in the server's
 * wxUsers table, which decides whether an existing user is signed in or a new one is created.
 */
package com.brinevik.xyb.login;

import android.app.Application;
import android.os.Bundle;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.me.NewUserInfoActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers to the app (WXEntryActivity): sign-in from the login screen through the stand-in's WeChat service, and a share result. */
public class WeChatLoginTest extends StandInTest {

    /** Hands WeChat's answer to WXEntryActivity the way WeChat does (an Intent the SDK's handleIntent accepts). */
    private static WXEntryActivity answer(BaseResp resp) {
        // The response fields go into the bundle together with the SDK's token key, and the target
        // package is this app.
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send starts an activity in the target package. The test picks up the started Intent and
        // builds WXEntryActivity from it, so the activity handles the response on creation.
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps 微信登录 on the login screen; WeChat isn't installed here, so the SDK's sendReq refuses and the screen says so. */
    private static LoginActivity tapWeChat() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_wechat).performClick();
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The tap leaves wxType 1 on the application even though the request was refused, and
        // answer() runs with that value in place.
        assertEquals(1, XYBApplication.getInstance().getWxType());
        return login;
    }

    /**
     * Builds a successful auth response carrying the code that the server looks up in wxUsers.
     */
    private static SendAuth.Resp code(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatUserIsSignedInThroughTheLoginScreen() throws Exception {
        LoginActivity login = tapWeChat();
        answer(code("wx-test-code"));
        waitFor(login::isFinishing);
        // wx-test-code belongs to the existing user 1002, who is signed in and aliased as "1002".
        assertEquals(1002, XYBApplication.getInstance().getLoginUserId());
        assertTrue(AppUtils.toNotLogin(login));
        assertEquals("1002", JPushInterface.alias());
        // An existing user is not sent on to any further screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newWeChatUserIsSavedAndSentToTheProfileStep() throws Exception {
        // A copy of the known wxUsers row with a new code and openid is one the users table does
        // not know yet.
        JsonObject wx = server.db.find("wxUsers", "code", "wx-test-code").deepCopy();
        wx.addProperty("code", "wx-new-code");
        wx.addProperty("openid", "o-wx-new");
        server.db.table("wxUsers").add(wx);
        LoginActivity login = tapWeChat();
        answer(code("wx-new-code"));
        waitFor(login::isFinishing);
        // Signing in creates a users row carrying that openId, and the new user is sent on to
        // NewUserInfoActivity.
        long userId = server.db.find("users", "openId", "o-wx-new").get("userId").getAsLong();
        assertEquals(userId, XYBApplication.getInstance().getLoginUserId());
        assertEquals(NewUserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareResultIsShown() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A successful share response finishes the entry activity at once and shows 分享成功.
        assertTrue(answer(resp).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
