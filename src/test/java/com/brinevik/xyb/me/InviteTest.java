/*
 * Walks user 1001's invitation screens under Robolectric. Each test signs in, builds an activity,
 * waits for text filled from server.db and then follows clicks into the next screen. text() reads
 * a TextView, next() checks which activity the previous one started and launches it, and
 * firstRow() lets a RecyclerView lay out before its first child is read. The paging tests add ten
 * invites copied from a seeded row so that a second page exists. They then check that a page whose
 * first load fails still arrives.
 */
package com.brinevik.xyb.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.me.InvitationIndexActivity;
import com.brinevik.xyb.ui.me.InviteBonusActivity;
import com.brinevik.xyb.ui.me.InviteDetailActivity;
import com.brinevik.xyb.ui.me.InviteFriendActivity;
import com.brinevik.xyb.ui.me.InviteFriendDetailActivity;
import com.brinevik.xyb.ui.me.SpokesmanActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Invitations of user 1001 (3 friends: one of each state; bonus 10.00 credited, 5.00 waiting). */
public class InviteTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the next
        // launch. The assert fails the test if nothing was started or another class was.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the captured intent carries its extras into the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of the first row's view id (the row itself for 0) once the list is laid out ("" while it is empty). */
    private static String firstRow(RecyclerView list, int id) {
        // Idling the main looper for 50 ms lets posted layout work run. Without it, getChildAt(0)
        // can be null even when the adapter has items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(0);
        // For id 0 the row view itself is cast to TextView, so callers pass 0 only for lists whose
        // rows are single text views.
        return row == null ? "" : ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void invitationHomeShowsTheMoneyAndLeadsThroughTheSpokesmanToTheBonus() throws Exception {
        signIn(1001);
        InvitationIndexActivity index = Robolectric.buildActivity(InvitationIndexActivity.class).setup().get();
        // The total of 15.00 is the 10.00 credited plus the 5.00 waiting, and the waiting part is
        // checked on the next line.
        waitFor(() -> text(index, R.id.txt_allMoney).equals("累积（元）15.00"));
        assertEquals("待兑换（元）5.00", text(index, R.id.txt_waitMoney));
        index.findViewById(R.id.txt_go).performClick();
        SpokesmanActivity spokesman = next(index, SpokesmanActivity.class);
        spokesman.findViewById(R.id.txt_bonus).performClick();
        InviteBonusActivity bonus = next(spokesman, InviteBonusActivity.class);
        waitFor(() -> text(bonus, R.id.number).equals("可提现10.00元"));
        assertEquals("待入账5.00元", text(bonus, R.id.consumption));
        assertEquals(2, ((RecyclerView) bonus.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void sharingWithoutTheInviteAdIsRefused() throws Exception {
        signIn(1001);
        // Removing the ad row whose position is "invite" leaves the share action with no data to
        // use.
        server.db.table("advs").remove(server.db.find("advs", "position", "invite"));
        InvitationIndexActivity index = Robolectric.buildActivity(InvitationIndexActivity.class).setup().get();
        // Waiting for any total ensures the screen has loaded before share is clicked, so the
        // refusal comes from the missing ad rather than from an unloaded screen.
        waitFor(() -> !text(index, R.id.txt_allMoney).isEmpty());
        index.findViewById(R.id.txt_invate).performClick();
        // The toast is read straight after the click, with no wait.
        assertEquals("没有获取到数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriendShowsTheUsersCodeAndItsQrCode() throws Exception {
        signIn(1001);
        InviteFriendActivity friend = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The code shown is XYB followed by the signed-in user's id, 1001.
        waitFor(() -> text(friend, R.id.txt_title).equals("我的邀请码：XYB1001"));
        assertEquals("每邀请一位好友下单奖励5元", text(friend, R.id.txt_money));
        // A drawable backed by a bitmap shows that the QR image was generated and set.
        assertNotNull(((BitmapDrawable) ((ImageView) friend.findViewById(R.id.img)).getDrawable()).getBitmap());
        friend.findViewById(R.id.txt_detail).performClick();
        assertEquals(InviteFriendDetailActivity.class.getName(), shadowOf(friend).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendsAreListedWithTheRulesAndAReminderIsRecorded() throws Exception {
        signIn(1001);
        InviteFriendDetailActivity detail = Robolectric.buildActivity(InviteFriendDetailActivity.class).setup().get();
        waitFor(() -> text(detail, R.id.txt_inviteNum).equals("共邀请3位"));
        RecyclerView list = detail.findViewById(R.id.swipe_target);
        assertEquals("孙姐  13900000013  未登录", firstRow(list, R.id.txt_content));
        // The remind button is taken from the child that firstRow has just laid out. The label
        // change and an inviteReminds row for that mobile and user together show the request went
        // through.
        list.getChildAt(0).findViewById(R.id.txt_remind).performClick();
        waitFor(() -> firstRow(list, R.id.txt_remind).equals("已提醒"));
        assertNotNull(server.db.find("inviteReminds", "mobile", "13900000013", "userId", 1001));

        detail.findViewById(R.id.right_text).performClick();
        // The right text opens a dialog whose list holds three rule entries.
        assertEquals(3, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).getAdapter().getCount());
    }

    @Test
    public void inviteDetailFiltersByTheChosenTab() throws Exception {
        signIn(1001);
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class).setup().get();
        waitFor(() -> text(detail, R.id.number).equals("已邀请3人"));
        RecyclerView list = detail.findViewById(R.id.recycle);
        // Tab 0 lists all three invites. Selecting tab 2 narrows the list to the one row whose
        // text starts with 孙姐.
        assertEquals("赵师傅  13900000011  2024-03-01 10:00:00", firstRow(list, 0));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Waiting on the first row's text, not the count, ties the check to the list as
        // re-laid-out after the tab switch.
        waitFor(() -> firstRow(list, 0).startsWith("孙姐"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Ten more friends who have ordered (state 1), so both lists have a second page. */
    private void tenMoreInvites() {
        for (int i = 0; i < 10; i++) {
            // Every copy comes from the row for 13900000011, which is in state 1. Only the mobile
            // changes, to 13800000000 through 13800000009, so the ten copies stay distinct.
            JsonObject row = server.db.find("invites", "mobile", "13900000011").deepCopy();
            row.addProperty("mobile", "1380000000" + i);
            server.db.table("invites").add(row);
        }
    }

    @Test
    public void friendsPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        tenMoreInvites();
        InviteFriendDetailActivity detail = Robolectric.buildActivity(InviteFriendDetailActivity.class).setup().get();
        // The 3 seeded invites plus 10 copies make 13. With a page size of 10, the count text
        // reads 10 until page two loads.
        waitFor(() -> text(detail, R.id.txt_inviteNum).equals("共邀请10位"));
        // After loadMoreFailingOnce the count must read 13, so a page whose first request was
        // refused still loads.
        loadMoreFailingOnce(detail.findViewById(R.id.swipeToLoadLayout));
        assertEquals("共邀请13位", text(detail, R.id.txt_inviteNum));
    }

    @Test
    public void inviteDetailPageFailedOnceIsLoadedNext() throws Exception {
        signIn(1001);
        tenMoreInvites(); // 11 on the first tab
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycle);
        // Of the 11 rows on the first tab, 10 fill page one and the last one needs page two.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout layout = detail.findViewById(R.id.smartRefreshLayout);
        // The footer is the layout's last child, and clicking it asks for the next page.
        View footer = layout.getChildAt(layout.getChildCount() - 1);
        failOnceThenRetry(footer::performClick);
        // The test waits for any count other than 10 and then requires exactly 11, so a repeated
        // or partial page fails it.
        waitFor(() -> list.getAdapter().getItemCount() != 10);
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
