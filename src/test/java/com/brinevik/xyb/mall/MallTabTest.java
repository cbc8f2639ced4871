/*
 * Checks the mall tab of MainActivity and the screens it leads to (ClassifyActivity,
 * MallListActivity, MallShopListActivity, NewMallInfoActivity) in Robolectric against server data.
 * waitView polls, idling the main looper, until a view group has children, and next turns the most
 * recently started intent into one string of short class name and one extra, so each tap is
 * checked with a single assertEquals. Brand-list tests count adapter rows that include a header
 * and a footer, and the paging test adds brand goods to server.db before the screen opens.
 */
package com.brinevik.xyb.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.ClassifyActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab (seed: types 1-3 and brands 1-3, special goods 101, 102, 107), all categories and a brand's goods. */
public class MallTabTest extends StandInTest {

    /** Waits until the view is there with content, laying it out as time passes. */
    private static <T extends View> T waitView(View root, int id) throws Exception {
        // Each poll advances the main looper by 20 ms so that pending responses are delivered and
        // views are laid out; it stops once the group has any child, not once all content is in.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View v = root.findViewById(id);
            return v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0;
        });
        // Looked up again after the wait; the generic return type is unchecked, so a view of
        // another type fails with ClassCastException at the caller's assignment.
        return root.findViewById(id);
    }

    private static String next(android.app.Activity a, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each tap is read once; the regex drops
        // everything through the last dot (".ui.mall.MallListActivity" becomes
        // "MallListActivity"), and a missing extra prints as "null", as in "ClassifyActivity
        // null".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra(extra);
    }

    @Test
    public void mallTabShowsTypesBrandsAndGoodsAndOpensThem() throws Exception {
        // tab_index 1 opens MainActivity on the tab whose grid and special list are checked below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_index", 1)).setup().get();
        GridView group = waitView(main.getWindow().getDecorView(), R.id.mall_top_gv_group);
        assertEquals(7, group.getCount()); // 3 types, 3 brands and the fixed 分类 tile
        assertEquals("洗涤剂", ((TextView) group.getChildAt(0).findViewById(R.id.item_mall_top_group_text)).getText());
        assertEquals("分类", ((TextView) group.getChildAt(6).findViewById(R.id.item_mall_top_group_text)).getText());
        // Grid positions follow the layout counted above: 0 is the first type, 3 the first brand
        // and 6 the fixed tile; the brand tile also passes its id under type_id.
        group.performItemClick(null, 0, 0);
        assertEquals("MallListActivity 1", next(main, "type_id"));
        group.performItemClick(null, 3, 0);
        assertEquals("MallShopListActivity 1", next(main, "type_id"));
        group.performItemClick(null, 6, 0);
        assertEquals("ClassifyActivity null", next(main, "type_id"));
        // The special-goods list is waited for separately, since its content arrives apart from
        // the grid's.
        RecyclerView special = waitView(main.getWindow().getDecorView(), R.id.mall_top_gv);
        assertEquals(3, special.getAdapter().getItemCount());
        special.getChildAt(0).performClick();
        assertEquals("NewMallInfoActivity 101", next(main, "goodsId"));
        ((ViewGroup) main.findViewById(R.id.mall_top_asp)).getChildAt(0).performClick();
        // The first child of mall_top_asp also leads to ClassifyActivity.
        assertEquals("ClassifyActivity null", next(main, "type_id"));
    }

    @Test
    public void allCategoriesOpenTheirGoods() throws Exception {
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView list = waitView(activity.getWindow().getDecorView(), R.id.recyclerView);
        // Four categories here, though the tab shows three types; the count comes from the seed
        // data.
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(3).performClick();
        assertEquals("MallListActivity 4", next(activity, "type_id"));
    }

    @Test
    public void brandListSortedByPriceShowsAscendingPrices() throws Exception {
        MallShopListActivity activity = Robolectric.buildActivity(MallShopListActivity.class, new Intent().putExtra("type_id", "1")).setup().get();
        RecyclerView list = waitView(activity.getWindow().getDecorView(), R.id.swipe_target);
        // 5 rows are a header, three goods and a footer, so goods start at row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The sort control sits in the header row at child 0, which is why prices are read from
        // rows 1 and 2.
        list.getChildAt(0).findViewById(R.id.mall_list_top_rb3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0); // 价格升序
        waitFor(() -> "¥28.0".equals(price(list, 1)));
        assertEquals("¥45.0", price(list, 2));
    }

    @Test
    public void failedBrandPageIsAskedForAgain() throws Exception {
        addBrandGoods();
        MallShopListActivity activity = Robolectric.buildActivity(MallShopListActivity.class, new Intent().putExtra("type_id", "1")).setup().get();
        RecyclerView list = waitView(activity.getWindow().getDecorView(), R.id.swipe_target);
        // Polled after waitView, because waitView returns once any row exists, not once the first
        // page is in.
        waitFor(() -> list.getAdapter().getItemCount() == 12); // header, ten goods, footer
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        // 15 rows are the header, all 13 goods and the footer, so the second page of three was
        // added after the failed attempt.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    /** Ten more goods of brand 1, copies of its first goods: 13 in all, a second page of three. */
    private void addBrandGoods() {
        // All ten copies share the first brand-1 goods' fields and differ only by goodsId (301 to
        // 310).
        JsonObject first = server.db.find("goods", "brandId", "1");
        for (int i = 1; i <= 10; i++) {
            JsonObject goods = first.deepCopy();
            goods.addProperty("goodsId", String.valueOf(300 + i));
            server.db.table("goods").add(goods);
        }
    }

    /**
     * Idles the looper before reading and returns null while the row is not laid out, so a waitFor
     * on it keeps polling instead of throwing.
     */
    private static String price(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View v = list.getChildAt(row);
        return v == null ? null : ((TextView) v.findViewById(R.id.item_mall_list_money)).getText().toString();
    }
}
