/*
 * Tests the profile screens and the area picker under Robolectric, checking results in server.db.
 * Helpers open the profile and wait for the loaded nickname, walk the three-level area picker by
 * building each ChooseAddressActivity from the intent the previous screen started, and fake a
 * gallery row for a picked image. Most tests sign in as 1002, click through a screen and check the
 * saved row, the latest toast or the next started activity. The offline tests make the first
 * profile load fail, then check that area and avatar changes wait until a reload succeeds.
 */
package com.brinevik.xyb.me;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.find.agentcure.AddNewAddressActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.me.ChooseAddressActivity;
import com.brinevik.xyb.ui.me.NewUserInfoActivity;
import com.brinevik.xyb.ui.me.UserInfoActivity;
import com.brinevik.xyb.util.utils.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: editing it (nickname, skills, area, avatar), completing it after a first sign-in; the area picker. */
public class UserInfoTest extends StandInTest {

    /**
     * Waiting for the given nickname shows the profile load has finished; calling it again after a
     * save proves the saved value is what loads back.
     */
    private UserInfoActivity open(String nickName) throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.user_name_edit);
        waitFor(() -> nickName.equals(name.getText().toString()));
        return activity;
    }

    /** Picks 广东省 广州市 天河区 in the pickers from the first one's intent; returns the intent the last one starts. */
    private Intent pickArea(Intent next) throws Exception {
        // Positions 0, 0 and 1 are clicked at the three levels in turn; each level is built from
        // the intent the previous one started, so next carries the chain and ends as the intent
        // the third level starts.
        for (int pick : new int[]{0, 0, 1}) {
            ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, next).setup().get();
            ListView list = choose.findViewById(R.id.list_view);
            // Items arrive asynchronously; clicking position pick needs at least pick + 1 rows.
            waitFor(() -> list.getCount() > pick);
            list.performItemClick(null, pick, 0);
            next = shadowOf(choose).getNextStartedActivity();
        }
        return next;
    }

    /** The gallery's row of the picked image. */
    private static BaseCursor galleryRow(File photo) {
        // Every column name maps to column 0 and every string read returns the photo's path, so
        // whichever data column the screen queries leads to the file the test wrote; moveToFirst
        // always succeeds, so the row counts as present.
        return new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }
        };
    }

    @Test
    public void editedNicknameAndSkillAreSavedAndShownAgain() throws Exception {
        signIn(1002);
        UserInfoActivity activity = open("洁丽洗衣李姐");
        ((EditText) activity.findViewById(R.id.user_name_edit)).setText("李姐干洗");
        ((GridView) activity.findViewById(R.id.skill_grid_view)).performItemClick(null, 3, 0);
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("编辑用户资料成功", ShadowToast.getTextOfLatestToast());
        // After saving, the screen starts MainActivity with tab_index 4.
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("tab_index", 0));
        // The skills are stored as a JSON array, here holding the one picked skill.
        assertEquals("[\"去渍\"]", server.db.user(1002).get("skills").toString());
        // This reopen is itself the check: it waits until the saved nickname loads back.
        open("李姐干洗");
    }

    @Test
    public void areaPickedLevelByLevelIsSavedAndShownAgain() throws Exception {
        signIn(1002);
        UserInfoActivity activity = open("洁丽洗衣李姐");
        activity.findViewById(R.id.address_layout).performClick();
        // The last picker starts UserInfoActivity again rather than ending without a next screen.
        assertEquals(UserInfoActivity.class.getName(), pickArea(shadowOf(activity).getNextStartedActivity()).getComponent().getClassName());
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(activity::isFinishing);
        // The saved areaId is the value server.db holds for the picked district.
        assertEquals("440106", server.db.user(1002).get("areaId").getAsString());
        TextView address = open("洁丽洗衣李姐").findViewById(R.id.address_text);
        // The profile joins province, city and district with spaces; AddNewAddressActivity below
        // joins them without.
        assertEquals("广东省 广州市 天河区", address.getText().toString());
    }

    @Test
    public void areaPickerFillsTheNewAddress() throws Exception {
        AddNewAddressActivity address = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        address.findViewById(R.id.txt_area).performClick();
        // No signIn here; the picker chain is the same, but it ends back at AddNewAddressActivity.
        assertEquals(AddNewAddressActivity.class.getName(), pickArea(shadowOf(address).getNextStartedActivity()).getComponent().getClassName());
        assertEquals("广东省广州市天河区", ((TextView) address.findViewById(R.id.txt_area)).getText().toString());
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        signIn(1002);
        // The storage permission is granted in advance so choosing the gallery does not stop at a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.application.getCacheDir(), "a.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        UserInfoActivity activity = open("洁丽洗衣李姐");
        // The upload needs the OSS info, which arrives asynchronously, so the sheet is opened only
        // once it is set.
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null);
        sheet(activity, R.id.avatar_layout, 1); // 相册
        // The cursor is set before the result is delivered, since handling the result reads the
        // picked image's row from the content resolver.
        shadowOf(activity.getContentResolver()).setCursor(galleryRow(photo));
        // The started picker is answered with a content URI; the fake row resolves it to the file
        // written above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/1")));
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(activity::isFinishing);
        // The avatar URL is the media prefix plus the key of the first uploaded object, which ties
        // the saved profile to the upload.
        assertEquals("https://media.example/" + server.db.table("ossObjects").get(0).get("key").getAsString(),
                server.db.user(1002).get("avatar").getAsString());
    }

    @Test
    public void pickerStartedForACityEndsAtTheCity() throws Exception {
        // type 0 with choose_type 1 starts the picker at its first level; the loop clicks the
        // first item at two levels only.
        Intent next = new Intent().putExtra("type", 0).putExtra("choose_type", 1);
        ChooseAddressActivity choose = null;
        for (int level = 0; level < 2; level++) {
            choose = Robolectric.buildActivity(ChooseAddressActivity.class, next).setup().get();
            ListView list = choose.findViewById(R.id.list_view);
            waitFor(() -> list.getCount() > 0);
            list.performItemClick(null, 0, 0);
            next = shadowOf(choose).getNextStartedActivity();
        }
        // The second level finishes instead of starting a third picker, so there is no next
        // intent.
        assertTrue(choose.isFinishing());
        assertNull(next);
    }

    /** The media store's scan_file call, which starting the camera with a file:// output makes here (Android 11+, target 28). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any call gets an empty Bundle, which is enough for the scan_file call made when the
            // camera is started.
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cancelledCameraKeepsTheProfileSavable() throws Exception {
        // Mounted external storage and the media store provider are both set up before the camera
        // option is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        signIn(1002);
        UserInfoActivity activity = open("洁丽洗衣李姐");
        sheet(activity, R.id.avatar_layout, 0);
        // A cancelled camera returns no data intent; the profile must still save afterwards.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("编辑用户资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same cancelled camera answer is given to NewUserInfoActivity for the same signed-in
        // user.
        NewUserInfoActivity info = Robolectric.buildActivity(NewUserInfoActivity.class).setup().get();
        sheet(info, R.id.userinfo_avatar, 0);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ((EditText) info.findViewById(R.id.userinfo_name)).setText("小李");
        info.findViewById(R.id.userinfo_submit).performClick();
        // Saving ends when the screen starts its next activity; peek waits for that intent without
        // consuming it.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals("小李", server.db.user(1002).get("nickName").getAsString());
        // No object was uploaded, since no image was ever picked.
        assertTrue(server.db.table("ossObjects").isEmpty());
    }

    @Test
    public void galleryAnswerWithoutARowIsRefused() throws Exception {
        signIn(1002);
        NewUserInfoActivity info = Robolectric.buildActivity(NewUserInfoActivity.class).setup().get();
        sheet(info, R.id.userinfo_avatar, 1);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/1"))); // no cursor for it
        // With no cursor on the resolver the image row cannot be read, and the screen reports the
        // failure in a toast.
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());

        UserInfoActivity activity = open("洁丽洗衣李姐");
        sheet(activity, R.id.avatar_layout, 1);
        // Clears the first screen's toast so the assertion below can only see a toast from this
        // screen.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/1")));
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
    }

    /** The profile screen whose first load failed (no network), with the stand-in reachable again. */
    private UserInfoActivity openOffline() throws Exception {
        signIn(1002);
        // With the host unreachable, the first profile load fails and raises the network toast.
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The host is restored only after that failure, so the screen's later requests reach the
        // server again.
        XYBApplication.getInstance().setTestHostUrl(server.url());
        return activity;
    }

    @Test
    public void areaWaitsForTheProfileToLoad() throws Exception {
        UserInfoActivity activity = openOffline();
        activity.findViewById(R.id.address_layout).performClick();
        // Before the profile has loaded, the area row only toasts and starts no picker.
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        EditText name = activity.findViewById(R.id.user_name_edit);
        waitFor(() -> "洁丽洗衣李姐".equals(name.getText().toString())); // loaded again
        activity.findViewById(R.id.address_layout).performClick();
        pickArea(shadowOf(activity).getNextStartedActivity());
        // After the picker chain, the address row shows the picked area with spaces between the
        // levels.
        assertEquals("广东省 广州市 天河区", ((TextView) activity.findViewById(R.id.address_text)).getText().toString());
    }

    @Test
    public void avatarWaitsForTheProfileToLoad() throws Exception {
        File photo = new File(RuntimeEnvironment.application.getCacheDir(), "b.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        signIn(1002);
        HttpUtil.ossInfoRequest(); // fetched before the network goes
        // The OSS info must be in place before going offline, because the upload later depends on
        // it.
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null);
        UserInfoActivity activity = openOffline();
        sheet(activity, R.id.avatar_layout, 1);
        shadowOf(activity.getContentResolver()).setCursor(galleryRow(photo));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/1")));
        // Saving before the profile has loaded is refused with the same toast, and the picked
        // image is kept for the next attempt.
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()));
        EditText name = activity.findViewById(R.id.user_name_edit);
        waitFor(() -> "洁丽洗衣李姐".equals(name.getText().toString()));
        // The second save, after the reload, uploads the kept image and stores its URL.
        activity.findViewById(R.id.complete_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("https://media.example/" + server.db.table("ossObjects").get(0).get("key").getAsString(),
                server.db.user(1002).get("avatar").getAsString());
    }

    @Test
    public void newUserCompletesTheProfileAfterSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900002222");
        ((EditText) login.findViewById(R.id.login_code)).setText("1234");
        login.findViewById(R.id.login_submit).performClick();
        // The login screen finishes once the code is accepted; the intent it started shows that a
        // new number goes on to NewUserInfoActivity.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), next.getComponent().getClassName());

        // Built from that intent so its extras reach the profile screen.
        NewUserInfoActivity info = Robolectric.buildActivity(NewUserInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.userinfo_name)).setText("小周");
        info.findViewById(R.id.userinfo_submit).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new user's row is found by mobile, since the test does not know its id.
        assertEquals("小周", server.db.find("users", "mobile", "13900002222").get("nickName").getAsString());
    }
}
