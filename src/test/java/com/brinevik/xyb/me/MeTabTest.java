/*
 * Tests the me tab of MainActivity and several screens it opens, under Robolectric against
 * server.db. openMeTab() starts MainActivity on tab index 4 and waits for the signed-in user's
 * name, so the tests that call it sign in 1001 first. badge() reads one order cell: its number
 * when type_number is visible, "*" when only img_evaluate is visible, and "" otherwise. The entry
 * tests click grid positions in order and compare each started activity's class with the expected
 * array.
 */
package com.brinevik.xyb.me;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.Web1;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.group.SendCilclePostingActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.brinevik.xyb.ui.mall.BackActivity;
import com.brinevik.xyb.ui.mall.MallFeedBackActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.me.InvitationIndexActivity;
import com.brinevik.xyb.ui.me.MallCollectionActivity;
import com.brinevik.xyb.ui.me.MyEquipmentTransgerActivity;
import com.brinevik.xyb.ui.me.MyIdleActivity;
import com.brinevik.xyb.ui.me.MyPostActivity;
import com.brinevik.xyb.ui.me.MyRecruit_Activity;
import com.brinevik.xyb.ui.me.NewCollectActivity;
import com.brinevik.xyb.ui.me.PostCheckActivity;
import com.brinevik.xyb.ui.me.SettingActivity;
import com.brinevik.xyb.ui.me.UserListActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of MainActivity: the user's data and badges, the daily sign-in, every grid entry, and the plain screens it opens. */
public class MeTabTest extends StandInTest {

    private MainActivity openMeTab() throws Exception {
        // tab_index 4 is the extra that opens MainActivity on the me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_index", 4)).setup().get();
        TextView name = main.findViewById(R.id.txt_name);
        waitFor(() -> "王师傅".equals(name.getText().toString()));
        return main;
    }

    private static String badge(GridView grid, int position) {
        // Each call builds a new cell from the adapter, so the badge reflects the orders already
        // in the db.
        View cell = grid.getAdapter().getView(position, null, grid);
        return cell.findViewById(R.id.type_number).getVisibility() == View.VISIBLE ? ((TextView) cell.findViewById(R.id.type_number)).getText().toString()
                : cell.findViewById(R.id.img_evaluate).getVisibility() == View.VISIBLE ? "*" : "";
    }

    @Test
    public void showsTheUserWithOrderBadgesAndSignsInForPoints() throws Exception {
        signIn(1001);
        // Five orders for 1001 with these states. The expected badges for them are 2, blank, 1 and
        // a star.
        for (int state : new int[]{1, 1, 3, 4, 5}) {
            JsonObject order = new JsonObject();
            order.addProperty("userId", 1001);
            order.addProperty("orderState", state);
            server.db.table("orders").add(order);
        }
        MainActivity main = openMeTab();
        assertEquals("成长值：860", ((TextView) main.findViewById(R.id.txt_growthValue)).getText().toString());
        GridView orders = main.findViewById(R.id.gridview_order);
        // Joining the four badges checks all the cells in one assertion. An empty part means
        // neither the number nor the mark is visible.
        assertEquals("2,,1,*", badge(orders, 0) + "," + badge(orders, 1) + "," + badge(orders, 2) + "," + badge(orders, 3));

        TextView sign = main.findViewById(R.id.sign_btn);
        sign.performClick();
        // The label turning to 已签到 marks the sign-in as done. scores must then equal 5, the amount
        // the toast announces.
        waitFor(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.db.user(1001).get("scores").getAsInt());
    }

    @Test
    public void everyGridEntryOpensItsScreen() throws Exception {
        signIn(1001); // checkPost 1: 求助审核 is shown before 设置
        MainActivity main = openMeTab();
        // The order of the arrays matters. Each entry is the expected target of one grid position:
        // my grid positions 0 to 12, then order grid positions 0 to 7.
        Class<?>[] my = {MyPostActivity.class, NewCollectActivity.class, UserListActivity.class, InvitationIndexActivity.class,
                MallFeedBackActivity.class, Web1.class, MyRecruit_Activity.class, MyIdleActivity.class, MyEquipmentTransgerActivity.class,
                WashFriendsCircleActivity.class, InputShopInfoActivity.class, PostCheckActivity.class, SettingActivity.class};
        Class<?>[] order = {MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                BackActivity.class, CouponListActivity.class, MallCollectionActivity.class, ShippingListAddressActivity.class};
        GridView myGrid = main.findViewById(R.id.fragment_gridview_my);
        GridView orderGrid = main.findViewById(R.id.gridview_order);
        // The my grid must have exactly the 13 expected entries.
        assertEquals(my.length, myGrid.getCount());
        // One loop covers both grids. Below 13, i clicks my-grid position i, and from 13 to 20 it
        // clicks order-grid position i - 13; for example, i = 14 clicks order position 1 and
        // expects MyOrderActivity.
        for (int i = 0; i < my.length + order.length; i++) {
            GridView grid = i < my.length ? myGrid : orderGrid;
            int position = i < my.length ? i : i - my.length;
            grid.performItemClick(null, position, 0);
            // getNextStartedActivity removes each intent it returns, so every click is checked
            // against its own launch.
            assertEquals((i < my.length ? my : order)[position].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mallCollectionListsTheFavouriteGoods() throws Exception {
        signIn(1001);
        MallCollectionActivity activity = Robolectric.buildActivity(MallCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The list items are strings, the first being the favourite goods' name. Clicking that
        // item passes goodsId "105" as a string extra.
        assertEquals("衣护宝 吸风烫台 标准款", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        assertEquals("105", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void circleListsTheUsersPostsAndOpensANewOne() throws Exception {
        signIn(1002);
        JsonObject post = new JsonObject();
        post.addProperty("userId", 1002);
        post.addProperty("content", "今天熨了三十件衬衫");
        post.addProperty("addTime", "2024-05-06 09:00:00");
        // The added circles row has only a user, content and time, and no comments.
        server.db.table("circles").add(post);
        WashFriendsCircleActivity activity = Robolectric.buildActivity(WashFriendsCircleActivity.class,
                new Intent().putExtra("user_id", 1002L)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // Each item is the content followed by the comment count, which is 0 for the new row.
        assertEquals("今天熨了三十件衬衫  0评论", list.getItemAtPosition(0));
        // The title bar's right text opens the posting screen.
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(SendCilclePostingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
