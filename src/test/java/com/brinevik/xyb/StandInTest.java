package com.brinevik.xyb;

import android.os.Looper;

import com.brinevik.xyb.server.BackendServer;
import com.bumptech.glide.request.target.ViewTarget;
import com.brinevik.xyb.ui.common.XYBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app under Robolectric, talking to a fresh backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.startOn(0);
        XYBApplication.getInstance().setTestHostUrl(server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Glide keeps its view tag id in statics, which outlive the Application that each test creates anew
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "tagId".equals(name) ? null : false);
        }
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
