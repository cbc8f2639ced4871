package com.brinevik.xyb.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.group.CommentActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Writing a comment on a post or a circle post: the empty-content rule, sending it, and keeping an unsent draft. */
public class CommentTest extends StandInTest {

    /**
     * Fixes post id 1 and empty pics, so only the draft varies; setup runs the screen through
     * onResume before any test touches its views.
     */
    private CommentActivity open(String draft) {
        return Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("post_id", 1L)
                .putExtra("comment_content", draft).putExtra("comment_pics", "")).setup().get();
    }

    @Test
    public void emptyContentIsRefused() {
        CommentActivity activity = open("");
        // With an empty draft and no signIn call, the click is expected to stop at the content
        // check, which the latest toast shows.
        activity.findViewById(R.id.send_btn).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentReachesTheStandIn() throws Exception {
        signIn(1003);
        CommentActivity activity = open("");
        ((EditText) activity.findViewById(R.id.content_edit)).setText("用中性洗涤剂");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(server.db.find("postComments", "content", "用中性洗涤剂"));
    }

    @Test
    public void circlePostCommentIsCountedInTheCircleList() throws Exception {
        signIn(1002);
        // Seeds circle 9101, owned by the signed-in user 1002 and starting at commentNum 0, so one
        // comment should make the row read 1.
        server.db.table("circles").add(new Gson().fromJson("{\"id\":9101,\"userId\":1002,\"content\":\"今天熨了三十件衬衫\","
                + "\"pics\":\"\",\"commentNum\":0,\"likeNum\":0,\"addTime\":\"2024-05-06 09:00:00\"}", JsonObject.class));
        ActivityController<WashFriendsCircleActivity> controller = Robolectric.buildActivity(WashFriendsCircleActivity.class,
                new Intent().putExtra("user_id", 1002L)).setup();
        ListView list = controller.get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // Tapping row 0 starts the comment screen; the started intent is reused below so the
        // circle is identified as the list sent it.
        list.performItemClick(null, 0, 0);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.content_edit)).setText("三十件不少了");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor(activity::isFinishing);
        assertNotNull(server.db.find("circleComments", "circleId", 9101, "content", "三十件不少了"));
        // Pausing and resuming the list makes it load again; the row text joins the content, two
        // spaces and the comment count, here going from 0 to 1.
        controller.pause().resume();
        waitFor(() -> "今天熨了三十件衬衫  1评论".equals(list.getItemAtPosition(0)));
    }

    @Test
    public void backReturnsTheUnsentText() {
        CommentActivity activity = open("没写完");
        // Back on an unsent draft gives RESULT_CANCELED with the draft under comment_content, so
        // the caller can offer the text again.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("没写完", shadowOf(activity).getResultIntent().getStringExtra("comment_content"));
    }
}
