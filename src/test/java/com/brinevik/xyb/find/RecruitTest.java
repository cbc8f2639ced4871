/*
 * Drives the jobs and idle-goods screens under Robolectric against the test server's relates table
 * and its favourite and comment tables. Each test signs in as needed and opens screens through
 * open so destroy can release them. It then drives their lists, pickers and drop-down menus and
 * checks the ListView items or the stored records. pick and menus reach options through the
 * dialog's content view and the menu's view tree. copy clones seeded rows to push lists past a
 * first page of 10 for the paging tests.
 */
package com.brinevik.xyb.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.find.recruit.IdleDetailsActivity;
import com.brinevik.xyb.ui.find.recruit.PostRecruitActivity;
import com.brinevik.xyb.ui.find.recruit.Recruit_Activity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.find.recruit.SendIdleActivity;
import com.brinevik.xyb.ui.group.CommentActivity;
import com.brinevik.xyb.ui.me.MyIdleActivity;
import com.brinevik.xyb.ui.message.ChatActivity;
import com.brinevik.xyb.ui.me.MyRecruit_Activity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs, idle goods and transfers (seed: jobs 6001 by 1003 on sale, 6002 by 1002 on sale, 6003 by 1003 offline; idle goods
 * 6101 by 1002, 6102 by 1003): post, filter, the owner's actions, the detail with collect, and the idle details with
 * comments, chat, call and collect.
 */
public class RecruitTest extends StandInTest {

    /**
     * Every controller built through open; destroy releases each after a test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroy() {
        // the screens stay subscribed to EventBus until destroyed
        for (ActivityController<?> controller : controllers) controller.destroy();
    }

    /**
     * Builds the screen from intent, runs it through setup and records its controller for
     * teardown.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Waits until the screen's list reports count items, for instance 2 for the two jobs on sale,
     * and returns that list.
     */
    private ListView list(Activity activity, int count) throws Exception {
        ListView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getCount() == count);
        return list;
    }

    /**
     * Throws ClassCastException if the list holds another item type.
     */
    private static EquipmentTransferEntity item(ListView list, int position) {
        return (EquipmentTransferEntity) list.getItemAtPosition(position);
    }

    /** Taps the row that opens a picker and chooses the option at index, once the options have arrived. */
    private static void pick(Activity activity, int row, int index) throws Exception {
        // Retried until it succeeds: the options come from a request, so an early tap can show a
        // dialog with too few entries, which is dismissed before the next try so dialogs don't
        // pile up.
        waitFor(() -> {
            activity.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The options ListView is taken as the first child of the dialog's content view.
            ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (options.getCount() <= index) {
                dialog.dismiss();
                return false;
            }
            options.performItemClick(null, index, 0);
            return true;
        });
    }

    /** The filter lists of a DropDownMenu, in the order of its tabs. */
    private static void menus(View view, List<ListView> out) {
        // Depth-first in child order, so lists of earlier tabs come first; every ListView is
        // collected whatever its depth.
        if (view instanceof ListView) out.add((ListView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) menus(((ViewGroup) view).getChildAt(i), out);
    }

    private static void tap(ListView list, int position, int button) {
        // Builds a fresh row for position with no recycled view and clicks a button on it; the row
        // is never attached, so only the adapter's own click handling runs.
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    }

    /** A copy of the item under a new id. */
    private JsonObject copy(long id, long newId) {
        // deepCopy leaves the seeded record untouched; the copy keeps its owner and state.
        JsonObject item = server.db.find("relates", "id", id).deepCopy();
        item.addProperty("id", newId);
        server.db.table("relates").add(item);
        return item;
    }

    /** A pull-to-refresh and a load-more fail with the stand-in unreachable; with it back, load-more brings page 2. */
    private void failThenLoadMore(Activity activity, int total) throws Exception {
        // The first page is 10 rows.
        ListView list = list(activity, 10);
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        layout.setRefreshing(true);
        waitFor(() -> !layout.isRefreshing());
        loadMoreFailingOnce(layout);
        // total is the first page plus the rest, e.g. 12 for ten copies and two seeded items.
        waitFor(() -> list.getCount() == total);
    }

    @Test
    public void postedJobComesFirstInTheListAndInMine() throws Exception {
        signIn(1001);
        Recruit_Activity recruit = open(Recruit_Activity.class, new Intent());
        // The two public jobs are those on sale, 6001 and 6002; 6003 is offline.
        ListView list = list(recruit, 2);
        recruit.findViewById(R.id.post_img).performClick();
        PostRecruitActivity post = open(PostRecruitActivity.class, shadowOf(recruit).getNextStartedActivity());
        // Options are chosen by index; the asserted texts below show which entries these are.
        pick(post, R.id.lay_job, 0);
        pick(post, R.id.lay_money, 1);
        pick(post, R.id.lay_year, 1);
        pick(post, R.id.lay_address, 4);
        ((EditText) post.findViewById(R.id.send_phone)).setText("13900000000");
        // Submitting puts the new job first, making 3 rows.
        post.findViewById(R.id.btn_modify).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("王师傅", item(list, 0).getNickName());
        assertEquals("熨烫工", item(list, 0).getJobName());
        assertEquals("3000-5000", item(list, 0).getSalary());
        assertEquals("浙江省", item(list, 0).getProvince());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_share).performClick(); // the share prompt shares the job
        assertEquals(3, XYBApplication.getInstance().getWxType()); // to WeChat, whose answer posts a ShareOkEntity
        // The owner's own list holds only the new job of user 1001.
        ListView mine = list(open(MyRecruit_Activity.class, new Intent().putExtra("user_id", 1001L)), 1);
        assertEquals("熨烫工", item(mine, 0).getJobName());
    }

    @Test
    public void failedListRequestsStopTheSpinnerAndLoadTheSamePageAgain() throws Exception {
        // Ten copies each give 12 jobs on sale and 12 idle goods, past one page of 10.
        for (int i = 1; i <= 10; i++) {
            copy(6001, 6300 + i);
            copy(6101, 6400 + i);
        }
        failThenLoadMore(open(Recruit_Activity.class, new Intent()), 12);
        failThenLoadMore(open(IdleActivity.class, new Intent()), 12);
    }

    @Test
    public void kindsReplyWithoutRowsStillBuildsTheMenus() throws Exception {
        // The kinds route answers with an empty object, with no rows.
        server.route("xyb/xybRelateType/lists", c -> new JsonObject());
        Recruit_Activity recruit = open(Recruit_Activity.class, new Intent());
        IdleActivity idle = open(IdleActivity.class, new Intent());
        List<ListView> menus = new ArrayList<>();
        waitFor(() -> {
            menus.clear();
            menus(recruit.findViewById(R.id.dropDownMenu), menus);
            menus(idle.findViewById(R.id.dropDownMenu), menus);
            // The jobs menu has 4 lists and the idle menu 3, 7 in all, so both menus must build
            // even without kinds.
            return menus.size() == 7;
        });
        // Index 1 is the jobs list; only the default entry remains.
        assertEquals("不限", menus.get(1).getItemAtPosition(0)); // the jobs, none but 不限
        assertEquals(1, menus.get(1).getCount());
        // Index 6 is the idle kinds list, left empty.
        assertEquals(0, menus.get(6).getCount()); // the idle goods kinds
    }

    @Test
    public void jobWithoutItsKindIsRefused() {
        // Without a chosen job the submit is refused by toast.
        PostRecruitActivity post = open(PostRecruitActivity.class, new Intent());
        post.findViewById(R.id.btn_modify).performClick();
        assertEquals("请选择招聘岗位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salaryAndYearsFiltersNarrowTheJobs() throws Exception {
        Recruit_Activity recruit = open(Recruit_Activity.class, new Intent());
        ListView list = list(recruit, 2);
        List<ListView> menus = new ArrayList<>();
        waitFor(() -> {
            menus.clear();
            menus(recruit.findViewById(R.id.dropDownMenu), menus);
            return menus.size() == 4;
        });
        // Menu 2 is the salary filter.
        menus.get(2).performItemClick(null, 2, 0); // 3000-5000
        waitFor(() -> list.getCount() == 1);
        assertEquals("收衣员", item(list, 0).getJobName());
        assertEquals("应届生", menus.get(3).getItemAtPosition(1)); // after 不限
        // Adding the years filter leaves no job, so the filters combine.
        menus.get(3).performItemClick(null, 1, 0);
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void myJobsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1003);
        for (int i = 1; i <= 10; i++) copy(6001, 6300 + i);
        // User 1003 owns 6001, 6003 and the ten copies of 6001, 12 rows in their own list.
        failThenLoadMore(open(MyRecruit_Activity.class, new Intent()), 12);
    }

    @Test
    public void jobTakenOfflineLeavesThePublicList() throws Exception {
        signIn(1003);
        // The owner's list shows 6003 first, then 6001.
        ListView mine = list(open(MyRecruit_Activity.class, new Intent().putExtra("user_id", 1003L)), 2);
        assertEquals(6001, item(mine, 1).getId());
        // Taking 6001 offline leaves 6002 as the only public job.
        tap(mine, 1, R.id.btn_xiajia);
        waitFor(() -> "已下架".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = list(open(Recruit_Activity.class, new Intent()), 1);
        assertEquals(6002, item(list, 0).getId());
    }

    @Test
    public void refreshPutsTheJobFirst() throws Exception {
        signIn(1003);
        ListView mine = list(open(MyRecruit_Activity.class, new Intent()), 2);
        // Refreshing 6001 moves it ahead of 6003.
        tap(mine, 1, R.id.btn_refresh);
        waitFor(() -> item(mine, 0).getId() == 6001);
    }

    @Test
    public void recycledJobRowDropsTheWelfareOfTheRowBefore() throws Exception {
        signIn(1003);
        ListView mine = list(open(MyRecruit_Activity.class, new Intent()), 2);
        // Built fresh, row 1 has a welfare list with 2 entries.
        View row = mine.getAdapter().getView(1, null, mine); // 6001: 五险,包住
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_recruitment)).getAdapter().getItemCount());
        // Reusing that row for a job without welfare must clear the adapter rather than keep the
        // previous row's tags.
        row = mine.getAdapter().getView(0, row, mine); // 6003: no welfare
        assertNull(((RecyclerView) row.findViewById(R.id.rv_recruitment)).getAdapter());
        // The second pass covers welfare missing from the record entirely, not just empty.
        server.db.find("relates", "id", 6003).remove("welfare"); // stored without any
        ListView again = list(open(MyRecruit_Activity.class, new Intent()), 2);
        // The recycled view comes from the first list's row for 6001.
        row = again.getAdapter().getView(0, mine.getAdapter().getView(1, null, mine), again);
        assertNull(((RecyclerView) row.findViewById(R.id.rv_recruitment)).getAdapter());
    }

    @Test
    public void delistedRowInARecycledViewActsOnNothing() throws Exception {
        signIn(1003);
        // A copy of 6102 owned by 1003 and marked state 2, shown as offline.
        JsonObject offline = copy(6102, 6103);
        offline.addProperty("state", 2);
        offline.addProperty("refreshTime", "2024-04-03 09:00:00");
        MyIdleActivity mine = open(MyIdleActivity.class, new Intent());
        ListView list = list(mine, 2);
        View row = list.getAdapter().getView(0, null, list); // 6102, on sale
        row = list.getAdapter().getView(1, row, list); // 6103, offline, in the same view
        // The edit button of the reused row must start no editor, neither for the offline item nor
        // for the row before.
        row.findViewById(R.id.btn_edit).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void publishedIdleGoodsShowInTheList() throws Exception {
        signIn(1001);
        IdleActivity idle = open(IdleActivity.class, new Intent());
        ListView list = list(idle, 2);
        idle.findViewById(R.id.post_img).performClick();
        SendIdleActivity send = open(SendIdleActivity.class, shadowOf(idle).getNextStartedActivity());
        ((EditText) send.findViewById(R.id.idle_title)).setText("闲置熨斗");
        ((EditText) send.findViewById(R.id.idle_price)).setText("120");
        // Kind and region are chosen by index once their options have loaded.
        pick(send, R.id.idle_type, 0);
        pick(send, R.id.idle_address, 1);
        send.findViewById(R.id.idle_send).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("闲置熨斗", item(list, 0).getTitle());
        // Publishing also shows the share prompt.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_share));
    }

    @Test
    public void searchNarrowsTheIdleGoods() throws Exception {
        IdleActivity idle = open(IdleActivity.class, new Intent());
        ListView list = list(idle, 2);
        ((EditText) idle.findViewById(R.id.idle_edit)).setText("洗衣机");
        waitFor(() -> list.getCount() == 1);
        assertEquals(6102, item(list, 0).getId());
    }

    @Test
    public void ownerEditsIdleGoods() throws Exception {
        signIn(1003);
        MyIdleActivity mine = open(MyIdleActivity.class, new Intent());
        // User 1003 owns only 6102, so row 0 is that item.
        tap(list(mine, 1), 0, R.id.btn_edit);
        SendIdleActivity send = open(SendIdleActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("二手工业洗衣机15kg", ((TextView) send.findViewById(R.id.idle_title)).getText().toString());
        ((EditText) send.findViewById(R.id.idle_price)).setText("3000");
        pick(send, R.id.idle_type, 1);
        send.findViewById(R.id.idle_send).performClick();
        waitFor(send::isFinishing);
        // The new price is stored on 6102 once the editor finishes.
        assertEquals(3000, server.db.find("relates", "id", 6102).get("price").getAsInt());
    }

    @Test
    public void collectingStoresTheFavourite() throws Exception {
        signIn(1002);
        RelateDetailActivity detail = open(RelateDetailActivity.class, new Intent().putExtra("type", 2).putExtra("relateId", 6102L));
        TextView collect = detail.findViewById(R.id.relate_collect);
        // Waits for the detail to load before collecting, so the click acts on loaded data.
        waitFor(() -> ((TextView) detail.findViewById(R.id.relate_title)).getText().length() > 0);
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        // The favourite is stored per user and item.
        assertNotNull(server.db.find("relateFavs", "userId", 1002, "relateId", 6102));
    }

    @Test
    public void idleDetailsCommentsChatCallAndCollect() throws Exception {
        signIn(1003);
        // User 1003 views 6101, an item of user 1002.
        RelateDetailActivity detail = open(RelateDetailActivity.class, new Intent().putExtra("type", 2).putExtra("relateId", 6101L));
        waitFor(() -> ((TextView) detail.findViewById(R.id.relate_title)).getText().length() > 0);
        detail.findViewById(R.id.relate_comment).performClick();
        IdleDetailsActivity idleDetails = open(IdleDetailsActivity.class, shadowOf(detail).getNextStartedActivity());
        idleDetails.findViewById(R.id.idle_details_sendmessage).performClick();
        Intent write = shadowOf(idleDetails).getNextStartedActivity();
        CommentActivity comment = open(CommentActivity.class, write);
        ((EditText) comment.findViewById(R.id.content_edit)).setText("还能便宜点吗");
        comment.findViewById(R.id.send_btn).performClick();
        waitFor(comment::isFinishing);
        assertEquals(2, server.db.find("relateComments", "content", "还能便宜点吗", "relateId", 6101).get("relateType").getAsInt());
        // Robolectric does not pass the finished comment screen's result back by itself, so
        // RESULT_OK is delivered by hand and the details screen reloads its comments.
        shadowOf(idleDetails).receiveResult(write, Activity.RESULT_OK, null);
        RecyclerView list = idleDetails.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 1);
        // Each comment row shows the commenter's name, a full-width colon and the content.
        assertEquals("张姐干洗：还能便宜点吗", ((TextView) list.getChildAt(0)).getText().toString());

        idleDetails.findViewById(R.id.idle_details_tochat).performClick();
        Intent chat = shadowOf(idleDetails).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat opens with the item's owner, user 1002.
        assertEquals(1002, chat.getLongExtra("user_id", -1));
        idleDetails.findViewById(R.id.idle_details_call).performClick();
        Intent call = shadowOf(idleDetails).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the owner's number and places no call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        TextView collect = idleDetails.findViewById(R.id.idle_details_collectv);
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        assertNotNull(server.db.find("relateFavs", "userId", 1003, "relateId", 6101));
    }
}
