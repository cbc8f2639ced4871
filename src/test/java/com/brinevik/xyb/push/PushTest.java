package com.brinevik.xyb.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.message.ChatActivity;
import com.brinevik.xyb.ui.message.SystemMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** JPush pushes through MyReceiver: the badge on arrival, and the screen that an opened push leads to. */
public class PushTest extends StandInTest {

    /**
     * The action gets the prefix cn.jpush.android.intent., so "NOTIFICATION_OPENED" becomes
     * cn.jpush.android.intent.NOTIFICATION_OPENED, and the message is always empty. The result is
     * null when nothing was started, as after a received push.
     */
    private static Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliver(app, "cn.jpush.android.intent." + action, "", extra);
        // The broadcast is handled on the main looper, so the looper must be idled before the
        // badge or the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent open(String extra, Class<?> screen) {
        Intent intent = push("NOTIFICATION_OPENED", extra);
        // If no screen was started, the intent is null and this line throws a NullPointerException
        // rather than failing an assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pushRaisesTheBadgeAndOpensItsScreen() {
        push("NOTIFICATION_RECEIVED", "{\"postId\":\"5\"}");
        assertEquals(1, XYBApplication.getInstance().babgeNum);
        // The postId string "5" must arrive as the long extra post_id; the default 0 would mean
        // the extra is missing.
        assertEquals(5, open("{\"postId\":\"5\"}", PostDetailActivity.class).getLongExtra("post_id", 0));
        open("{\"pushType\":\"6\"}", MainActivity.class);
        // A userId push opens the chat, and the user's id must arrive as a long.
        assertEquals(1002, open("{\"userId\":\"1002\",\"userName\":\"李姐\"}", ChatActivity.class).getLongExtra("user_id", 0));
        // pushType 10 is expected to open the system messages with type 1.
        assertEquals(1, open("{\"pushType\":\"10\"}", SystemMessageActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void pushWithoutExtraOpensTheMainScreen() {
        open(null, MainActivity.class);
    }

    @Test
    public void eachPushAddsOneAndEachOpenedOneTakesOneOff() {
        push("NOTIFICATION_RECEIVED", "{\"postId\":\"5\"}");
        push("NOTIFICATION_RECEIVED", "{\"pushType\":\"10\"}");
        // Two receipts count 2, and the one open below brings the badge back to 1.
        assertEquals(2, XYBApplication.getInstance().babgeNum);
        open("{\"postId\":\"5\"}", PostDetailActivity.class);
        assertEquals(1, XYBApplication.getInstance().babgeNum);
    }
}
