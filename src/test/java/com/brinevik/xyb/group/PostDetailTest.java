package com.brinevik.xyb.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.FullScrreenActivity;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.RewardLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail: the post, like/unlike, follow the author, collect, reply to a comment or to a reply, reward without enough 元宝, a failed page of comments. */
public class PostDetailTest extends StandInTest {

    @Before
    public void skipGuide() {
        // Marks the guide as seen; without this, opening the screen starts the guide screen, as
        // the guide test shows.
        SharedPreferenceUtils.putBoolean("show_te_prompt1", true, XYBApplication.getInstance());
    }

    /** Signs in a seeded user of the stand-in. */
    private PostDetailActivity open(long postId) throws Exception {
        // Builds the screen for postId without signing anyone in; tests that need a user call
        // signIn before opening.
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("post_id", postId)).setup().get();
        TextView praise = activity.findViewById(R.id.header_praise);
        // The praise label stays empty until the post is shown, so any text there means the first
        // load is done.
        waitFor(() -> praise.getText().length() > 0);
        return activity;
    }

    private static String text(PostDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePostOfTheStandIn() throws Exception {
        PostDetailActivity activity = open(1);
        JsonObject post = server.db.find("posts", "id", 1);
        assertEquals(post.get("title").getAsString(), text(activity, R.id.header_title));
        assertEquals(post.get("content").getAsString(), text(activity, R.id.header_content));
        assertEquals("洁丽洗衣李姐", text(activity, R.id.header_name));
    }

    @Test
    public void firstOpenShowsTheGuideUntilTapped() {
        SharedPreferenceUtils.putBoolean("show_te_prompt1", false, XYBApplication.getInstance());
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("post_id", 1L)).setup().get();
        // With the flag cleared, setup alone starts the guide screen, so it is the next started
        // intent.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScrreenActivity.class.getName(), guide.getComponent().getClassName());
        FullScrreenActivity full = Robolectric.buildActivity(FullScrreenActivity.class, guide).setup().get();
        // Tapping the guide image closes it and stores the flag as true, so later opens skip the
        // guide.
        full.findViewById(R.id.dialog_img).performClick();
        assertTrue(full.isFinishing());
        assertTrue(SharedPreferenceUtils.getBoolean("show_te_prompt1", full, false));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        signIn(1003);
        PostDetailActivity activity = open(2);
        // Post 2 starts at 8 likes; the first click moves it to 9 and stores a postLikes row, and
        // the second click undoes both.
        assertEquals("赞 8", text(activity, R.id.header_praise));
        activity.findViewById(R.id.header_praise).performClick();
        waitFor(() -> "赞 9".equals(text(activity, R.id.header_praise)));
        assertNotNull(server.db.find("postLikes", "userId", 1003, "postId", 2));
        activity.findViewById(R.id.header_praise).performClick();
        waitFor(() -> "赞 8".equals(text(activity, R.id.header_praise)));
        assertNull(server.db.find("postLikes", "userId", 1003, "postId", 2));
    }

    @Test
    public void followsTheAuthor() throws Exception {
        signIn(1003);
        PostDetailActivity activity = open(1);
        activity.findViewById(R.id.header_attention).performClick();
        waitFor(() -> "已关注".equals(text(activity, R.id.header_attention)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Post 1's author is user 1002; the follow is stored with favUserId 1003 and userId 1002.
        assertNotNull(server.db.find("userFavs", "favUserId", 1003, "userId", 1002));
    }

    @Test
    public void collectsThePost() throws Exception {
        signIn(1003);
        PostDetailActivity activity = open(1);
        activity.findViewById(R.id.collect_text).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.db.find("postFavs", "userId", 1003, "postId", 1));
    }

    @Test
    public void replyAppearsUnderTheComment() throws Exception {
        // Comment 9001 on post 1 gives the list a second row after the header, and that row's
        // reply button is clicked below.
        server.db.table("postComments").add(new Gson().fromJson("{\"id\":9001,\"postId\":1,\"userId\":1002,"
                + "\"content\":\"先用温水浸泡\",\"pics\":\"\",\"likeNum\":0,\"addTime\":\"2024-05-07 10:00:00\"}", JsonObject.class));
        signIn(1003);
        PostDetailActivity activity = open(1);
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2); // header and the comment
        // The reply button aims the bottom input at comment 9001, so the send below stores a
        // reply, not a new comment.
        list.getAdapter().getView(1, null, list).findViewById(R.id.comment_reply).performClick();
        ((TextView) activity.findViewById(R.id.content_edit)).setText("试试护理剂");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is built again after the send, because the view obtained earlier shows the state
        // from before the reply.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.comment_replies)).getChildCount());
        assertEquals("试试护理剂", server.db.find("postCommentReplies", "commentId", 9001).get("content").getAsString());
    }

    @Test
    public void replyToAReplyIsAddressedToItsAuthor() throws Exception {
        server.db.table("postComments").add(new Gson().fromJson("{\"id\":9001,\"postId\":1,\"userId\":1002,"
                + "\"content\":\"先用温水浸泡\",\"pics\":\"\",\"likeNum\":0,\"addTime\":\"2024-05-07 10:00:00\"}", JsonObject.class));
        // Reply 9002 by user 1001 under comment 9001 is the one tapped, so the new reply is
        // addressed to 1001.
        server.db.table("postCommentReplies").add(new Gson().fromJson("{\"id\":9002,\"commentId\":9001,\"postId\":1,"
                + "\"userId\":1001,\"content\":\"蒸汽要离远一点\",\"addTime\":\"2024-05-07 11:00:00\"}", JsonObject.class));
        signIn(1003);
        PostDetailActivity activity = open(1);
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.comment_replies)).getChildAt(0).performClick();
        TextView input = activity.findViewById(R.id.content_edit);
        // The hint names the author of the tapped reply, so the input is addressed to user 1001.
        assertEquals("发送给王师傅", input.getHint().toString());
        input.setText("好的，谢谢");
        activity.findViewById(R.id.send_btn).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1001, server.db.find("postCommentReplies", "content", "好的，谢谢").get("replyUserId").getAsLong());
        ViewGroup replies = list.getAdapter().getView(1, null, list).findViewById(R.id.comment_replies);
        // Replies keep their order: the first shows its author and text, and the answer shows
        // sender, the reply word, addressee and text.
        assertEquals("王师傅：蒸汽要离远一点", ((TextView) replies.getChildAt(0)).getText().toString());
        assertEquals("张姐干洗 回复 王师傅：好的，谢谢", ((TextView) replies.getChildAt(1)).getText().toString());
        replies.getChildAt(1).performClick(); // my own reply: delete it
        // Idling the main looper lets the sheet opened by the click show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        waitFor(() -> server.db.find("postCommentReplies", "content", "好的，谢谢") == null);
    }

    @Test
    public void aFailedPageOfCommentsIsAskedAgain() throws Exception {
        for (int i = 0; i < 11; i++) { // 11 comments: pages of 10 and 1
            server.db.table("postComments").add(new Gson().fromJson("{\"id\":" + (9100 + i) + ",\"postId\":1,\"userId\":1002,"
                    + "\"content\":\"第" + i + "条\",\"pics\":\"\",\"likeNum\":0,\"addTime\":\"2024-05-07 10:00:00\"}", JsonObject.class));
        }
        PostDetailActivity activity = open(1);
        ListView list = activity.findViewById(R.id.swipe_target);
        // The header plus the first 10 of 11 comments; the remaining comment comes only with page
        // 2, which is made to fail once.
        waitFor(() -> list.getAdapter().getCount() == 11); // header and 10 comments
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void rewardWithTooFewIngotsOpensIngots() throws Exception {
        signIn(1003);
        PostDetailActivity activity = open(1);
        activity.findViewById(R.id.header_reward).performClick();
        RewardLayout reward = activity.findViewById(R.id.reward_layout);
        waitFor(() -> reward.getVisibility() == View.VISIBLE);
        reward.getChildAt(1).performClick(); // the first amount
        // User 1003 cannot pay that amount, so a dialog with a recharge button is awaited rather
        // than a payment.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recharge_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.recharge_text).performClick();
        // Recharge is expected to start IngotsActivity, read from the detail screen's started
        // intents.
        assertEquals(IngotsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
