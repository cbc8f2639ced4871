/*
 * Drives the goods list of type 1 through Robolectric against a server whose data each test can
 * seed or change through server.db. Each test first calls open, which builds MallListActivity with
 * type_id "1" and waits until the adapter holds the expected goods plus one footer row, so that
 * later lookups by child index find laid-out rows. The tests then sort, search, page, stop the
 * server or tap a row, and check the shown text, the adapter's insert events, a toast and dialog,
 * or the next started activity.
 */
package com.brinevik.xyb.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The mall goods list of a type (seed type 1: goods 101 at 268 yuan and 102 at 58): sort, search, open a goods. */
public class MallListTest extends StandInTest {

    /**
     * Set by open; text, loadMore and the adapter checks read these, so every test calls open
     * before touching them.
     */
    private MallListActivity activity;
    private RecyclerView list;

    private void open() throws Exception {
        open(2);
    }

    /**
     * goods is the number of goods the first page should show; with addGoods the first page holds
     * ten, so that test passes 10.
     */
    private void open(int goods) throws Exception {
        activity = Robolectric.buildActivity(MallListActivity.class, new Intent().putExtra("type_id", "1")).setup().get();
        list = activity.findViewById(R.id.swipe_target1);
        waitGoods(goods);
    }

    /** Ten more goods of type 1, copies of goods 102, so that the list has a second page of two. */
    private void addGoods() {
        // Runs before open so the first request already sees the copies: 2 seed goods plus 10
        // copies (ids 201 to 210) make 12, a first page of ten and a second of two.
        for (int i = 1; i <= 10; i++) {
            JsonObject goods = server.db.find("goods", "goodsId", "102").deepCopy();
            goods.addProperty("goodsId", String.valueOf(200 + i));
            server.db.table("goods").add(goods);
        }
    }

    /** Taps the load-more footer under the list. */
    private void loadMore() {
        ViewGroup layout = activity.findViewById(R.id.swipeToLoadLayout);
        // The footer is taken as the layout's last child, so this depends on the footer being
        // added after the list.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    /** Waits for that many goods (plus the footer row) and lays them out. */
    private void waitGoods(int goods) throws Exception {
        // The adapter counts the footer too, so two goods means waiting for 3 items; idling the
        // main looper afterwards lets the rows be laid out so getChildAt returns them.
        waitFor(() -> list.getAdapter().getItemCount() == goods + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * row is the index among laid-out child views, not an adapter position; the two seed goods
     * both fit on screen, so the two match here.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheGoodsOfTheType() throws Exception {
        open();
        assertEquals("洁净佳 四氯乙烯干洗剂 25kg/桶", text(0, R.id.item_mall_list_name));
        assertEquals("衣护宝 中性水洗液 5L", text(1, R.id.item_mall_list_name));
    }

    @Test
    public void sortByPriceShowsAscendingPrices() throws Exception {
        open();
        activity.findViewById(R.id.mall_list_top_rb3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0); // 价格升序
        // The sort reloads the rows, so the price is polled; the null check covers the moment when
        // the old rows are gone and the new ones are not yet laid out.
        waitFor(() -> list.getChildAt(0) != null && "¥58.0".equals(text(0, R.id.item_mall_list_money)));
        assertEquals("¥268.0", text(1, R.id.item_mall_list_money));
    }

    @Test
    public void searchKeywordFilters() throws Exception {
        open();
        EditText search = activity.findViewById(R.id.mall_edittext_search);
        search.setText("水洗");
        // Focus is set before the Enter key-up is dispatched to the box, and the list then shrinks
        // from two goods to one.
        shadowOf(activity).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitGoods(1);
        assertEquals("衣护宝 中性水洗液 5L", text(0, R.id.item_mall_list_name));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        addGoods();
        // Waits for the first page of ten before the observer is registered, so the observer only
        // records inserts made by loading more.
        open(10);
        List<int[]> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(new int[]{start, count});
            }
        });
        // The assertions below require one insert of two rows at position 10 after the failure, so
        // the failed attempt inserted nothing and the retry fetched page 2 rather than skipping to
        // page 3.
        failOnceThenRetry(this::loadMore);
        waitGoods(12);
        assertEquals(1, inserted.size());
        assertArrayEquals(new int[]{10, 2}, inserted.get(0)); // page 2's two goods after the first ten
    }

    @Test
    public void failedSortClosesItsLoadingDialog() throws Exception {
        open();
        // The server stops only after the first load, so just the sort request fails; the test
        // waits for the network-failure toast and then checks that the loading dialog is no longer
        // showing.
        server.stop();
        activity.findViewById(R.id.mall_list_top_rb2).performClick();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingGoodsOpensItsDetail() throws Exception {
        open();
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMallInfoActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 is goods 101 in the list's first order, as loadsTheGoodsOfTheType shows.
        assertEquals("101", next.getStringExtra("goodsId"));
    }
}
