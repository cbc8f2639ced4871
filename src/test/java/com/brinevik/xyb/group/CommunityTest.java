package com.brinevik.xyb.group;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.ui.group.CommentActivity;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.brinevik.xyb.ui.group.RecommentSearchActivity;
import com.brinevik.xyb.ui.group.StudyActivity;
import com.brinevik.xyb.ui.group.TopFragment;
import com.brinevik.xyb.ui.group.VideoActivity;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.youth.banner.Banner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community: the rankings (seed userTops: day 1002 > 1001 > 1003, total 1001 > 1002 > 1003; 1003 follows 1001) and
 * their load-more, the recommendation picker (its pages, a failed page, the goods tab).
 */
public class CommunityTest extends StandInTest {

    /**
     * Gets the tab's fragment through the pager adapter's getItem and waits until its list holds
     * the three seeded users; the tests use tab 0 as the day board and tab 2 as the total board.
     */
    private static ListView board(TopFragment top, int tab) throws Exception {
        ViewPager pager = top.findViewById(R.id.view_pager);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getCount() == 3);
        return list;
    }

    /**
     * List items are TopRowsEntity objects, so position 0 is the top of the board.
     */
    private static long userAt(ListView list, int position) {
        return ((TopRowsEntity) list.getItemAtPosition(position)).getUserId();
    }

    @Test
    public void rankingsOrderUsersByTheirFigureAndFollowOne() throws Exception {
        signIn(1003);
        TopFragment top = Robolectric.buildActivity(TopFragment.class).setup().get();
        ListView day = board(top, 0);
        assertEquals(1002, userAt(day, 0));
        assertEquals(1003, userAt(day, 2));
        ListView total = board(top, 2);
        assertEquals(1001, userAt(total, 0));
        assertEquals(1002, userAt(total, 1));

        // Position 0 of the day board is user 1002, so the button built for that row follows 1002
        // on behalf of the signed-in 1003.
        Button follow = day.getAdapter().getView(0, null, day).findViewById(R.id.attention_btn);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Two userFavs rows with userId 1002 are expected once the follow is stored.
        assertEquals(2, server.db.where("userFavs", "userId", 1002).size());
    }

    @Test
    public void aFailedLoadMoreOfARankingIsAskedAgain() throws Exception {
        for (int i = 1; i <= 9; i++) { // 12 users on each board: pages of 10 and 2
            JsonObject row = new JsonObject();
            row.addProperty("userId", 2000 + i);
            // The same figure 1 to 9 goes into day, week and total, so the new users join every
            // board; only the day tab, index 0, is paged here.
            row.addProperty("day", i);
            row.addProperty("week", i);
            row.addProperty("total", i);
            server.db.table("userTops").add(row);
        }
        TopFragment top = Robolectric.buildActivity(TopFragment.class).setup().get();
        ViewPager pager = top.findViewById(R.id.view_pager);
        View board = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = board.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = board.findViewById(R.id.swipeToLoadLayout);
        // The first page stops at 10 of the 12 users; the failed load-more must leave it there,
        // and only the retried one adds the last 2.
        waitFor(() -> list.getCount() == 10);
        loadMoreFailingOnce(layout);
        waitFor(() -> list.getCount() == 12);
    }

    /** The recommendation picker on its video tab, with 10 more teaching videos (12: pages of 10 and 2). */
    private RecommentSearchActivity searchTwelveVideos() throws Exception {
        for (int i = 0; i < 10; i++) {
            // deepCopy leaves seeded post 7 untouched while its copies take ids 9200 to 9209; with
            // the two seeded videos this makes 12.
            JsonObject video = server.db.find("posts", "id", 7).deepCopy();
            video.addProperty("id", 9200 + i);
            server.db.table("posts").add(video);
        }
        RecommentSearchActivity picker = Robolectric.buildActivity(RecommentSearchActivity.class).setup().get();
        waitFor(() -> results(picker).getItemCount() == 10);
        return picker;
    }

    private static RecyclerView.Adapter results(RecommentSearchActivity picker) {
        // The result list is the RecyclerView swipe_target1, which the video and goods tabs both
        // fill in the tests below.
        return ((RecyclerView) picker.findViewById(R.id.swipe_target1)).getAdapter();
    }

    private static void loadMore(RecommentSearchActivity picker) {
        ViewGroup layout = picker.findViewById(R.id.swipeToLoadLayout);
        // Clicking the footer asks for the next page without a swipe gesture.
        layout.getChildAt(layout.getChildCount() - 1).performClick(); // the footer
    }

    @Test
    public void recommendationSearchLoadsMoreVideos() throws Exception {
        RecommentSearchActivity picker = searchTwelveVideos();
        loadMore(picker);
        waitFor(() -> results(picker).getItemCount() == 12);
    }

    @Test
    public void aFailedLoadMoreOfTheRecommendationSearchIsAskedAgain() throws Exception {
        RecommentSearchActivity picker = searchTwelveVideos();
        // The first request for page 2 fails, so the count can reach 12 only through the retry.
        failOnceThenRetry(() -> loadMore(picker));
        waitFor(() -> results(picker).getItemCount() == 12);
    }

    @Test
    public void recommendationSearchShowsEveryGoods() throws Exception {
        RecommentSearchActivity picker = Robolectric.buildActivity(RecommentSearchActivity.class).setup().get();
        // With no extra videos the video tab holds the 2 seeded ones; waiting for them makes sure
        // the first load has ended before the tab changes.
        waitFor(() -> results(picker).getItemCount() == 2);
        ((TabLayout) picker.findViewById(R.id.mTabLayout)).getTabAt(1).select(); // 商品
        // The goods tab is expected to list every row of the goods table at once.
        waitFor(() -> results(picker).getItemCount() == server.db.table("goods").size());
    }

    @Test
    public void commentCarriesTheChosenRecommendation() throws Exception {
        signIn(1003);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("post_id", 1L)).setup().get();
        comment.findViewById(R.id.recommend_text).performClick();
        // The picker is built from the exact intent the comment screen started, so the picker's
        // choice can reach that screen.
        Intent search = shadowOf(comment).getNextStartedActivity();
        RecommentSearchActivity picker = Robolectric.buildActivity(RecommentSearchActivity.class, search).setup().get();
        // the video tab first, with no keyword: every teaching video
        RecyclerView.Adapter adapter = ((RecyclerView) picker.findViewById(R.id.swipe_target1)).getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        // Robolectric does not lay out the RecyclerView, so row 0 is created and bound by hand to
        // reach its recommend button.
        RecyclerView.ViewHolder row = adapter.createViewHolder(picker.findViewById(R.id.swipe_target1), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.txt_recomment).performClick();
        assertTrue(picker.isFinishing());
        // Choosing closes the picker and relabels the comment screen's recommend text with the
        // prefix "推荐：".
        assertTrue(((TextView) comment.findViewById(R.id.recommend_text)).getText().toString().startsWith("推荐："));

        ((EditText) comment.findViewById(R.id.content_edit)).setText("这个视频讲得清楚");
        comment.findViewById(R.id.send_btn).performClick();
        waitFor(comment::isFinishing);
        JsonObject sent = server.db.find("postComments", "content", "这个视频讲得清楚");
        // The stored comment carries recommendType 3 and a recommendId naming a post with postType
        // 2, the teaching video picked above.
        assertEquals("3", sent.get("recommendType").getAsString());
        assertEquals(2, server.db.find("posts", "id", sent.get("recommendId").getAsString()).get("postType").getAsInt());
    }

    @Test
    public void studyShowsItsBannersAndOpensItsThreeDestinations() throws Exception {
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        Banner banner = study.findViewById(R.id.banner);
        // Waiting for the banner's child shows the banner data has loaded before the buttons are
        // tried.
        waitFor(() -> banner.getChildCount() == 1);
        int[] buttons = {R.id.img_picText, R.id.img_video, R.id.re_search};
        Class<?>[] screens = {RecommendFragment.class, VideoActivity.class, NewSearchActivity.class};
        // Buttons and screens pair by index; each click's started intent is read at once, so each
        // click is checked against its own intent.
        for (int i = 0; i < 3; i++) {
            study.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(study).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
