/*
 * Follows goods from the detail screen to a stored order against the test server: the spec sheet
 * adds to the cart, the cart tab settles, MallOrderActivity takes invoice, member card, bonus and
 * coupon, and payment fails but the order stays unpaid. next() passes each started Intent to the
 * screen it names, so extras flow from one screen to the next as in the app. order() opens
 * MallOrderActivity directly from goods JSON and waits until submitting is possible, and pay()
 * taps submit and then a payment option.
 */
package com.brinevik.xyb.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.MallOrderActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.OpenInvoiceActivity;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.me.MallCollectionActivity;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail (favourite, spec sheet) -> cart -> order confirmation with invoice and discounts -> payment (never succeeds) -> My orders. */
public class GoodsOrderTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays out what the last answer changed. */
    private static void layout() {
        // Runs 50 ms of main-looper time so that posted layout and dialog work takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The detail of goods 102 (香型 薰衣草 58 / 无香 55) with its spec sheet open for adding to the cart. */
    private Dialog openSpecSheet() throws Exception {
        NewMallInfoActivity goods = Robolectric.buildActivity(NewMallInfoActivity.class, new Intent().putExtra("goodsId", "102")).setup().get();
        // The goods name is set only once the detail has loaded.
        waitFor(() -> !text(goods, R.id.txt_name).isEmpty());
        goods.findViewById(R.id.txt_add_car).performClick();
        layout();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Asserts which activity was started, then builds that activity from the exact Intent so its
     * extras arrive.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private MallOrderActivity order(String goodsList) throws Exception {
        // goods_list_bean is a minimal one-item list. The real goods, properties and counts come
        // from goodsList.
        MallOrderActivity order = Robolectric.buildActivity(MallOrderActivity.class, new Intent()
                .putExtra("goods_list_bean", "[{\"num\":1,\"list\":{\"list\":\"\"},\"xybMallGoods\":{\"fullName\":\"x\"}}]")
                .putExtra("goods_list", goodsList)).setup().get();
        // txt_submit is only read after it is enabled, when the order screen's totals have
        // arrived.
        waitFor(() -> order.findViewById(R.id.txt_submit).isEnabled());
        return order;
    }

    private void pay(MallOrderActivity order, int payWay) {
        order.findViewById(R.id.txt_submit).performClick();
        // The payment option is picked by its id in the dialog that submit opened, with no wait in
        // between.
        ShadowDialog.getLatestDialog().findViewById(payWay).performClick();
    }

    @Test
    public void goodsFromTheCartIsOrderedAndLeftUnpaid() throws Exception {
        signIn(1001);
        Dialog sheet = openSpecSheet();
        // The spec grid sits in the first row of the sheet's RecyclerView.
        GridView specs = ((RecyclerView) sheet.findViewById(R.id.recycview)).getChildAt(0).findViewById(R.id.grid_property);
        specs.performItemClick(null, 1, 1); // 无香
        // add raises the count to 2, which gives 2 × 55 = ¥110.00 and 结算(2) in the cart.
        sheet.findViewById(R.id.add).performClick();
        sheet.findViewById(R.id.sure).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // tab_index 2 opens MainActivity on the cart tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_index", 2)).setup().get();
        waitFor(() -> "¥110.00".equals(text(main, R.id.txt_total)));
        assertEquals("结算(2)", text(main, R.id.txt_settle));
        main.findViewById(R.id.txt_settle).performClick();

        MallOrderActivity order = next(main, MallOrderActivity.class);
        waitFor(() -> "¥110.00".equals(text(order, R.id.txt_pay)));
        assertTrue(text(order, R.id.txt_address).startsWith("王建国"));
        assertEquals("衣护宝 中性水洗液 5L 无香  x2", text(order, R.id.txt_goods));
        order.findViewById(R.id.txt_invoice).performClick();
        OpenInvoiceActivity invoice = next(order, OpenInvoiceActivity.class);
        ((EditText) invoice.findViewById(R.id.ed_info1)).setText("洁丽洗衣");
        ((EditText) invoice.findViewById(R.id.ed_info2)).setText("li@example.com");
        invoice.findViewById(R.id.img_submit).performClick();
        // Submitting the invoice form returns to the order, which shows the kind, type and title.
        assertEquals("收据 电子收据 洁丽洗衣", text(order, R.id.txt_invoice));

        pay(order, R.id.re_yun_pay);
        // This payment method always fails here, yet the order is stored first.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.db.find("orders", "userId", 1001);
        assertEquals("110.00", stored.get("payPrice").getAsString());
        assertEquals("洁丽洗衣", stored.get("invoiceTitle").getAsString());
        assertTrue(server.db.where("cart", "userId", 1001).isEmpty()); // the ordered goods left the cart
        // After the failure the order screen has started MyOrderActivity, where the order is
        // waiting for payment.
        MyOrderActivity orders = next(order, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView has rows only after layout, so getChildAt(0) needs this idle.
        layout();
        assertEquals("待付款", ((TextView) list.getChildAt(0).findViewById(R.id.txt_orderStatus)).getText().toString());
    }

    @Test
    public void lastInvoiceSubmittedUnchangedStaysAnInvoice() throws Exception {
        signIn(1001);
        // An earlier order of user 1001 holds a company invoice. The invoice form is filled from
        // it, as the wait for the tax number shows.
        server.db.table("orders").add(new Gson().fromJson("{\"orderId\":\"O1\",\"userId\":1001,\"invoice\":\"发票\","
                + "\"invoiceType\":\"单位\",\"invoiceTitle\":\"洁丽洗衣\",\"invoiceNumber\":\"91330100MA27\",\"invoiceContent\":\"商品类别\"}", JsonObject.class));
        MallOrderActivity order = order("[{\"goodsId\":\"101\",\"goodsPropertyIds\":\"0\",\"num\":1}]");
        order.findViewById(R.id.txt_invoice).performClick();
        OpenInvoiceActivity invoice = next(order, OpenInvoiceActivity.class);
        waitFor(() -> "91330100MA27".equals(text(invoice, R.id.ed_info2)));
        invoice.findViewById(R.id.img_submit).performClick();
        // Submitting the prefilled form unchanged keeps it a 发票 of type 单位.
        assertEquals("发票 单位 洁丽洗衣", text(order, R.id.txt_invoice));
    }

    @Test
    public void goodsCollectedOnItsDetailIsListedInTheCollection() throws Exception {
        signIn(1002);
        NewMallInfoActivity goods = Robolectric.buildActivity(NewMallInfoActivity.class, new Intent().putExtra("goodsId", "102")).setup().get();
        waitFor(() -> !text(goods, R.id.txt_name).isEmpty());
        assertEquals("收藏", text(goods, R.id.txt_collect));
        // The collect button toggles: the first tap adds a goodsFavs row, the second removes it.
        goods.findViewById(R.id.txt_collect).performClick();
        waitFor(() -> "已收藏".equals(text(goods, R.id.txt_collect)));

        ListView list = Robolectric.buildActivity(MallCollectionActivity.class).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        // The collection list's items are the goods names as strings.
        assertEquals("衣护宝 中性水洗液 5L", list.getItemAtPosition(0));
        goods.findViewById(R.id.txt_collect).performClick();
        waitFor(() -> "收藏".equals(text(goods, R.id.txt_collect)));
        assertTrue(server.db.where("goodsFavs", "userId", 1002).isEmpty());
    }

    @Test
    public void addingToTheCartWithoutASpecAsksForOne() throws Exception {
        signIn(1001);
        // Confirming without picking a spec is refused on the spot and nothing reaches the cart
        // table.
        openSpecSheet().findViewById(R.id.sure).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("cart").isEmpty());
    }

    @Test
    public void orderTotalOfTwoGoodsComesFromTheStandIn() throws Exception {
        signIn(1001);
        MallOrderActivity order = order("[{\"goodsId\":\"101\",\"goodsPropertyIds\":\"0\",\"num\":1},"
                + "{\"goodsId\":\"102\",\"goodsPropertyIds\":\"1022\",\"num\":2}]");
        assertEquals("¥378.00", text(order, R.id.txt_total)); // 268 + 2 x 55
        // No fare is charged on the ¥378.00 order.
        assertEquals("¥0.00", text(order, R.id.txt_fare));
        assertEquals("¥378.00", text(order, R.id.txt_pay));
    }

    @Test
    public void memberCardBonusAndCouponLowerTheOrder() throws Exception {
        signIn(1001); // 会员，奖励金 12.5，运费券 2002
        server.db.find("coupons", "userCouponId", "2003").addProperty("userId", 1001); // 满50减5
        MallOrderActivity order = order("[{\"goodsId\":\"102\",\"goodsPropertyIds\":\"1022\",\"num\":1}]");
        assertEquals("¥0.00", text(order, R.id.txt_fare)); // 8 under 99, taken off by the freight coupon
        // Before any switch the ¥55 goods cost ¥55.00 to pay.
        assertEquals("¥55.00", text(order, R.id.txt_pay));
        assertTrue(order.findViewById(R.id.switch_card).isShown() && order.findViewById(R.id.switch_bonus).isShown());
        order.findViewById(R.id.switch_card).performClick();
        // The member card takes 5%: 55 × 0.95 = 52.25.
        waitFor(() -> "¥52.25".equals(text(order, R.id.txt_pay)));
        order.findViewById(R.id.switch_bonus).performClick();
        // The 12.5 bonus comes off next: 52.25 − 12.5 = 39.75.
        waitFor(() -> "¥39.75".equals(text(order, R.id.txt_pay)));
        order.findViewById(R.id.txt_coupon).performClick();
        CouponListActivity coupons = next(order, CouponListActivity.class);
        ListView list = coupons.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // Position 2 is the 满50减5 coupon. Picking it closes the list and takes 5 off: 39.75 − 5 =
        // 34.75.
        list.performItemClick(null, 2, 2);
        assertTrue(coupons.isFinishing());
        waitFor(() -> "¥34.75".equals(text(order, R.id.txt_pay)));
        assertEquals("优惠券：-¥5", text(order, R.id.txt_coupon));

        pay(order, R.id.re_yun_pay);
        waitFor(() -> server.db.find("orders", "userId", 1001) != null);
        assertEquals("34.75", server.db.find("orders", "userId", 1001).get("payPrice").getAsString());
        // After paying, both coupons have state 1 and the user's bonus is 0, even though the
        // payment itself fails.
        assertEquals(1, server.db.find("coupons", "userCouponId", "2002").get("state").getAsInt());
        assertEquals(1, server.db.find("coupons", "userCouponId", "2003").get("state").getAsInt());
        assertEquals(0, server.db.user(1001).get("bonus").getAsDouble(), 0);
    }

    @Test
    public void payingWithoutAnAddressIsRefused() throws Exception {
        // User 5003 has no address, so the order shows the fill-in prompt.
        signIn(5003);
        MallOrderActivity order = order("[{\"goodsId\":\"103\",\"goodsPropertyIds\":\"0\",\"num\":1}]");
        assertEquals("请填写收货地址", text(order, R.id.txt_address));
        // Paying without an address is refused before any order is stored.
        pay(order, R.id.mall_order_ali);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("orders").isEmpty());
    }
}
