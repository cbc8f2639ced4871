/*
 * Checks the teaching-post list (图文教学) in RecommendFragment, which is built with buildActivity
 * like any Activity, against the server's posts table. Each test waits on the swipe_target list's
 * adapter count to follow the asynchronous loads. The tests cover opening a row's detail,
 * switching to a tag that has no posts, and retrying a load-more that failed.
 */
package com.brinevik.xyb.group;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teaching posts (图文教学): the list from the stand-in, a row opens its detail, a tag without posts, a failed load-more. */
public class RecommendTest extends StandInTest {

    @Test
    public void listsTeachingPostsAndOpensTheDetail() throws Exception {
        RecommendFragment activity = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() > 0);
        PostEntity first = (PostEntity) list.getAdapter().getItem(0);
        // The rows shown are teaching posts: type 3 with postType 1.
        assertEquals(3, first.getType());
        assertEquals(1, first.getPostType());
        // Each row must match a row in the server's posts table by id.
        assertTrue(server.db.find("posts", "id", first.getId()) != null);

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the post id as a long "post_id" extra. The -1 default makes a missing
        // extra fail the comparison.
        assertEquals(first.getId(), next.getLongExtra("post_id", -1));
    }

    @Test
    public void aTagWithoutPostsEmptiesTheList() throws Exception {
        RecommendFragment activity = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // With the default data the first tab holds exactly two teaching posts. The count of 2
        // shows that this load has finished before the tab is switched.
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((TabLayout) activity.findViewById(R.id.tablayout_main)).getTabAt(1).select(); // 羊毛羊绒: no teaching post
        // A tag with no posts must empty the list rather than keep the previous tab's rows.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aFailedLoadMoreIsAskedAgain() throws Exception {
        for (int i = 0; i < 15; i++) { // 17 teaching posts: pages of 15 and 2
            // The copies of post 5 get new ids 9100 to 9114, so they count as extra teaching
            // posts.
            JsonObject post = server.db.find("posts", "id", 5).deepCopy();
            post.addProperty("id", 9100 + i);
            server.db.table("posts").add(post);
        }
        RecommendFragment activity = Robolectric.buildActivity(RecommendFragment.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // The first page holds 15 rows.
        waitFor(() -> list.getAdapter().getCount() == 15);
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        // The list must still reach 17 after one failed load-more, so the failed page is requested
        // again rather than skipped.
        waitFor(() -> list.getAdapter().getCount() == 17);
    }
}
