/*
 * Drives SettingActivity under Robolectric: each test builds the screen, clicks one row and checks
 * the text it shows, the activity it starts, the toast it raises or the data server.db holds
 * afterwards. Tests that need a user's data call signIn first. The notification and cache tests
 * set up system state before the screen is built, so the screen reads that state when it is
 * created.
 */
package com.brinevik.xyb.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.Web1;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.UpdatePhoneActivity;
import com.brinevik.xyb.ui.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: phone change, notifications, cache, update check, web pages and logout. */
public class SettingTest extends StandInTest {

    /**
     * Throws ClassCastException when the id does not name a TextView.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newPhoneIsSavedAndShownMasked() throws Exception {
        signIn(1002);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.phone_layout).performClick();
        // The intent the phone row started is handed to the new UpdatePhoneActivity, so it is
        // launched as the setting screen launched it.
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) update.findViewById(R.id.login_phone)).setText("13912345678");
        ((EditText) update.findViewById(R.id.login_code)).setText("1234");
        update.findViewById(R.id.login_submit).performClick();
        // Submitting is asynchronous; waiting until the update screen finishes orders the
        // assertions after the change is confirmed.
        waitFor(update::isFinishing);
        // The setting screen keeps the first three and last four digits and masks the middle four,
        // so 13912345678 becomes 139****5678.
        assertEquals("139****5678", text(setting, R.id.phone_text));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Checks that the change reached the user's row in server.db, not only the screen.
        assertEquals("13912345678", server.db.user(1002).get("mobile").getAsString());
    }

    @Test
    public void disabledNotificationsLeadToTheSystemSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the screen is built, so the row shows the off state
        // when it is created.
        shadowOf(manager).setNotificationsEnabled(false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已关闭-去开启", text(setting, R.id.msg_push_img));
        setting.findViewById(R.id.msg_push_img).performClick();
        // The click opens a dialog; its confirm button is what starts the system's app details
        // settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.complete_txt).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        File image = new File(RuntimeEnvironment.application.getCacheDir(), "image_manager_disk_cache/a.0");
        image.getParentFile().mkdirs();
        // 2048 zero bytes in the image disk cache folder; 2048 / 1024 gives the 2.00KB the label
        // should show.
        Files.write(image.toPath(), new byte[2048]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "2.00KB".equals(text(setting, R.id.cache_size_text)));
        setting.findViewById(R.id.clear_cache_layout).performClick();
        // Clearing finishes after the click returns, so the file's deletion is checked only after
        // the label has changed.
        waitFor(() -> "OKB".equals(text(setting, R.id.cache_size_text)));
        assertFalse(image.exists());
    }

    @Test
    public void newerVersionOpensTheMarketAndPagesOpenInWeb1() throws Exception {
        signIn(1002);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The label is filled in by the update check, after which it shows both the current and
        // the newer version.
        waitFor(() -> text(setting, R.id.txt_update).equals("1.0(立即更新到新版1.1.0)"));
        setting.findViewById(R.id.re_update).performClick();
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb", shadowOf(setting).getNextStartedActivity().getDataString());
        // The about row is clicked only after this, so the started intent is read once the
        // settings info is in place.
        waitFor(() -> setting.findViewById(R.id.msg_push_img).isSelected()); // settings info (push on) arrived
        setting.findViewById(R.id.about_layout).performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(Web1.class.getName(), web.getComponent().getClassName());
        // The v parameter in the page URL equals the newer version named in the update label.
        assertEquals("http://www.laundry-app.example/web/yt/v/index.html?v=1.1.0", web.getStringExtra("url"));
    }

    @Test
    public void guestOpensTheAgreement() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> setting.findViewById(R.id.msg_push_img).isSelected()); // the guest's settings info arrived
        setting.findViewById(R.id.agreement_layout).performClick();
        // Without signIn, the agreement row still starts a page whose url extra is read here.
        assertEquals("http://www.laundry-app.example/web/agreement/agreement.html", shadowOf(setting).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void logoutReturnsToTheGuestProfile() throws Exception {
        signIn(1002);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout_btn).performClick();
        // Logout takes effect within the click: the login id is already 999 without any wait.
        assertEquals(999, XYBApplication.getInstance().getLoginUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // tab_index 4 opens MainActivity on the tab that holds txt_name; the guest name there
        // shows the signed-out state reached the profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_index", 4)).setup().get();
        waitFor(() -> "游客用户".equals(((TextView) main.findViewById(R.id.txt_name)).getText().toString()));
    }
}
