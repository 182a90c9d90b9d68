/*
 * Provides the base for Robolectric tests of the app's screens. Its helpers start the main screen
 * and turn the intent an activity last started into a running activity. They also read the latest
 * dialog, snackbar text and log lines. Helpers that read the UI first run the main looper briefly
 * so posted work and layout are done, and after each test the looper runs long enough for
 * snackbars to time out.
 */
package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.morsecodeconverter.activities.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts screens as the app does: the start screen from the launcher, the others from the
 * intents that the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Runs what is due on the main thread, a layout pass included.
     */
    protected static void idle() {
        // 100 ms of simulated time is enough for pending posts and a layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lets every snackbar time out and leave: their queue outlives a test, and one left showing
     * would hold back the next test's snackbar.
     */
    @After
    public void letSnackbarsLeave() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    protected static MainActivity startMain() {
        // setup() runs create, start, post-create, resume and visible, so the layout and options
        // menu exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next intent off the queue, so a second call gives the one after it,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> to) {
        Intent intent = nextStarted(from);
        // Only the target's simple name is matched, as a suffix of the component class name. No
        // started intent fails the test with a NullPointerException.
        assertTrue(intent.getComponent().getClassName().endsWith(to.getSimpleName()));
        return Robolectric.buildActivity(to, intent).setup();
    }

    protected static MaterialDialog latestDialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static String snackbarText(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static boolean logged(String tag, String start) {
        // True when any message logged under tag begins with start.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }
}
