/*
 * Drives IngotsActivity and PayActivity under Robolectric against server.db. open() builds the
 * recharge screen with a balance extra and waits for the amount grid's adapter. Each test then
 * clicks the grid or the recharge button and checks three things: the toast, the next started
 * intent and the rows in server.db. The paying test signs in user 5001 first and later looks up
 * the order by that id.
 */
package com.brinevik.xyb.me;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.ui.me.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Ingots recharge: the amounts, the empty choice, and paying (which never succeeds here). */
public class IngotsTest extends StandInTest {

    private IngotsActivity open() throws Exception {
        // The "data" extra of 12 is the balance that listsTheRechargeAmounts reads back from
        // ingots_text. setup() runs create, start and resume, so the views exist before they are
        // looked up.
        IngotsActivity activity = Robolectric.buildActivity(IngotsActivity.class, new Intent().putExtra("data", 12)).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        // Counting or clicking cells needs an adapter, so every test that uses open() waits for
        // one before touching the grid.
        waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTheRechargeAmounts() throws Exception {
        IngotsActivity activity = open();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(6, grid.getAdapter().getCount()); // five amounts and the custom-amount cell
        // Position 1 is the second amount. chosenAmountGoesToPayAndStaysUnpaid chooses the same
        // cell, which yields money_id 2 and an order of money 30.
        assertEquals("30元", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.ingots_text)).getText().toString());
    }

    @Test
    public void rechargeWithNothingChosenIsRefused() throws Exception {
        IngotsActivity activity = open();
        activity.findViewById(R.id.recharge_btn).performClick();
        assertEquals("请选择一个充值金额", ShadowToast.getTextOfLatestToast());
        // A null next intent means the click stopped at the toast and never reached PayActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementAndRechargeWaitForTheAmounts() throws Exception {
        // With the host unreachable, the amounts never load, and the toast below is what the test
        // waits on instead.
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE); // no network
        IngotsActivity activity = Robolectric.buildActivity(IngotsActivity.class).setup().get();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The agreement link is the first ClickableSpan in the explain text. It is clicked first
        // and recharge second, and the null check after both shows that neither started an
        // activity while no amounts exist.
        TextView agreement = activity.findViewById(R.id.explain_text4);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        activity.findViewById(R.id.recharge_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chosenAmountGoesToPayAndStaysUnpaid() throws Exception {
        signIn(5001);
        IngotsActivity activity = open();
        ((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // With the second amount chosen, recharge starts PayActivity carrying money_id 2.
        activity.findViewById(R.id.recharge_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("money_id", -1));

        // Building PayActivity from the captured intent hands it the same extras the recharge
        // screen sent.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        pay.findViewById(R.id.confirm_btn).performClick();
        // Paying fails here. The order row must still exist afterwards, with money 30 and state
        // unpaid.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.db.where("rechargeOrders", "userId", 5001).get(0);
        assertEquals("30", order.get("money").getAsString());
        assertEquals("unpaid", order.get("state").getAsString());
    }
}
