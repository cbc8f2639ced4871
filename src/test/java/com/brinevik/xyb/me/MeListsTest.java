/*
 * Exercises the list screens of the me section under Robolectric against server.db. Tests sign in
 * a user, build a screen, wait for its adapter to reach an expected count, act through clicks, and
 * check both the views and the db rows that changed. layOut() idles the main looper so list
 * children exist before getChildAt, and attention() rebuilds a fans row to read its follow label.
 * The paging tests grow a table with copies() past the 10-row first page. They then require that a
 * load-more whose first request fails still ends with every row.
 */
package com.brinevik.xyb.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.CollectActivity;
import com.brinevik.xyb.ui.me.DraftActivity;
import com.brinevik.xyb.ui.me.MyPostActivity;
import com.brinevik.xyb.ui.me.MyPraiseActivity;
import com.brinevik.xyb.ui.me.NewCollectActivity;
import com.brinevik.xyb.ui.me.PostCheckActivity;
import com.brinevik.xyb.ui.me.PostDetailCheckActivity;
import com.brinevik.xyb.ui.me.UserListActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Me: collections (new and old screens), following from a user list, liked posts, my posts, and the post review. */
public class MeListsTest extends StandInTest {

    private static void layOut() {
        // 50 ms of main-looper time lets posted layout passes run. Without it, getChildAt(0) may
        // return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String attention(ListView list, int row) {
        // getView with a null convertView builds a new row from the adapter's current data, so the
        // label reflects the latest follow state rather than an old on-screen view.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.user_header_attention)).getText().toString();
    }

    @Test
    public void postCollectedOnTheDetailShowsAndIsDeleted() throws Exception {
        SharedPreferenceUtils.putBoolean("show_te_prompt1", true, XYBApplication.getInstance());
        signIn(1003);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("post_id", 1L)).setup().get();
        // A non-empty praise count marks the post as loaded, and only then is the collect button
        // clicked.
        waitFor(() -> ((TextView) detail.findViewById(R.id.header_praise)).getText().length() > 0);
        detail.findViewById(R.id.collect_text).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        NewCollectActivity collect = Robolectric.buildActivity(NewCollectActivity.class, new Intent().putExtra("title", "我的收藏")).setup().get();
        RecyclerView list = collect.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut();
        // The row title must equal post 1's title in the db, which shows the post just collected
        // is the one listed.
        assertEquals(server.db.find("posts", "id", 1).get("title").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        collect.findViewById(R.id.right_text).performClick(); // 编辑
        // Edit mode changes the rows, so the list is laid out again before the first row's choose
        // button is clicked.
        layOut();
        list.getChildAt(0).findViewById(R.id.choose_img).performClick();
        collect.findViewById(R.id.choose_click).performClick();
        // Deletion is confirmed in the db: user 1003 no longer has a postFavs row.
        waitFor(() -> server.db.find("postFavs", "userId", 1003) == null);
    }

    @Test
    public void deleteWithNothingChosenIsRefused() throws Exception {
        signIn(1001);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // User 1001 has three seeded favourites. The adapter stays null until the first page
        // arrives, hence the null check before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        activity.findViewById(R.id.right_text).performClick();
        // Delete is pressed in edit mode with no row chosen.
        activity.findViewById(R.id.del_btn).performClick();
        assertEquals("请至少选择一个要删除的内容", ShadowToast.getTextOfLatestToast());
        // All three rows still in the db shows that nothing was deleted.
        assertEquals(3, server.db.where("postFavs", "userId", 1001).size());
    }

    @Test
    public void followThenUnfollowFromTheFansList() throws Exception {
        signIn(1001);
        ListView list = Robolectric.buildActivity(UserListActivity.class, new Intent().putExtra("type", 1)
                .putExtra("title", "关注我的人").putExtra("user_id", 1001L)).setup().get().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2); // 1002 (followed back), then 1003
        // Row 1 is user 1003, whom 1001 has not followed back, so the label is the follow prompt.
        assertEquals("+ 关注", attention(list, 1));
        // The click goes to a view fetched fresh from the adapter rather than a laid-out child.
        list.getAdapter().getView(1, null, list).findViewById(R.id.user_header_attention).performClick();
        waitFor(() -> "已关注".equals(attention(list, 1)));
        // After following, the db holds a userFavs row with favUserId 1001 and userId 1003. The
        // second click must remove that row and bring the prompt back.
        assertEquals(1003, server.db.find("userFavs", "favUserId", 1001, "userId", 1003).get("userId").getAsLong());
        list.getAdapter().getView(1, null, list).findViewById(R.id.user_header_attention).performClick();
        waitFor(() -> "+ 关注".equals(attention(list, 1)));
        assertNull(server.db.find("userFavs", "favUserId", 1001, "userId", 1003));
    }

    @Test
    public void cancelsALikedPost() throws Exception {
        signIn(1001);
        MyPraiseActivity activity = Robolectric.buildActivity(MyPraiseActivity.class).setup().get();
        Fragment posts = activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment has a view only once it is attached, so the wait checks for the view before
        // counting the single liked post.
        waitFor(() -> posts.getView() != null && ((ListView) posts.getView().findViewById(R.id.swipe_target)).getCount() == 1);
        ListView list = posts.getView().findViewById(R.id.swipe_target);
        activity.findViewById(R.id.right_text).performClick(); // 编辑
        // Edit mode is on, so the first row's chooser can be clicked on a fresh adapter view
        // before delete is pressed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.choose_img).performClick();
        posts.getView().findViewById(R.id.del_btn).performClick();
        waitFor(() -> list.getCount() == 0);
        assertNull(server.db.find("postLikes", "userId", 1001, "postId", 1));
        // Cancelling the like must remove the postLikes row and leave post 1's likeNum at 1.
        assertEquals(1, server.db.find("posts", "id", 1).get("likeNum").getAsInt());
    }

    @Test
    public void myPostsListTheAuthorsPostsAndOpenDrafts() throws Exception {
        signIn(1002);
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // Only 1002's posts with postType 1 are expected. The count is computed from the db, so
        // the test follows whatever the seed holds.
        long mine = server.db.where("posts", "userId", 1002).stream().filter(p -> p.get("postType").getAsInt() == 1).count();
        waitFor(() -> list.getAdapter() != null && list.getCount() == mine);
        activity.findViewById(R.id.right_text).performClick();
        // On this screen the title bar's right text opens DraftActivity.
        assertEquals(DraftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Adds rows to the stand-in's table, copies of the row with the id given, each with a new id. */
    private void copies(String table, long id, int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject row = server.db.find(table, "id", id).deepCopy();
            // New ids are id*100+i, so copies of 5102 get 510201 to 510211, distinct from each
            // other and from the source row.
            row.addProperty("id", id * 100 + i);
            server.db.table(table).add(row);
        }
    }

    @Test
    public void likedPostsLoadTheSecondPage() throws Exception {
        signIn(1001);
        // One seeded like plus 11 copies makes 12, which splits into a first page of 10 and a
        // second page of 2.
        copies("postLikes", 5102, 11); // 12 likes
        MyPraiseActivity activity = Robolectric.buildActivity(MyPraiseActivity.class).setup().get();
        Fragment posts = activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> posts.getView() != null && ((ListView) posts.getView().findViewById(R.id.swipe_target)).getCount() == 10);
        ListView list = posts.getView().findViewById(R.id.swipe_target);
        ((SwipeToLoadLayout) posts.getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // setLoadingMore(true) on the layout asks for page two. The test waits for any count other
        // than 10 and then requires 12, which rejects a repeated or partial page.
        waitFor(() -> list.getCount() != 10);
        assertEquals(12, list.getCount());
    }

    @Test
    public void collectionsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        copies("postFavs", 5301, 11); // 12 favourites of help posts
        NewCollectActivity collect = Robolectric.buildActivity(NewCollectActivity.class, new Intent().putExtra("title", "我的收藏")).setup().get();
        RecyclerView list = collect.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMoreFailingOnce(collect.findViewById(R.id.swipeToLoadLayout));
        // Twelve rows after the failed first attempt means page two was fetched and appended
        // exactly once.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void myPostsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1002);
        copies("posts", 1, 10); // 12 help posts of 1002
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // Page one holds 10 of the 12 help posts of 1002: the two in the seed plus the ten copies.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        assertEquals(12, list.getCount());
    }

    @Test
    public void followsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        copies("userFavs", 5002, 10); // 1001 follows 12
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, new Intent().putExtra("type", 1)
                .putExtra("title", "关注我的人").putExtra("user_id", 1001L)).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // 2 seeded rows plus 10 copies make 12, so page one shows 10.
        waitFor(() -> list.getAdapter().getCount() == 10);
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void oldCollectionsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        copies("postFavs", 5301, 11); // 14 favourites
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // This older screen counts all 14 of 1001's favourites, 3 seeded plus 11 copies.
        // NewCollectActivity counted only 12 from the same copies.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void likedPostsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        copies("postLikes", 5102, 11); // 12 likes
        // Fragment 0 of MyPraiseActivity holds the liked posts.
        Fragment posts = Robolectric.buildActivity(MyPraiseActivity.class).setup().get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> posts.getView() != null && ((ListView) posts.getView().findViewById(R.id.swipe_target)).getCount() == 10);
        loadMoreFailingOnce(posts.getView().findViewById(R.id.swipeToLoadLayout));
        assertEquals(12, ((ListView) posts.getView().findViewById(R.id.swipe_target)).getCount());
    }

    @Test
    public void likedCommentsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        // This builds twelve comments by 1002 on post 1, ids 7001 to 7012. Each one is liked by
        // 1001 through a postCommentLikes row, ids 7101 to 7112, linked by commentId.
        for (int i = 1; i <= 12; i++) {
            server.db.table("postComments").add(new Gson().fromJson("{\"id\":" + (7000 + i) + ",\"postId\":1,\"userId\":1002,\"content\":\"好用\"}", JsonObject.class));
            server.db.table("postCommentLikes").add(new Gson().fromJson("{\"id\":" + (7100 + i) + ",\"userId\":1001,\"commentId\":" + (7000 + i)
                    + ",\"addTime\":\"2024-06-01 10:00:00\"}", JsonObject.class));
        }
        // Fragment 1 holds the liked comments.
        Fragment comments = Robolectric.buildActivity(MyPraiseActivity.class).setup().get().getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> comments.getView() != null && ((ListView) comments.getView().findViewById(R.id.swipe_target)).getCount() == 10);
        loadMoreFailingOnce(comments.getView().findViewById(R.id.swipeToLoadLayout));
        assertEquals(12, ((ListView) comments.getView().findViewById(R.id.swipe_target)).getCount());
    }

    @Test
    public void reviewQueuePageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        copies("postChecks", 8002, 10); // 12 waiting
        PostCheckActivity queue = Robolectric.buildActivity(PostCheckActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.swipe_target);
        // 2 seeded checks plus 10 copies make 12, so page one shows 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMoreFailingOnce(queue.findViewById(R.id.swipeToLoadLayout));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedPostLeavesTheReviewQueue() throws Exception {
        signIn(1001);
        PostCheckActivity queue = Robolectric.buildActivity(PostCheckActivity.class).setup().get();
        RecyclerView list = queue.findViewById(R.id.swipe_target);
        // Two posts wait for review in the seed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut();
        list.getChildAt(0).performClick(); // the newest, 8002
        Intent next = shadowOf(queue).getNextStartedActivity();
        // The clicked row's id travels to the check screen as the post_id extra.
        assertEquals(8002, next.getLongExtra("post_id", -1));
        PostDetailCheckActivity check = Robolectric.buildActivity(PostDetailCheckActivity.class, next).setup().get();
        // Filled content text marks the check screen as loaded, and only then is refuse clicked.
        waitFor(() -> ((TextView) check.findViewById(R.id.content_text)).getText().length() > 0);
        check.findViewById(R.id.txt_refuse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.content_edit)).setText("内容重复");
        // The reason typed into the dialog is what must be stored on postChecks 8002.
        dialog.findViewById(R.id.send_text).performClick();
        // The queue screen, still open behind the check screen, drops the refused post and goes
        // from 2 rows to 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("内容重复", server.db.find("postChecks", "id", 8002).get("reason").getAsString());
    }
}
