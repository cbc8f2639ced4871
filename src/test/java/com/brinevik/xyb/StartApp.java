package com.brinevik.xyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.server.BackendServer;
import com.brinevik.xyb.ui.common.SplashActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.widget.dialog.AgreementDialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, under Robolectric: the backend stand-in (port 8787, the app's configured
 * address, or a free port), then the launcher activity SplashActivity, whose countdown runs to the next screen, and so
 * on. Each screen's visible texts are printed and its picture saved under target/screens/. A fresh install goes
 * splash -> guide -> main (with the user agreement, which is agreed to); a second start goes splash -> main.
 * Run: mvn -q test-compile exec:java (or mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Numbers saved pictures in order: 01, 02, and so on.
     */
    private int shot;

    public static void main(String[] args) {
        // Goes through JUnit so the Robolectric runner sets up the app; the exit code is 1 when
        // any test fails.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer server;
        try {
            // When 8787 is taken, IOException leads to a free port, and the app is pointed at that
            // one instead.
            server = BackendServer.startOn(8787);
        } catch (IOException e) {
            server = BackendServer.startOn(0);
            XYBApplication.getInstance().setTestHostUrl(server.url());
        }
        System.out.println("backend stand-in on " + server.url());
        try {
            System.out.println("== first start (fresh install)");
            // On a fresh install the splash leads to the guide.
            ActivityController<? extends Activity> guide = next(launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)));
            guide.get().findViewById(R.id.guide_start).performClick();
            ActivityController<? extends Activity> main = next(guide);
            // the user agreement, and what else the home tab shows (e.g. the update dialog)
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    show("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
                // Confirming stores the agreement, so the second start shows it no more.
                if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                    dialog.findViewById(R.id.dialog_normal_confirm).performClick();
                    System.out.println("(agreed)");
                }
            }
            // the user leaves the app
            main.get().finish();
            // finish alone does not run the lifecycle here; pause, stop and destroy are driven by
            // hand.
            main.pause().stop().destroy();

            System.out.println("== second start");
            // Preferences written during the first start remain, so this start skips the guide.
            next(launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)));
        } finally {
            server.stop();
        }
    }

    /** Creates, starts and resumes the activity, then prints and saves the screen. */
    private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and makes the window visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // 300 ms of looper time so early answers arrive before the screen is printed.
        idle(300);
        show(type.getSimpleName(), controller.get().getWindow().getDecorView());
        return controller;
    }

    /** Lets time run (countdowns, the stand-in's answers) until the screen starts another, which is launched. */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> controller) throws Exception {
        // 150 rounds give 150 × 100 ms = 15 s of looper time and 150 × 20 ms = 3 s of real sleep.
        for (int i = 0; i < 150; i++) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) {
                // Only a screen that finished itself is destroyed; one left open stays in its
                // resumed state.
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                }
                return launch(intent);
            }
            idle(100);
        }
        throw new AssertionError(controller.get().getClass().getSimpleName() + " started no screen");
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Prints the screen's visible texts and saves its picture. */
    private void show(String name, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "]" + texts);
        // A view not laid out has size 0, which createBitmap rejects; at least 1 × 1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example the third shot named "dialog AgreementDialog" becomes
        // 03-dialog-AgreementDialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; when both are empty, nothing is added.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(" | ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
