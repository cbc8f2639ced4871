package com.brinevik.xyb.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the list by tab, deleting, confirming receipt and paying again (which never succeeds here). */
public class MyOrderTest extends StandInTest {

    /**
     * Set by open, so every test must call open before any helper that reads the list or tabs.
     */
    private MyOrderActivity activity;
    private RecyclerView list;

    @Before
    public void signInWithOrders() {
        signIn(5002);
        // oldest first: the list shows the newest first
        addOrder("O1", 4);
        addOrder("O2", 3);
        addOrder("O3", 1);
    }

    /** An order as mall/order/generate writes it, with one line of goods 102. */
    private void addOrder(String id, int state) {
        // The JSON is built by concatenation, so an id must not contain quotes. orderNo is "NO"
        // plus the id, which makes O3 show as NOO3.
        server.db.table("orders").add(new Gson().fromJson("{\"orderId\":\"" + id + "\",\"userId\":5002,\"orderNo\":\"NO" + id
                + "\",\"orderState\":" + state + ",\"payPrice\":\"58.00\",\"addTime\":\"2024-05-06 09:12:00\",\"list\":[{\"goodsId\":\"102\","
                + "\"num\":1,\"xybMallGoods\":{\"fullName\":\"衣护宝 中性水洗液 5L\",\"specification\":\"5L\",\"sellPrice\":58.0}}]}", JsonObject.class));
    }

    private void open(int rows) throws Exception {
        open(new Intent(), rows);
    }

    private void open(Intent intent, int rows) throws Exception {
        // setup runs create, start and resume, but the rows come from the server asynchronously,
        // hence the wait that follows.
        activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.swipe_target);
        waitRows(rows);
    }

    private void waitRows(int rows) throws Exception {
        // This waits only on the adapter count, so the rows may not exist as child views yet; that
        // is why the looper is then idled.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lays the rows out
    }

    /** The order number shown in a row, e.g. "订单号：NOO3". */
    private String orderNo(int row) {
        // getChildAt counts laid-out rows on screen, not adapter positions, so the row must have
        // been laid out by waitRows.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_orderNum)).getText().toString();
    }

    /**
     * Tab index is the child index in the TabLayout's first child, its strip of tab views. In
     * these tests 0 is 全部, 3 is 待收货 and 4 is 待评价.
     */
    private void clickTab(int index) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    private void confirmDialog(int buttonId) {
        // Takes the most recently shown dialog, so it must be the one that the row button just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    @Test
    public void listsOrdersByTab() throws Exception {
        open(3);
        // O3 was added last, so it appears first.
        assertEquals("订单号：NOO3", orderNo(0));
        clickTab(3); // 待收货
        waitRows(1);
        // Only O2 has orderState 3, so tab 3 holds a single row.
        assertEquals("订单号：NOO2", orderNo(0));
        assertEquals("待收货", ((TextView) list.getChildAt(0).findViewById(R.id.txt_orderStatus)).getText().toString());
    }

    @Test
    public void tabWithMorePagesLoadsThemAfterAFullyLoadedTab() throws Exception {
        // With pages of ten rows, 13 orders load as 10 and then 3.
        for (int i = 4; i <= 13; i++) addOrder("O" + i, 1); // 13 orders: 全部 has a second page of three
        // Starts on tab 3 through the order_status extra, where one row ends the list. Switching
        // away must still let 全部 load its second page.
        open(new Intent().putExtra("order_status", 3), 1); // 待收货: O2 alone, the whole list
        clickTab(0); // 全部
        waitRows(10);
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true); // scrolled to the end
        // Rows 11 to 13 come from the second page.
        waitRows(13);
    }

    @Test
    public void failedRefreshStopsTheIndicator() throws Exception {
        open(3);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        // With the server stopped, the pull-down refresh fails; the test expects the
        // network-failure toast and the indicator switched off.
        server.stop();
        layout.setRefreshing(true); // pulled down
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void pageFailedOnceIsLoadedNext() throws Exception {
        for (int i = 4; i <= 13; i++) addOrder("O" + i, 1); // 全部 has a second page of three
        open(10);
        // loadMoreFailingOnce comes from StandInTest. After one failed request the same page must
        // be fetched again, so its three rows are neither skipped nor added twice.
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout)); // scrolled to the end
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void deletedOrderLeavesTheList() throws Exception {
        // order_status 4 opens on 待评价, where only O1 (state 4) shows.
        open(new Intent().putExtra("order_status", 4), 1); // 待评价: O1
        list.getChildAt(0).findViewById(R.id.txt_del).performClick();
        confirmDialog(R.id.dialog_normal_confirm);
        waitRows(0);
        // The delete must reach the server: the order is gone from its orders table, not only from
        // the adapter.
        assertNull(server.db.find("orders", "orderId", "O1"));
    }

    @Test
    public void confirmedReceiptMovesToReview() throws Exception {
        open(3);
        // Row 1 is O2, the order in state 3, whose button confirms receipt.
        list.getChildAt(1).findViewById(R.id.txt_sure_goods).performClick();
        confirmDialog(R.id.dialog_normal_confirm);
        // After confirming, the screen switches itself to tab 4, 待评价.
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tablayout)).getSelectedTabPosition() == 4);
        waitRows(2); // 待评价: O2 and O1
        // State 3 becomes 4 on the server. O2 is newer than O1, so it now lists above it.
        assertEquals(4, server.db.find("orders", "orderId", "O2").get("orderState").getAsInt());
        assertEquals("订单号：NOO2", orderNo(0));
    }

    @Test
    public void payAgainWithAlipayStaysUnpaid() throws Exception {
        payAgain(R.id.mall_order_ali);
    }

    @Test
    public void payAgainWithUnionPayStaysUnpaid() throws Exception {
        payAgain(R.id.re_yun_pay);
    }

    /**
     * Row 0 is O3, the only order in state 1. payWay is the dialog button that picks the payment
     * channel.
     */
    private void payAgain(int payWay) throws Exception {
        open(3);
        View row = list.getChildAt(0);
        row.findViewById(R.id.txt_pay).performClick();
        confirmDialog(payWay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, O3 is still in state 1 on the server.
        assertEquals(1, server.db.find("orders", "orderId", "O3").get("orderState").getAsInt());
    }
}
