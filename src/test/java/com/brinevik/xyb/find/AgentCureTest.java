package com.brinevik.xyb.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.AddClothingInfoActivity;
import com.brinevik.xyb.ui.find.agentcure.AgentCureActivity;
import com.brinevik.xyb.ui.find.agentcure.ApplyAgmentCureActivity;
import com.brinevik.xyb.ui.find.agentcure.DetailShopAgmentCureActivity;
import com.brinevik.xyb.ui.find.agentcure.MyAgmentCureActivity;
import com.brinevik.xyb.ui.find.agentcure.SendPayDataActivity;
import com.brinevik.xyb.ui.find.agentcure.WebDetailAgmentCureActivity;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import io.rong.imkit.RongConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 代工救治: the agent list and its filters, applying, collecting, ordering, and the cure orders of both sides. */
public class AgentCureTest extends StandInTest {

    /** A user's click; the looper then runs ButterKnife's debounce reset. */
    private static void click(View view) {
        // Running the looper after each click lets ButterKnife's posted reset re-enable clicks;
        // without it the next click in the same test would be ignored.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started activity, so a second call sees the one after it; the intent is
     * returned for checking its extras.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private WebDetailAgmentCureActivity detail(int type, long id) throws Exception {
        WebDetailAgmentCureActivity activity = Robolectric.buildActivity(WebDetailAgmentCureActivity.class,
                new Intent().putExtra("type", type).putExtra("agmentcure_id", id)).setup().get();
        waitFor(() -> activity.agmentCureEntity != null);
        return activity;
    }

    /**
     * Reads the entity behind a row through the list's adapter rather than its drawn view.
     */
    private static String shopName(ListView list, int row) {
        return ((AgmentCureEntity) list.getAdapter().getItem(row)).getShopName();
    }

    /** Opens the drop-down tab and taps the option of that name (provinces come from the asset city.json). */
    private static void pick(ViewGroup menu, int tab, String option) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // The menu's first child holds the tab row; its second child is the popup container whose
        // third child holds one option list per tab, in tab order.
        ListView options = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(tab);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                // performItemClick is given no view, with the position also used as the item id.
                options.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no option's text equals the name asked for.
        fail("no drop-down option " + option);
    }

    @Test
    public void listFiltersByProvinceAndSkill() throws Exception {
        AgentCureActivity activity = Robolectric.buildActivity(AgentCureActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        // Waits for the four seeded agents and for the menu to have its three tabs, which appear
        // only once the screen has built the drop-downs.
        waitFor(() -> list.getAdapter().getCount() == 4 && menu.getChildCount() > 1 && ((ViewGroup) menu.getChildAt(0)).getChildCount() == 3);
        // Filtering by province leaves two of the four seeded agents, and adding the skill filter
        // leaves one.
        pick(menu, 0, "江苏省");
        waitFor(() -> list.getAdapter().getCount() == 2);
        pick(menu, 2, "织补");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("衣博士救治中心", shopName(list, 0));
        list.performItemClick(null, 0, 0);
        Intent intent = next(activity, WebDetailAgmentCureActivity.class);
        // Rows of this list open the detail as type 1 with the agent's shop id.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(7001, intent.getLongExtra("agmentcure_id", 0));
    }

    /** 21 more agents, older than the seeded four: newest first, row 12 is the one added on 2024-03-13. */
    private void moreAgents() {
        // Each copy of agent 7001 gets id 7100 plus its day and an older add time than the seeded
        // four; newest first, rows 0 to 3 are the seeded agents, row 4 is day 21 (7121) and row 12
        // is day 13, so 7121 minus 8 gives 7113.
        for (int day = 1; day <= 21; day++) {
            JsonObject shop = server.db.find("treatShops", "shopId", 7001).deepCopy();
            shop.addProperty("shopId", 7100 + day);
            shop.addProperty("addTime", String.format("2024-03-%02d 10:00:00", day));
            server.db.table("treatShops").add(shop);
        }
    }

    @Test
    public void rowOfTheSecondPageOpensItsAgent() throws Exception {
        moreAgents();
        AgentCureActivity activity = Robolectric.buildActivity(AgentCureActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        // 25 agents in all and pages of ten: the first load shows 10 and one load-more brings 20.
        waitFor(() -> list.getAdapter().getCount() == 10);
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor(() -> list.getAdapter().getCount() == 20);
        // Row 12 lies on the second page, so this checks that loaded rows map to the right
        // entities.
        list.performItemClick(null, 12, 12);
        assertEquals(7113, next(activity, WebDetailAgmentCureActivity.class).getLongExtra("agmentcure_id", 0));
    }

    @Test
    public void failedRequestsStopTheSpinnerAndLoadTheSamePageAgain() throws Exception {
        moreAgents();
        AgentCureActivity activity = Robolectric.buildActivity(AgentCureActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // This screen shows no toast on failure, so the spinners tell when each request has failed.
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        // The refresh against the closed port must fail and stop its spinner.
        layout.setRefreshing(true);
        waitFor(() -> !layout.isRefreshing());
        // The load-more fails as well and stops its spinner.
        layout.setLoadingMore(true);
        waitFor(() -> !layout.isLoadingMore());
        XYBApplication.getInstance().setTestHostUrl(server.url());
        // With the host restored, the load-more must fetch page two; 20 rows with 7113 at row 12
        // show that the failed attempts did not advance or skip the page.
        layout.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(7113, ((AgmentCureEntity) list.getAdapter().getItem(12)).getShopId());
    }

    @Test
    public void skillReplyWithoutAListStillBuildsTheMenus() throws Exception {
        // The skill list request answers with an empty object, so the reply carries no list.
        server.route("treat/skill/lists", c -> new JsonObject());
        AgentCureActivity activity = Robolectric.buildActivity(AgentCureActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        waitFor(() -> menu.getChildCount() > 1 && ((ViewGroup) menu.getChildAt(0)).getChildCount() == 3);
        // The skill tab still offers the no-limit option and picking it does not fail.
        pick(menu, 2, "不限");
    }

    @Test
    public void listSortsByPopularity() throws Exception {
        AgentCureActivity activity = Robolectric.buildActivity(AgentCureActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        waitFor(() -> list.getAdapter().getCount() == 4 && menu.getChildCount() > 1);
        // Sorting by popularity reorders the seeded four; the wait ends when the expected agent
        // reaches the top.
        pick(menu, 1, "人气最高");
        waitFor(() -> "皮衣护理工坊".equals(shopName(list, 0)));
        assertEquals("江南去渍专家", shopName(list, 3));
    }

    @Test
    public void applyChecksItsFieldsThenIsStored() throws Exception {
        // User 1001 is signed in so the stored application can be looked up by that id.
        signIn(1001);
        ApplyAgmentCureActivity activity = Robolectric.buildActivity(ApplyAgmentCureActivity.class).setup().get();
        // With every field empty, the first check reports the missing company name.
        click(activity.findViewById(R.id.txt_sure));
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_companyName, "织补工作室");
        type(activity, R.id.ed_realyName, "王师傅");
        // A three-digit number passes the empty check but fails the phone format check.
        type(activity, R.id.ed_Phone, "123");
        click(activity.findViewById(R.id.txt_sure));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_Phone, "13800000001");
        type(activity, R.id.ed_Adress, "南京市玄武区中山路1号");
        type(activity, R.id.ed_des, "擅长织补");
        click(activity.findViewById(R.id.txt_sure));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("申请成功，1-2个工作日内将与您联系，请耐心等候。", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The application is stored under the signed-in user with the typed company name.
        assertEquals("织补工作室", server.db.find("treatApplies", "userId", 1001).get("company").getAsString());
        // The dialog's completion button closes the application screen.
        dialog.findViewById(R.id.complete_txt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectingAnAgentIsStoredForTheCureTab() throws Exception {
        signIn(1003);
        WebDetailAgmentCureActivity activity = detail(1, 7001);
        // The first tap adds a favourite row for this user and shop, copying the shop name into
        // it.
        click(activity.findViewById(R.id.txt_collectv));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject fav = server.db.find("treatFavs", "userId", 1003, "shopId", 7001);
        assertEquals("衣博士救治中心", fav.get("shopName").getAsString());
        // The same button toggles: the second tap deletes the row again.
        click(activity.findViewById(R.id.txt_collectv));
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.db.find("treatFavs", "userId", 1003, "shopId", 7001));
    }

    @Test
    public void agentDetailChatsWithTheAgentAndOrders() throws Exception {
        // No user is signed in here; the detail still loads and offers chat and ordering.
        WebDetailAgmentCureActivity activity = detail(1, 7001);
        click(activity.findViewById(R.id.txt_ContactUser));
        // The chat is opened with a URI whose targetId is user 1002, the one behind agent 7001.
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("targetId"));
        click(activity.findViewById(R.id.txt_pay_mony));
        // The order screen receives the agent's shop id.
        assertEquals(7001, next(activity, SendPayDataActivity.class).getLongExtra("shopId", 0));
    }

    @Test
    public void chatOpenedWithoutTitleNamesTheAgent() throws Exception {
        // The detail is loaded first so the agent it fetched is available when the chat screen
        // looks up the name for targetId 1002.
        detail(1, 7001);
        // as from the conversation list: no title, so the chat asks RongIM's user lookup (the detail screen)
        RongConversationActivity chat = Robolectric.buildActivity(RongConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.brinevik.xyb/conversation/private?targetId=1002"))).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the chat's root view is its title, which shows the agent's name.
        assertEquals("洁丽洗衣李姐", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void chatNamesTheAgentNotAUserWhoseIdEndsLikeHis() throws Exception {
        // Signed in as 11002, whose id ends in 1002, to show the lookup matches the whole id
        // rather than a suffix.
        signIn(11002);
        detail(1, 7001);
        RongConversationActivity chat = Robolectric.buildActivity(RongConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.brinevik.xyb/conversation/private?targetId=1002"))).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("洁丽洗衣李姐", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void orderWithClothesIsStored() throws Exception {
        signIn(1001);
        // The shop id is passed as a long extra, the type the order screen reads it as.
        SendPayDataActivity activity = Robolectric.buildActivity(SendPayDataActivity.class, new Intent().putExtra("shopId", 7003L)).setup().get();
        click(activity.findViewById(R.id.txt_sure));
        // Submitting with no clothing added is refused with a toast before any request.
        assertEquals("请添加衣物信息", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.txt_clothes_info));
        // The clothing screen is built from the very intent the order screen started.
        AddClothingInfoActivity clothes = Robolectric.buildActivity(AddClothingInfoActivity.class, next(activity, AddClothingInfoActivity.class)).setup().get();
        RecyclerView rows = clothes.findViewById(R.id.add_clothing_info_recycle);
        // Lets the RecyclerView lay out so its first child exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rows.getChildAt(0).performClick(); // + 添加衣物
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((EditText) rows.getChildAt(0).findViewById(R.id.ed_clothing_name)).setText("真丝衬衫");
        // The title bar's right-hand text saves the list, after which the order screen reports one
        // garment added.
        click(clothes.findViewById(R.id.right_text));
        assertEquals("已添加1件衣物", text(activity, R.id.txt_clothes_info));
        type(activity, R.id.ed_realyName, "王师傅");
        type(activity, R.id.ed_Phone, "13800000001");
        type(activity, R.id.ed_Adress, "南京市玄武区中山路1号");
        click(activity.findViewById(R.id.txt_sure));
        // A successful submit closes the order screen and opens the customer's orders with the
        // title extra.
        waitFor(activity::isFinishing);
        assertEquals("我的救治", next(activity, MyAgmentCureActivity.class).getStringExtra("title"));
        JsonObject order = server.db.find("treatOrders", "shopId", 7003);
        // The stored order carries the clothes list with the typed garment name.
        assertEquals("真丝衬衫", order.getAsJsonArray("clothes").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void customerSeesOwnOrders() throws Exception {
        signIn(1001);
        // User 1001 is a customer with two seeded orders and no agent, so the tab bar stays
        // hidden.
        MyAgmentCureActivity activity = Robolectric.buildActivity(MyAgmentCureActivity.class, new Intent().putExtra("title", "我的救治")).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tablayout).getVisibility());
        // Row 1 is order 8001, opened as a type 2 detail.
        list.performItemClick(null, 1, 1);
        Intent intent = next(activity, WebDetailAgmentCureActivity.class);
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(8001, intent.getLongExtra("agmentcure_id", 0));
    }

    @Test
    public void failedLoadMoreOfOrdersLoadsTheSamePageAgain() throws Exception {
        signIn(1001);
        // Ten copies of order 8001 give user 1001 twelve orders: one page of ten, then two more.
        for (int i = 1; i <= 10; i++) {
            JsonObject order = server.db.find("treatOrders", "orderId", 8001).deepCopy();
            order.addProperty("orderId", 8100 + i);
            server.db.table("treatOrders").add(order);
        }
        MyAgmentCureActivity activity = Robolectric.buildActivity(MyAgmentCureActivity.class, new Intent().putExtra("title", "我的救治")).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The load-more fails once against the closed port, then succeeds and must still fetch the
        // second page, giving 12 rather than 10 or 22.
        loadMoreFailingOnce(activity.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void agentOwnerSeesReceivedOrders() throws Exception {
        // User 1002 owns an agent, so the tab bar shows and the first tab lists orders received by
        // that agent.
        signIn(1002);
        MyAgmentCureActivity activity = Robolectric.buildActivity(MyAgmentCureActivity.class, new Intent().putExtra("title", "我的救治")).setup().get();
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tablayout).getVisibility());
        list.performItemClick(null, 0, 0);
        // An agent's row opens the shop-side detail instead of the customer detail.
        assertEquals(8001, next(activity, DetailShopAgmentCureActivity.class).getLongExtra("agmentcure_id", 0));
        // the second tab reloads the owner's own orders (none), the first the agent's again
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        click(tabs.getChildAt(1));
        waitFor(() -> list.getAdapter().getCount() == 0);
        click(tabs.getChildAt(0));
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void receiptThenReview() throws Exception {
        signIn(1001);
        WebDetailAgmentCureActivity activity = detail(2, 8001);
        // Reviewing with an empty text is refused with a toast before any request.
        click(activity.findViewById(R.id.txt_submit_comment));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Confirming receipt sets isReceive to 1 on the stored order.
        click(activity.findViewById(R.id.txt_sure_goods));
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.find("treatOrders", "orderId", 8001).get("isReceive").getAsInt());
        type(activity, R.id.content_edit, "补得看不出来");
        click(activity.findViewById(R.id.txt_submit_comment));
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject comment = server.db.find("treatComments", "orderId", 8001);
        assertEquals("补得看不出来", comment.get("content").getAsString());
        // The score is stored as the string 5 although no rating was touched in this test.
        assertEquals("5", comment.get("score").getAsString());
    }

    @Test
    public void cancelOrderGoesToReview() throws Exception {
        signIn(1001);
        WebDetailAgmentCureActivity activity = detail(2, 8002);
        // For this order the title bar's right-hand text offers cancelling.
        assertEquals("取消订单", text(activity, R.id.right_text));
        click(activity.findViewById(R.id.right_text));
        waitFor(activity::isFinishing);
        assertEquals("已提交取消订单’等待审核", ShadowToast.getTextOfLatestToast());
        // The cancel request sets the order status to 5 and closes the detail.
        assertEquals(5, server.db.find("treatOrders", "orderId", 8002).get("orderStatus").getAsInt());
    }

    @Test
    public void agentReceivesThenSendsBack() throws Exception {
        // User 1003 handles order 8002 from the shop side.
        signIn(1003);
        DetailShopAgmentCureActivity activity = Robolectric.buildActivity(DetailShopAgmentCureActivity.class,
                new Intent().putExtra("agmentcure_id", 8002L)).setup().get();
        waitFor(() -> "待收衣".equals(text(activity, R.id.txt_orderStatus)));
        assertEquals("真皮夹克", text(activity, R.id.txt_clothes_info));
        // Tapping the status row moves the order from waiting for clothes to in treatment.
        click(activity.findViewById(R.id.lay_status));
        waitFor(() -> "救治中".equals(text(activity, R.id.txt_orderStatus)));
        // The courier dialog takes a tracking number; confirming it marks the order sent back and
        // stores the number.
        click(activity.findViewById(R.id.lay_express));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_edit)).setText("SF100");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "已寄回".equals(text(activity, R.id.txt_orderStatus)));
        assertEquals("SF100", server.db.find("treatOrders", "orderId", 8002).get("courierOrderId").getAsString());
        click(activity.findViewById(R.id.re_clothes));
        // The clothing row opens the clothing screen with a type extra of 1.
        assertEquals(1, next(activity, AddClothingInfoActivity.class).getIntExtra("type", -1));
    }
}
