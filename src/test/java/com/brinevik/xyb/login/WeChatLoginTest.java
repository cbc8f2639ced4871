package com.brinevik.xyb.login;

import android.app.Application;
import android.os.Bundle;

import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers to the app (WXEntryActivity): sign-in through the stand-in's WeChat service, and a share result. */
public class WeChatLoginTest extends StandInTest {

    /** Hands WeChat's answer to WXEntryActivity the way WeChat does (an Intent the SDK's handleIntent accepts). */
    private static WXEntryActivity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatCodeSignsTheUserIn() throws Exception {
        XYBApplication.getInstance().setWxType(1); // sign-in, not a share
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-test-code";
        WXEntryActivity activity = answer(resp);
        waitFor(activity::isFinishing);
        assertEquals(1002, XYBApplication.getInstance().getUserId_2());
        assertTrue(AppUtils.toNotLogin(activity));
    }

    @Test
    public void shareResultIsShown() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(resp).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
