/*
 * Checks the application object Robolectric builds from the manifest: it is registered as the
 * singleton, the OkGo client exists, and a missing login falls back to a guest profile. The second
 * test shows that saving a user replaces the guest, and saving null restores it.
 */
package com.brinevik.xyb;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** XYBApplication created from the manifest runs onCreate through initData. */
public class ApplicationTest extends StandInTest {

    @Test
    public void startsWithGuestProfileAndOkGo() {
        XYBApplication app = (XYBApplication) RuntimeEnvironment.getApplication();
        assertSame(app, XYBApplication.getInstance());
        assertNotNull(OkGo.getInstance().getOkHttpClient());
        LoginResultEntity user = app.getUserLoginInfo();
        // 999 is the guest user's id, and the guest's display name is the fixed guest text.
        assertEquals(999, user.getUserId());
        assertEquals("游客用户", app.getUserName());
    }

    @Test
    public void logoutFallsBackToGuest() {
        XYBApplication app = XYBApplication.getInstance();
        LoginResultEntity user = new LoginResultEntity();
        user.setNickName("张三");
        app.saveLoginInfo(user);
        assertEquals("张三", app.getUserName());
        // Saving null is treated as a logout, after which the id reverts to the guest's 999.
        app.saveLoginInfo(null);
        assertEquals(999, app.getLoginUserId());
    }
}
