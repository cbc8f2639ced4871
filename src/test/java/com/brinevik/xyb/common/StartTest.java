/*
 * Covers start-up: the splash screen's choice between the guide and the main screen, the guide's
 * button, the main screen's tab chosen from an intent extra, and the user agreement dialog.
 * Preferences persist within a test, so a later splash run sees what an earlier screen stored.
 * ShadowDialog records every dialog shown, and the agreement check resets that record before
 * building the main screen a second time.
 */
package com.brinevik.xyb.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.brinevik.xyb.R;
import com.brinevik.xyb.StandInTest;
import com.brinevik.xyb.ui.common.GuidePageActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.SplashActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.widget.dialog.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: splash, first-start guide, the tab host and the user agreement. */
public class StartTest extends StandInTest {

    /** Runs the splash until it starts the next screen. */
    private Intent splashLeadsTo() throws Exception {
        // A fresh splash per call, so the same helper serves both the first and the later start
        // within one test.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each check advances the main looper's clock by 100 ms so the splash countdown actually
        // progresses; waitFor stops after ten seconds.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent in place so the following get can return and consume it.
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensGuideThenMainAndNextStartSkipsGuide() throws Exception {
        // With no stored state, the splash sends a fresh install to the guide.
        assertEquals(GuidePageActivity.class.getName(), splashLeadsTo().getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // The guide's start button leads to the main screen, and the splash run below shows it
        // also leaves behind what makes the next start skip the guide.
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The same test's second splash run, now after the guide, goes straight to the main
        // screen.
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void mainSelectsTabFromExtra() {
        // The tab_index extra of 2 selects the cart tab, and the home tab is then unchecked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", 2)).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_cart)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.main_tab_home)).isChecked());
    }

    /** The agreement among the shown dialogs (the home tab may show others, e.g. the update dialog). */
    private static Dialog agreement() {
        // Searches every dialog shown so far, including dismissed ones, and returns the first
        // AgreementDialog, or null when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AgreementDialog) return dialog;
        }
        return null;
    }

    @Test
    public void agreementShownUntilAgreed() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = agreement();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.dialog_normal_confirm).performClick();
        // Confirming stores the agreement flag as true in shared preferences.
        assertTrue(SharedPreferenceUtils.getBoolean("is_first_show_userAgreement", RuntimeEnvironment.getApplication(), false));

        // Clears the record of shown dialogs so the lookup below sees only what the second main
        // screen shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the flag stored, the second main screen shows no agreement at all.
        assertNull(agreement());
    }
}
