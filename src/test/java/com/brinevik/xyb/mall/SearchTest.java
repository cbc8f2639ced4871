/*
 * Tests NewSearchActivity as opened from MainActivity's search bar, passing on the intent that tap
 * starts. search types a keyword and taps the search button; the checks cover the empty-keyword
 * toast, the matching goods, the saved history in SharedPreferences, paging of the video tab and
 * clearing the history. videoTab seeds extra videos in server.db, runs a search and switches to
 * the video tab, waiting for each refresh to end so that the paging tests start from a shown first
 * page of ten.
 */
package com.brinevik.xyb.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Unified search as the home tab's search bar opens it (getType 0): the keyword rule, goods results, the history. */
public class SearchTest extends StandInTest {

    /**
     * The started intent is passed on unchanged, so the search screen gets the same extras the
     * home bar sends.
     */
    private NewSearchActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.re_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewSearchActivity.class, next).setup().get();
    }

    private static void search(NewSearchActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.new_search_edit);
        edit.setText(keyword);
        shadowOf(activity).setCurrentFocus(edit);
        // Focus goes to the box first, and the search is triggered by the button, not by the Enter
        // key.
        activity.findViewById(R.id.sousou).performClick();
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        search(open(), "");
        waitFor(() -> "请输入要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchListsOnlyMatchingGoodsAndKeepsTheKeyword() throws Exception {
        NewSearchActivity activity = open();
        search(activity, "除锈");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // Results arrive later, so each poll idles the looper and checks the first row's name.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView name = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.item_search_mall_name1);
            return name != null && "洁净佳 除锈渍剂 250ml".equals(name.getText().toString());
        });
        View goods = list.getChildAt(0);
        assertEquals(View.GONE, goods.findViewById(R.id.rv2).getVisibility());
        // The keyword is kept both in preferences and as the first history entry.
        assertEquals("除锈", SharedPreferenceUtils.getString("search_history", activity));
        assertEquals("除锈", ((GridView) activity.findViewById(R.id.history_grid_view)).getAdapter().getItem(0));
    }

    /** With seed video 7 (羽绒服水洗全流程演示): 12 videos, a second page of two. */
    private void addVideos() {
        // The eleven copies (ids 701 to 711) plus video 7 make 12 that match the keyword, a first
        // page of ten and a second of two.
        for (int i = 1; i <= 11; i++) {
            JsonObject video = server.db.find("posts", "id", 7).deepCopy();
            video.addProperty("id", 700 + i);
            server.db.table("posts").add(video);
        }
    }

    /** The video tab of the search for 演示, its first page of ten shown. */
    private NewSearchActivity videoTab() throws Exception {
        addVideos();
        NewSearchActivity activity = open();
        search(activity, "演示");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        // The goods search ends first; switching to tab r4 then starts its own refresh, which the
        // next wait covers.
        waitFor(() -> !layout.isRefreshing());
        activity.findViewById(R.id.r4).performClick();
        waitFor(() -> !layout.isRefreshing() && list.getAdapter().getItemCount() == 10);
        return activity;
    }

    @Test
    public void videoTabLoadsItsNextPage() throws Exception {
        NewSearchActivity activity = videoTab();
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // Setting loading-more starts the next page request; 12 items means both pages are shown.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void failedVideoPageIsAskedForAgain() throws Exception {
        NewSearchActivity activity = videoTab();
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void clearingTheHistoryEmptiesIt() throws Exception {
        // History is one comma-separated string, so this gives two entries.
        SharedPreferenceUtils.putString("search_history", "干洗,水洗", RuntimeEnvironment.getApplication());
        NewSearchActivity activity = open();
        GridView history = activity.findViewById(R.id.history_grid_view);
        assertEquals(2, history.getAdapter().getCount());
        activity.findViewById(R.id.txt_clear_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // Clearing leaves an empty string stored under the key.
        assertEquals("", SharedPreferenceUtils.getString("search_history", activity));
    }
}
