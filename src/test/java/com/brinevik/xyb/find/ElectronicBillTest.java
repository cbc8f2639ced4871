/*
 * Drives the electronic-bill screens under Robolectric against the test server's bill table. Each
 * test signs in and opens activities through open so closeScreens can destroy them. It then acts
 * on their views and checks both the rendered rows or texts and the records in server.db. Helpers
 * find the list, click tabs, feed URLs to the detail page's WebViewClient as the page would, and
 * seed extra bills to force paging. Once the last page is in, the adapter holds one extra footer
 * row, so n bills are checked as n + 1 items.
 */
package com.brinevik.xyb.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.ChooseColorActivity;
import com.brinevik.xyb.ui.find.electronicbill.CollectClothesActivity;
import com.brinevik.xyb.ui.find.electronicbill.ElectronicBillActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.find.electronicbill.WebDetailElectronicActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.view.web.X5WebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic bills of shop 4001 (user 1002): the list by tab and search, entering, taking clothes, SMS, collecting, shop info. */
public class ElectronicBillTest extends StandInTest {

    /**
     * Every controller built through open, in build order; closeScreens destroys each of them
     * after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The bill list of the screen opened by openList or by the test itself; waitNames and the
     * count waits read it, so it must be set before they run.
     */
    private RecyclerView list;

    /**
     * Runs before each test so every screen sees user 1002 with shop 4001 as the current shop; the
     * detail URL and newly collected bills carry that shop id.
     */
    @Before
    public void signInWithShop() {
        signIn(1002);
        XYBApplication.getInstance().setShopInfoEntity(new Gson().fromJson("{\"shopId\":4001,\"shopName\":\"洁丽洗衣\"}", ShopListInfoEntity.ShopInfoEntity.class));
    }

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's click debouncing, a static
        for (ActivityController<?> c : opened) c.destroy(); // they stay on EventBus otherwise
    }

    /**
     * setup takes the activity through create, start, resume and visible; the controller is
     * recorded for teardown and the live instance returned, with the intent as the extras the
     * screen reads.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Opens the list with no filter and waits for the three seeded customers in list order; a
     * customer without a phone shows as the name plus two spaces.
     */
    private ElectronicBillActivity openList() throws Exception {
        ElectronicBillActivity activity = open(ElectronicBillActivity.class, new Intent());
        list = activity.findViewById(R.id.swipe_target);
        waitNames("王五  ", "李四  13900000002", "张三  13900000001");
        return activity;
    }

    /** Waits until the rows show these customers (then the "没有更多了" row). */
    private void waitNames(String... names) throws Exception {
        // The footer row counts too, so three names need 4 adapter items.
        waitFor(() -> list.getAdapter().getItemCount() == names.length + 1);
        // The adapter count changes before the RecyclerView lays out its children; idling 50 ms
        // lets layout run so getChildAt returns the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Compares by child position, so the order must match and only rows laid out on screen can
        // be checked.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(list.getChildAt(i), R.id.txt_name));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if no view
     * under view has it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The TabLayout's first child is its strip of tab views; clicking the tab view at index
     * selects that tab, and the list reloads for it.
     */
    private static void clickTab(Activity activity, int index) {
        ((ViewGroup) ((TabLayout) activity.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * getView of the X5WebView yields the platform WebView, whose shadow holds the client the
     * detail screen installed.
     */
    private static WebView web(Activity detail) {
        return (WebView) ((X5WebView) detail.findViewById(R.id.web_view)).getView();
    }

    /**
     * Hands the URL straight to the screen's WebViewClient, the way a loaded page would signal the
     * app, so the URL handling runs without any HTML.
     */
    private static void pageSays(Activity detail, String url) {
        shadowOf(web(detail)).getWebViewClient().shouldOverrideUrlLoading(web(detail), url);
    }

    /**
     * Reads the stored record, letting tests check what the server kept after an action.
     */
    private JsonObject bill(String orderId) {
        return server.db.find("bills", "orderId", orderId);
    }

    /** The detail of a bill as the list opens it, from row 0. */
    private WebDetailElectronicActivity openDetail(String orderId) {
        // Gives the same extras a tap on row 0 would, with the bill parsed from its stored JSON;
        // about:blank keeps the WebView from loading a real page.
        return open(WebDetailElectronicActivity.class, new Intent().putExtra("type", 1).putExtra("position", 0).putExtra("title", "详情页")
                .putExtra("url", "about:blank").putExtra("data", new Gson().fromJson(bill(orderId), ElectronicBillBean.class)));
    }

    /** 12 more bills of 赵六, older than the seeded three: 15 in all, two pages. */
    private void moreBills() {
        // day runs from 10 through 21: twelve bills, ids 5910 to 5921, which with the three seeded
        // make 15, a first page of 10 and a second of 5.
        for (int day = 10; day < 22; day++) {
            // Copying bill 5001 gives every field the list reads; deepCopy leaves the seeded
            // record unchanged.
            JsonObject more = bill("5001").deepCopy();
            more.addProperty("orderId", "59" + day);
            more.addProperty("customerName", "赵六");
            more.addProperty("addTime", "2024-04-" + day + " 10:00:00");
            server.db.table("bills").add(more);
        }
    }

    @Test
    public void moreBillsLoadWhenAskedAlsoAfterAShortList() throws Exception {
        moreBills();
        ElectronicBillActivity activity = open(ElectronicBillActivity.class, new Intent());
        list = activity.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        // The first page holds 10 items and no footer, since more bills remain.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(layout.isLoadingMore()); // the first page loads no second one by itself
        // Triggers load-more as a swipe would; page 2 adds 5 bills and the footer, 16 items.
        layout.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 16); // 15 bills and "没有更多了"
        ((EditText) activity.findViewById(R.id.ed_search)).setText("李");
        waitNames("李四  13900000002");
        ((EditText) activity.findViewById(R.id.ed_search)).setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void failedRequestsStopTheSpinnerAndLoadTheSamePageAgain() throws Exception {
        moreBills();
        ElectronicBillActivity activity = open(ElectronicBillActivity.class, new Intent());
        list = activity.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // From here on, requests fail until the host is reachable again.
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        layout.setRefreshing(true);
        // The failed refresh must end the spinner and show the network toast.
        waitFor(() -> !layout.isRefreshing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The load-more after the failed one must fetch the same page 2, so the count reaches 16
        // and no rows are skipped.
        loadMoreFailingOnce(layout);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void listsBillsByStatusAndSearch() throws Exception {
        ElectronicBillActivity activity = openList();
        clickTab(activity, 2); // 已录入
        waitNames("李四  13900000002");
        clickTab(activity, 1); // 未录入
        waitNames("王五  ", "张三  13900000001");
        ((EditText) activity.findViewById(R.id.ed_search)).setText("张");
        waitNames("张三  13900000001");
        // Only the title extra of the started help screen is checked.
        activity.findViewById(R.id.right_img).performClick();
        assertEquals("帮助", shadowOf(activity).getNextStartedActivity().getStringExtra("title")); // Web1
    }

    @Test
    public void enteredBillMovesToTheEnteredTab() throws Exception {
        ElectronicBillActivity activity = openList();
        // Row 2 is bill 5001; its entry button asks in a dialog before anything is sent.
        list.getChildAt(2).findViewById(R.id.txt_input).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_confirm).performClick();
        // The row text changes in place, and the stored entryState becomes 1.
        waitFor(() -> "已录入".equals(text(list.getChildAt(2), R.id.txt_input)));
        assertEquals(1, bill("5001").get("entryState").getAsInt());
        clickTab(activity, 2);
        waitNames("李四  13900000002", "张三  13900000001");
    }

    @Test
    public void takingClothesNeedsAChoiceAndStoresTheChosen() throws Exception {
        ElectronicBillActivity activity = openList();
        // Tapping a row starts the detail with a receipt URL built from the orderId and the
        // current shop's id.
        list.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.shop-app.example/web/order/receipt/index.html?isApp=1&orderId=5001&shopId=4001", intent.getStringExtra("url"));
        WebDetailElectronicActivity detail = open(WebDetailElectronicActivity.class, intent);

        // Page messages carry a comma-separated id list before xyt and a flag after it; an empty
        // id list is refused with a toast.
        pageSays(detail, "clothesidsxyt:xyt:0");
        assertEquals("请选中要的衣物", ShadowToast.getTextOfLatestToast());
        // With id 2 and flag 0 the bill is stored with clothesState 2, and both the detail button
        // and the list row change.
        pageSays(detail, "clothesidsxyt:2,xyt:0");
        waitFor(() -> "继续取衣".equals(text(detail.getWindow().getDecorView(), R.id.txt_takeCloth)));
        assertEquals(2, bill("5001").get("clothesState").getAsInt());
        // The list row, still alive under the detail, updates without a reload.
        waitFor(() -> "部分取衣".equals(text(list.getChildAt(2), R.id.txt_status)));
    }

    @Test
    public void takingAllClothesOfAnUnpaidBillAsksThePayWayFirst() throws Exception {
        WebDetailElectronicActivity detail = openDetail("5001");
        // Asking for items 1 and 2 with flag 1 on this unpaid bill first opens a pay-way dialog.
        pageSays(detail, "clothesidsxyt:1,2,xyt:1");
        // The options ListView is the first child of the dialog's content view.
        ListView payWays = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Position 3 is chosen; the stored payWay becomes 3 and the screen asks for a second
        // confirmation.
        payWays.performItemClick(null, 3, 3); // 现金支付
        waitFor(() -> "付款状态已修改，请再次点击确认取衣".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, bill("5001").get("payWay").getAsInt());
        // The same message again completes the taking: clothesState 1.
        pageSays(detail, "clothesidsxyt:1,2,xyt:1");
        waitFor(() -> "已取衣".equals(text(detail.getWindow().getDecorView(), R.id.txt_takeCloth)));
        assertEquals(1, bill("5001").get("clothesState").getAsInt());
    }

    @Test
    public void detailWithoutItsBillOffersNoBillActions() {
        // Without the data extra there is no bill, so the bottom bar stays hidden.
        WebDetailElectronicActivity detail = open(WebDetailElectronicActivity.class, new Intent().putExtra("type", 1)
                .putExtra("title", "详情页").putExtra("url", "about:blank"));
        assertEquals(View.GONE, detail.findViewById(R.id.lay_Bottom).getVisibility());
    }

    @Test
    public void billGoesBySmsToTheTypedPhone() throws Exception {
        WebDetailElectronicActivity detail = openDetail("5003");
        detail.findViewById(R.id.txt_send).performClick();
        // The right button of the share dialog opens a phone dialog; sending with an empty phone
        // is refused by toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_right).performClick(); // 发送至手机
        Dialog phone = ShadowDialog.getLatestDialog();
        phone.findViewById(R.id.dialog_phone_text_send).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.dialog_phone_edit_phone)).setText("13911112222");
        phone.findViewById(R.id.dialog_phone_text_send).performClick();
        // A message record with the typed mobile is stored, and the bill is marked shared with
        // isShare 1.
        waitFor(() -> "已发送取衣单".equals(text(detail.getWindow().getDecorView(), R.id.txt_send)));
        assertEquals("13911112222", server.db.find("billMsgs", "orderId", "5003").get("mobile").getAsString());
        assertEquals(1, bill("5003").get("isShare").getAsInt());
    }

    @Test
    public void collectedClothesWithTheirColourMakeABill() throws Exception {
        ElectronicBillActivity bills = openList();
        bills.findViewById(R.id.post_img).performClick();
        CollectClothesActivity collect = open(CollectClothesActivity.class, shadowOf(bills).getNextStartedActivity());
        // Lets queued main-thread work finish before the form is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The phone is checked first, so a submit without it is refused by toast.
        collect.findViewById(R.id.lay_toOpen).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) collect.findViewById(R.id.ed_Phone)).setText("13955556666");
        RecyclerView rows = collect.findViewById(R.id.add_clothing_info_recycle);
        ((EditText) rows.getChildAt(0).findViewById(R.id.ed_info1)).setText("风衣");
        // The colour field of row 0 starts the colour picker, whose intent the next line opens.
        rows.getChildAt(0).findViewById(R.id.txt_type1).performClick();

        ChooseColorActivity colours = open(ChooseColorActivity.class, shadowOf(collect).getNextStartedActivity());
        RecyclerView grid = colours.findViewById(R.id.recycle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Choosing a colour finishes the picker at once; the name reaches row 0 only after the
        // looper runs.
        grid.getChildAt(1).performClick(); // 黑色
        assertTrue(colours.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("黑色", text(rows.getChildAt(0), R.id.txt_type1));

        // The second submit succeeds: the screen finishes, and the bill list opened earlier
        // refreshes to 4 bills.
        collect.findViewById(R.id.lay_toOpen).performClick();
        waitFor(collect::isFinishing);
        waitFor(() -> list.getAdapter().getItemCount() == 5); // 刷新收衣列表: 4 bills and "没有更多了"
        // The new bill is found by its phone and carries the current shop's id and the clothing
        // with its colour.
        JsonObject bill = server.db.find("bills", "customerMobile", "13955556666");
        assertEquals(4001, bill.get("shopId").getAsInt());
        JsonObject clothes = bill.getAsJsonArray("clothes").get(0).getAsJsonObject();
        assertEquals("风衣 黑色", clothes.get("name").getAsString() + " " + clothes.get("color").getAsString());
    }

    @Test
    public void shopInfoOfANewShopKeeperOpensTheBills() throws Exception {
        // User 5003 has no shop yet; saving requires a shop name first.
        signIn(5003);
        InputShopInfoActivity input = open(InputShopInfoActivity.class, new Intent().putExtra("user_id", 5003L).putExtra("title", "店铺信息"));
        input.findViewById(R.id.right_text).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.ed_companyName)).setText("小王洗衣");
        ((EditText) input.findViewById(R.id.ed_Phone)).setText("13800005003");
        // Saving finishes the screen, makes the new shop the app's current one and stores it under
        // user 5003.
        input.findViewById(R.id.right_text).performClick();
        waitFor(input::isFinishing);
        assertEquals("小王洗衣", XYBApplication.getInstance().getShopInfoEntity().getShopName());
        assertEquals(5003, server.db.find("shops", "shopName", "小王洗衣").get("userId").getAsLong());
    }
}
