package jb.goodluck.com.yuvaraj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the host needs to run the app (media info for the placeholder sounds), the app's own
 * state as a new process has it, and steps a user takes: launch, press a button, follow a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void newProcess() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // each AsyncTask runs at once on the calling thread; its onPostExecute waits for idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.LOGGED_IN = false;
        MainActivity.FUN_PLAY = false;
        MainActivity.SOUND_PLAY = true;
        MainActivity.CURRENT_USERNAME = "";
        MainActivity.CURRENT_PASSWORD = "";
        MainActivity.REF_CODE = "";
        MainActivity.ACCOUNT_VERIFIED = false;
        MainActivity.TOTAL_BALANCE = 50;
        MainActivity.SAFE_BALANCE = 0;
        MainActivity.PENDING_BALANCE = 50;
        MainActivity.TOTAL_BETS = 0;
        MainActivity.hukum_total_bets = 0;
        MainActivity.burja_total_bets = 0;
        MainActivity.etta_total_bets = 0;
        MainActivity.chidi_total_bets = 0;
        MainActivity.jhandi_total_bets = 0;
        MainActivity.paan_total_bets = 0;
        MainActivity.bet_incrementer = 5;
        WithDraw.CURRENT_WITHDRAWN_PIN = "";
        WithDraw.CURRENT_WITHDRAWN_SERIAL = "";
    }

    /** Starts the launcher activity and follows it to the screen the user lands on. */
    static Activity launch() {
        Activity screen = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jb.goodluck.com.yuvaraj"));
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = open(next);
        }
        return screen;
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that {@code from} started, which must be {@code expected}. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return expected.cast(open(next));
    }

    static void assertNothingStarted(Activity from) {
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Taps the button that shows {@code text}, as a user would: only where it is seen. */
    static void press(Activity screen, String text) {
        View window = screen.getWindow().getDecorView();
        for (Button button : buttons(window)) {
            if (button.getText().toString().equals(text)) {
                int[] where = new int[2];
                button.getLocationInWindow(where);
                if (!button.isShown() || button.getHeight() <= 0 || where[1] < 0
                        || where[1] + button.getHeight() > window.getHeight()) {
                    throw new AssertionError("button " + text + " is not where a user sees it on " + screen);
                }
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text + " on " + screen);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
