/*
 * Exercises several dialogs of view.MyDialog over a real FullScrreenActivity, built anew before
 * each test. Each dialog reports back through one Dialogvalue recorder that appends confirmed
 * values, or the word cancel, to a list, so a test reads both whether and with what value a
 * callback fired. Dialogs are found with ShadowDialog.getLatestDialog and driven by clicking their
 * views by id; the tests then check the text shown, the recorded value, whether the dialog closed
 * and, for the H5 popup, the activity it starts.
 */
package com.brinevik.xyb.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.FullScrreenActivity;
import com.brinevik.xyb.view.MyDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialog jobs of view.MyDialog that the screens rest on, shown over a real screen. */
public class MyDialogTest extends StandInTest {

    private Activity activity;
    private MyDialog myDialog;
    /**
     * Holds callback values in call order; an empty list proves no callback fired.
     */
    private final List<Object> ensured = new ArrayList<>();

    /**
     * Records ensure values as given and a cancel as the string cancel, so both outcomes land in
     * the same list.
     */
    private final MyDialog.Dialogvalue<String> record = new MyDialog.Dialogvalue<String>() {
        @Override
        public void ensure(String s) {
            ensured.add(s);
        }

        @Override
        public void cancel() {
            ensured.add("cancel");
        }
    };

    @Before
    public void openScreen() {
        // A real, set-up screen is needed as host because the dialogs inflate views and start
        // activities through it.
        activity = Robolectric.buildActivity(FullScrreenActivity.class).setup().get();
        myDialog = new MyDialog(activity);
    }

    @Test
    public void isSureConfirmCallsBackWithContentAndDismisses() {
        // The callback receives the same content string that the dialog displays, so the test can
        // match both against one literal.
        myDialog.showIsSure("确定删除吗？", false, record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.dialog_normal_text_content)).getText().toString());

        dialog.findViewById(R.id.dialog_normal_confirm).performClick();

        assertEquals(1, ensured.size());
        assertEquals("确定删除吗？", ensured.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payWayReturnsChosenWay() {
        // The amount is passed as a string and displayed prefixed with the yuan sign, so 12.50
        // appears as ￥12.50.
        myDialog.choosePayWayDialog(true, "12.50", record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥12.50", ((TextView) dialog.findViewById(R.id.txt_totalPrice)).getText().toString());

        // Choosing the Alipay row reports the way as the string 1 and closes the dialog.
        dialog.findViewById(R.id.mall_order_ali).performClick();

        assertEquals("1", ensured.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editPhoneNeedsANumber() {
        // Opened with an empty preset number, so the first send has nothing to submit.
        myDialog.setEditPhoneDialog("联系卖家", "", "发送", "请输入手机号", null, true, record);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // An empty number only raises the hint toast: no callback fires and the dialog stays open
        // for another try.
        dialog.findViewById(R.id.dialog_phone_text_send).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(ensured.isEmpty());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_phone_edit_phone)).setText("13800000000");
        // With a number typed, the send reports that number and closes the dialog.
        dialog.findViewById(R.id.dialog_phone_text_send).performClick();
        assertEquals("13800000000", ensured.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoStatusDialogsBothCloseThemselves() throws Exception {
        // Two status dialogs are opened back to back to show that the second does not replace or
        // cancel the first; both are showing at once.
        myDialog.showStatusDialog("删除成功", -1, true);
        Dialog first = ShadowDialog.getLatestDialog();
        myDialog.showStatusDialog("已确认收货", -1, true);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing() && second.isShowing());
        // waitFor keeps running the main looper for up to ten seconds, so each dialog's own
        // delayed close must run for both to end up hidden.
        waitFor(() -> !first.isShowing() && !second.isShowing());
    }

    @Test
    public void h5DialogJumpType9OpensMallListOfItsType() {
        HttpDialogBean bean = new Gson().fromJson("{\"pic\":\"" + server.url() + "pop.png\",\"key\":\"mall_pop\",\"times\":1,"
                + "\"jumpType\":\"9\",\"jumpTo\":\"12\"}", HttpDialogBean.class);
        myDialog.showH5Dialog(bean);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Tapping the image starts the jump and dismisses the popup.
        dialog.findViewById(R.id.img).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        // jumpTo 12 is passed on as the type_id extra, and is_one is set to true.
        assertEquals("12", next.getStringExtra("type_id"));
        assertTrue(next.getBooleanExtra("is_one", false));
        assertFalse(dialog.isShowing());
    }
}
