/*
 * Checks phone and code sign-in on LoginActivity, the AppUtils.toNotLogin gate, and what a
 * successful sign-in leaves behind on the test server, the application and the push alias. The
 * first test runs the whole path: a guest is turned away, signs in, then passes the gate and can
 * open a teaching post.
 */
package com.brinevik.xyb.login;

import android.widget.EditText;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.util.AppUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone + code sign-in, its session key and push alias, and the login gate. */
public class LoginTest extends StandInTest {

    @Test
    public void guestIsSentToLoginAndPassesTheGateAfterSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // toNotLogin returns false for a guest and starts LoginActivity, which is the next started
        // activity.
        assertFalse(AppUtils.toNotLogin(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800001234");
        ((EditText) login.findViewById(R.id.login_code)).setText("1234");
        login.findViewById(R.id.login_submit).performClick();
        // The login screen finishing is the sign that sign-in succeeded.
        waitFor(login::isFinishing);

        // Signing in with this phone creates a users row, and the application's login user id is
        // that row's userId.
        assertNotNull(server.db.find("users", "mobile", "13800001234"));
        assertEquals(server.db.find("users", "mobile", "13800001234").get("userId").getAsLong(),
                XYBApplication.getInstance().getLoginUserId());
        // Once signed in, the same gate returns true.
        assertTrue(AppUtils.toNotLogin(main));
        // The push alias is the login user id as a decimal string.
        assertEquals(String.valueOf(XYBApplication.getInstance().getLoginUserId()), JPushInterface.alias());

        // the sign-in's session key lets a teaching post (StudyActivity -> 图文) open
        RecommendFragment teaching = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        ListView list = teaching.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        assertEquals(PostDetailActivity.class.getName(), shadowOf(teaching).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_submit).performClick();
        // The phone is checked first. Only with a phone typed does the missing code get its own
        // message.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800001234");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
