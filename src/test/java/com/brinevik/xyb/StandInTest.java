package com.brinevik.xyb;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.server.BackendServer;
import com.bumptech.glide.request.target.ViewTarget;
import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app under Robolectric, talking to a fresh backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected BackendServer server;

    static {
        // A test class runs in a JVM of its own, well within a minute; past eight minutes every thread's stack
        // is printed once, before surefire's forkedProcessTimeoutInSeconds ends the JVM, to show where it hangs
        Thread watchdog = new Thread(() -> {
            try {
                // 8 × 60 × 1000 ms = 480000 ms, eight minutes.
                Thread.sleep(8 * 60 * 1000L);
            } catch (InterruptedException e) {
                // An interrupted watchdog ends without printing.
                return;
            }
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                System.err.println("\"" + thread.getKey().getName() + "\" " + thread.getKey().getState());
                for (StackTraceElement frame : thread.getValue()) System.err.println("\tat " + frame);
            }
        }, "hang-watchdog");
        // A daemon thread does not keep the JVM alive once the tests have finished.
        watchdog.setDaemon(true);
        watchdog.start();
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so JVMs running side by side do not clash.
        server = BackendServer.startOn(0);
        // Each test has a new Application, so the host is set again before any request goes out.
        XYBApplication.getInstance().setTestHostUrl(server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Library statics outlive the Application that each test creates anew: Glide's view tag id, ButterKnife's
        // click debouncing (re-enabled by a posted runnable) and EventBus' default bus with the screens on it
        setStatic(ViewTarget.class, "tagId", null);
        // Reset together with tagId so Glide starts from the same state as at first use.
        setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // A click whose re-enabling runnable never ran would otherwise leave every click of the
        // next test ignored.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // With null, getDefault builds a new bus, so screens of the previous test no longer
        // receive events.
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Signs the app in as the stand-in's user (added to its users table when new), as LoginActivity does. */
    protected void signIn(long userId) {
        JsonObject user = server.db.user(userId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("nickName", "用户" + userId);
            server.db.table("users").add(user);
        }
        // Copied so that adding auth does not change the row stored in the users table.
        JsonObject login = user.deepCopy();
        JsonObject auth = new JsonObject();
        auth.addProperty("randomKey", "rk");
        auth.addProperty("token", server.db.issueToken(userId));
        login.add("auth", auth);
        XYBApplication.getInstance().saveLoginInfo(new Gson().fromJson(login, LoginResultEntity.class));
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails the test instead of hanging once the time is up.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A host at a closed port: with the app pointed at it, every request fails as with the network gone. */
    protected static final String UNREACHABLE = "http://127.0.0.1:1/";

    /** A load-more with the network gone (the host at a closed port), which fails with the request managers'
     *  message, then one with the network back. */
    protected void failOnceThenRetry(Runnable loadMore) throws Exception {
        XYBApplication.getInstance().setTestHostUrl(UNREACHABLE);
        // Counted first, so a toast shown earlier with the same text cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        loadMore.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The host is restored before the second load-more, which is expected to succeed.
        XYBApplication.getInstance().setTestHostUrl(server.url());
        loadMore.run();
    }

    /** The same through a SwipeToLoadLayout, until its second load-more has ended. */
    protected void loadMoreFailingOnce(SwipeToLoadLayout layout) throws Exception {
        failOnceThenRetry(() -> layout.setLoadingMore(true));
        // The first attempt has already ended with its toast, so this waits only for the second.
        waitFor(() -> !layout.isLoadingMore());
    }

    /** Taps the view and then the button of the action sheet it opens (e.g. 0 拍照, 1 相册). */
    protected static void sheet(Activity activity, int view, int button) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the sheet to be the latest dialog, its buttons the children of the content's
        // first child, counted from 0.
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(button).performClick();
    }
}
