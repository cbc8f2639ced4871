/*
 * Drives the posting screens through Robolectric against the test server and checks what reaches
 * its db tables, toasts and the draft preferences. Help posts with pictures are built by
 * writeWithPictures: it signs in, opens HelpPostingActivity, waits for the application's OSS info,
 * types title and content, then picks a cache file through the photo grid, the chooser dialog and
 * a faked album result. Tests then tap the right_text send button and use waitFor until the screen
 * finishes, a toast appears or the button is clickable again. Draft tests leave a screen with
 * onBackPressed and reopen the draft from DraftActivity using the Intent it started.
 */
package com.brinevik.xyb.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.SendCilclePostingActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.ui.me.DraftActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing posts: required fields, the album after the storage grant, a help post's picture uploaded to the stand-in's
 * OSS, upload failure, a refused post, drafts, share and circle posts.
 */
public class PostingTest extends StandInTest {

    /**
     * setup() runs the activity through its start-up lifecycle, so its views exist and its
     * start-up requests are under way before a test touches it.
     */
    private HelpPostingActivity open(Intent intent) {
        return Robolectric.buildActivity(HelpPostingActivity.class, intent).setup().get();
    }

    /**
     * The id must belong to an EditText, or the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Writes a help post with one picture, picked through the add slot and the photo album. */
    private HelpPostingActivity writeWithPicture() throws Exception {
        return writeWithPictures(1);
    }

    /** Writes a help post with the picture picked this many times. */
    private HelpPostingActivity writeWithPictures(int count) throws Exception {
        // Signing in comes before the screen opens, so the screen starts with user 1003 already
        // logged in.
        signIn(1003);
        HelpPostingActivity activity = open(new Intent());
        // The later send uploads the picture to OSS, so the test waits until the application holds
        // the OSS info.
        waitFor(() -> XYBApplication.getInstance().getOssInfo() != null);
        type(activity, R.id.title_edit, "真丝衬衫发黄");
        type(activity, R.id.content_edit, "领口发黄怎么处理");
        // A four-byte file in the app cache serves as the photo; only its path is passed back in
        // the album result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stain.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ((GridView) activity.findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        // The chooser dialog is shown through the main looper, so the looper is idled before
        // getLatestDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The album entry is found by position: the first child of the dialog's content is the
        // chooser layout, and child 1 of that layout is the entry. Reordering that layout breaks
        // the lookup.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // 从手机相册选择
        // The album screen never runs. receiveResult answers the Intent that was started, using
        // count copies of the same path under "select_result", so count 2 yields two identical
        // pictures.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.nCopies(count, photo.getPath()))));
        return activity;
    }

    @Test
    public void albumOpensOnceStorageIsGranted() {
        // No sign-in is done; only the permission answer is under test.
        HelpPostingActivity activity = open(new Intent());
        // the answer to the request made by 从手机相册选择: write storage, then read storage
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Request code 200 with both storage permissions granted must start the album screen. A
        // null here means no activity was started.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedPictureLetsThePostBeSentAgain() throws Exception {
        // Two pictures are picked so that there are two PUT uploads, one to fail and one to
        // succeed.
        HelpPostingActivity activity = writeWithPictures(2);
        // the storage refuses the first upload and accepts the other one a moment later, as the last callback
        AtomicInteger puts = new AtomicInteger();
        // The route answers raw PUT uploads. puts counts the calls, and only the first call, when
        // getAndIncrement returns 0, gets the 403 AccessDenied body.
        server.rawRoute("PUT //", (session, body) -> {
            if (puts.getAndIncrement() == 0) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, "application/xml", "<Error><Code>AccessDenied</Code></Error>");
            }
            try {
                // The 300 ms delay makes the successful upload finish after the refused one, so
                // the success callback comes last.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            NanoHTTPD.Response ok = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
            ok.addHeader("ETag", "\"1\"");
            return ok;
        });
        activity.findViewById(R.id.right_text).performClick();
        // Both uploads have to be answered and the send button has to be clickable again. The
        // toast must still report the failure, even though the last callback succeeded.
        waitFor(() -> puts.get() == 2 && activity.findViewById(R.id.right_text).isClickable());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPostLetsItBeSentAgain() throws Exception {
        signIn(1003); // no 元宝
        HelpPostingActivity activity = open(new Intent());
        type(activity, R.id.title_edit, "真丝衬衫发黄");
        type(activity, R.id.content_edit, "领口发黄怎么处理");
        RadioGroup rewards = activity.findViewById(R.id.reward_group);
        // The reward options are filled in from a server answer, so the test waits for them before
        // checking the first one. This makes the post cost 元宝 that user 1003 does not have.
        waitFor(() -> rewards.getChildCount() > 0);
        rewards.check(rewards.getChildAt(0).getId());
        activity.findViewById(R.id.right_text).performClick();
        waitFor(() -> "元宝不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the send button must accept taps again.
        assertTrue(activity.findViewById(R.id.right_text).isClickable());
    }

    @Test
    public void emptyTitleAndContentAreRefused() {
        HelpPostingActivity activity = open(new Intent());
        activity.findViewById(R.id.right_text).performClick();
        // With both fields empty the title message comes first, so the title is checked before the
        // content. No server call is involved.
        assertEquals("请输入帖子标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.title_edit, "羽绒服结块");
        activity.findViewById(R.id.right_text).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPostWithPictureReachesThePostList() throws Exception {
        HelpPostingActivity activity = writeWithPicture();
        activity.findViewById(R.id.right_text).performClick();
        // The screen finishing is the sign that the post was accepted.
        waitFor(activity::isFinishing);
        // The first ossObjects row is the picture that this post uploaded.
        JsonObject object = server.db.table("ossObjects").get(0);
        assertEquals("xyb-media", object.get("bucket").getAsString());
        JsonObject post = server.db.find("posts", "title", "真丝衬衫发黄");
        // A help post is stored with type 1; the share post below is stored with type 3.
        assertEquals(1, post.get("type").getAsInt());
        // pics holds the media host followed by the stored object's key. With one picture it is a
        // single URL, with no separator.
        assertEquals("https://media.example/" + object.get("key").getAsString(), post.get("pics").getAsString());
    }

    @Test
    public void failedUploadIsReported() throws Exception {
        HelpPostingActivity activity = writeWithPicture();
        // Stopping the server before sending means the upload cannot reach it, so the failure
        // toast is the only expected outcome.
        server.stop();
        activity.findViewById(R.id.right_text).performClick();
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void draftIsSavedReopenedAndDeleted() throws Exception {
        signIn(1003);
        HelpPostingActivity activity = open(new Intent());
        type(activity, R.id.title_edit, "皮衣掉色");
        // Leaving with only a title typed must still save a help draft.
        activity.onBackPressed();

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        ListView list = drafts.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The draft row starts HelpPostingActivity. Opening a new one with that Intent must refill
        // the title.
        HelpPostingActivity reopened = open(shadowOf(drafts).getNextStartedActivity());
        assertEquals("皮衣掉色", ((EditText) reopened.findViewById(R.id.title_edit)).getText().toString());

        // right_text switches the list into edit mode, choose_all_img selects every row and
        // del_btn deletes them. Afterwards the list and the stored help_draft entry for user 1003
        // are both empty.
        drafts.findViewById(R.id.right_text).performClick();
        drafts.findViewById(R.id.choose_all_img).performClick();
        drafts.findViewById(R.id.del_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", SharedPreferenceUtils.getString("help_draft,1003", drafts));
    }

    @Test
    public void shareDraftIsReopenedAndKept() throws Exception {
        signIn(1003);
        SharePostingActivity activity = Robolectric.buildActivity(SharePostingActivity.class).setup().get();
        type(activity, R.id.title_edit, "去渍心得");
        type(activity, R.id.content_text, "先冷水后温水");
        activity.onBackPressed();

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        ((ListView) drafts.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        SharePostingActivity reopened = Robolectric.buildActivity(SharePostingActivity.class,
                shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("去渍心得", ((EditText) reopened.findViewById(R.id.title_edit)).getText().toString());
        assertEquals("先冷水后温水", ((EditText) reopened.findViewById(R.id.content_text)).getText().toString());
        // Leaving the reopened share screen must keep the draft rather than consume it, so the
        // stored share_draft text still contains the content.
        reopened.onBackPressed();
        assertTrue(SharedPreferenceUtils.getString("share_draft,1003", drafts).contains("先冷水后温水"));
    }

    @Test
    public void sharePostIsStored() throws Exception {
        signIn(1003);
        SharePostingActivity activity = Robolectric.buildActivity(SharePostingActivity.class).setup().get();
        type(activity, R.id.title_edit, "去渍心得");
        type(activity, R.id.content_text, "先冷水后温水");
        activity.findViewById(R.id.right_text).performClick();
        waitFor(activity::isFinishing);
        // Share posts are stored with type 3, unlike help posts (type 1).
        assertEquals(3, server.db.find("posts", "title", "去渍心得").get("type").getAsInt());
    }

    @Test
    public void circlePostIsStored() throws Exception {
        signIn(1003);
        SendCilclePostingActivity activity = Robolectric.buildActivity(SendCilclePostingActivity.class).setup().get();
        type(activity, R.id.content_edit, "今天收了二十件");
        activity.findViewById(R.id.right_text).performClick();
        waitFor(activity::isFinishing);
        // Circle posts go to a separate circles table, keyed here by their content.
        assertNotNull(server.db.find("circles", "content", "今天收了二十件"));
    }
}
