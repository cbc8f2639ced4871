package com.brinevik.xyb.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.group.CommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Writing a comment on a post: the empty-content rule, sending it, and keeping an unsent draft. */
public class CommentTest extends StandInTest {

    private CommentActivity open(String draft) {
        return Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("post_id", 1L)
                .putExtra("comment_content", draft).putExtra("comment_pics", "")).setup().get();
    }

    @Test
    public void emptyContentIsRefused() {
        CommentActivity activity = open("");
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
    public void backReturnsTheUnsentText() {
        CommentActivity activity = open("没写完");
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("没写完", shadowOf(activity).getResultIntent().getStringExtra("comment_content"));
    }
}
