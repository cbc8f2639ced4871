/*
 * Exercises MainActivity's home and find tabs against the test server. The feed sits in the
 * swipe_target list below header views, which rows() subtracts, and morePosts enlarges the posts
 * table so that paging can be seen. The other tests cover the guide overlay on the decor view, the
 * posting sheet for guests and signed-in users, a banner's jump, the update dialog driven by the
 * versions table, and the find tab's shop info deciding where the electronic bill entry leads.
 */
package com.brinevik.xyb.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.ElectronicBillActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.view.GuideUserView;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.UpdateDialog;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (feed, posting entry, banners, update check) and the find tab of MainActivity. */
public class MainTabsTest extends StandInTest {

    /**
     * ListView counts header views too. The feed has one header (post rows start at position 1),
     * so 15 posts give getCount 16 and rows 15.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** Twelve copies of post 1: a feed of 16 posts, pages of 15 and 1. */
    private void morePosts() {
        for (int i = 0; i < 12; i++) {
            // Each copy gets a new id from 100 to 111, so the feed grows from 4 to 16 posts.
            JsonObject post = server.db.find("posts", "id", 1).deepCopy();
            post.addProperty("id", 100 + i);
            server.db.table("posts").add(post);
        }
    }

    @Test
    public void feedLoadsPagesAndOpensAPost() throws Exception {
        morePosts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.swipe_target);
        waitFor(() -> rows(list) == 15);
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor(() -> rows(list) == 16);

        // Position 0 is the header, so position 1 is the first post.
        PostEntity first = (PostEntity) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getId(), next.getLongExtra("post_id", -1));
    }

    @Test
    public void feedPageFailedOnceIsLoadedNext() throws Exception {
        morePosts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.swipe_target);
        waitFor(() -> rows(list) == 15);
        loadMoreFailingOnce(main.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> rows(list) == 16);
    }

    /** A guide shown without a listener: the first tap is taken, a tap in the bottom-right corner skips it. */
    @Test
    public void guideIsSkippedFromTheBottomRightCorner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // show adds the overlay as the last child of the decor view, which is where the next line
        // picks it up.
        GuideUserView.show(main, new GuideUserView.ViewEntity(main.findViewById(R.id.txt_posting), R.layout.guide_home_post, GuideUserView.Direction.TOP));
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        // A tap near the top-left corner (10, 10) is consumed and the overlay stays attached.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(decor, guide.getParent());
        // A tap 10 pixels inside the bottom-right corner must detach the overlay from the decor
        // view.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screen.widthPixels - 10, screen.heightPixels - 10, 0));
        assertNull(guide.getParent());
    }

    @Test
    public void postingEntryAsksAGuestToSignInAndOpensTheChosenKind() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txt_posting).performClick();
        // A guest's tap on the posting entry goes straight to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn(1003);
        main.findViewById(R.id.txt_posting).performClick();
        // Once signed in, the tap opens a sheet dialog instead. The looper is idled so that the
        // sheet is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Child 2 of the sheet is the 分享 entry. It opens SharePostingActivity with type extra 3,
        // the same type a share post is stored with.
        assertEquals("分享", ((TextView) sheet.getChildAt(2)).getText().toString());
        sheet.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SharePostingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
    }

    @Test
    public void bannerOfJumpType9OpensTheGoodsList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = main.findViewById(R.id.banner);
        // Banner children appear only after the banner data has loaded.
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        // The first banner has jump type 9 and opens MallListActivity with type_id "1" and is_one
        // set.
        assertEquals("1", next.getStringExtra("type_id"));
        assertTrue(next.getBooleanExtra("is_one", false));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        // The 1.1.0 row is the newer version. Without it, no UpdateDialog may appear.
        JsonObject newer = server.db.find("versions", "codeAndroid", "1.1.0");
        server.db.table("versions").remove(newer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.swipe_target);
        // The extra 500 ms after the feed shows rows gives the version check time to answer, so an
        // absent dialog means no update was offered rather than not yet answered.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> rows(list) > 0 && System.currentTimeMillis() > end);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }

        server.db.table("versions").add(newer);
        // With the newer row back, a fresh MainActivity must show the UpdateDialog, and its tips
        // list has 2 rows.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.update_tips_listview)).getCount());
    }

    @Test
    public void findTabStoresTheShopInfo() throws Exception {
        // User 1002 is the one whose shop info carries shop id 4001.
        signIn(1002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_find).performClick();
        waitFor(() -> XYBApplication.getInstance().getShopInfoEntity() != null);
        assertEquals(4001, XYBApplication.getInstance().getShopId());
        // with the shop info the electronic bill entry opens the bills
        ((ViewGroup) main.findViewById(R.id.lay_entries)).getChildAt(0).performClick();
        assertEquals(ElectronicBillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findTabShowsTheFailureToAGuest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_find).performClick();
        // For a guest the shop info request fails and its message is shown as a toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // without shop info the electronic bill entry asks for the shop's details first
        ((ViewGroup) main.findViewById(R.id.lay_entries)).getChildAt(0).performClick();
        assertEquals(InputShopInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
