/*
 * Drives the home screen under Robolectric and checks results through the activity's shadow, the
 * log and the toast shadow. The tests cover its buttons, its permission callback and its back
 * handling. The permission test reads the request the activity made during setup, so it depends on
 * setup having already asked. The back-press tests depend on the paused main looper: idling it
 * moves the clock, so a delayed reset of pressAgainToExit either has run or has not.
 */
package com.talbebex.bubblelevelruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.talbebex.bubblelevelruler.angle.AngleActvity;
import com.talbebex.bubblelevelruler.ruler.RulerActivity;
import com.talbebex.bubblelevelruler.spirit.LevelActivity;

import app.shared.SharedTextHolder;

import level.SensorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * activity, already taken through setup.
     */
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void eachButtonOpensItsScreen() {
        // The two arrays pair by index: button i must start screen i, so R.id.compass_level must
        // open DistanceMeter.
        int[] buttons = {R.id.public_level, R.id.compass_level, R.id.ruler_level, R.id.angle_level};
        Class<?>[] screens = {LevelActivity.class, DistanceMeter.class, RulerActivity.class, AngleActvity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click produced.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void missingPermissionsAreAskedInOneBatchAndAGrantIsHandled() {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACTIVITY_RECOGNITION)));

        // A result of -1 (denied) must log nothing under the Permission tag, while 0 (granted)
        // logs Granted. The denied call goes first because the check below reads entry 0.
        home.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{-1});
        assertTrue(ShadowLog.getLogsForTag("Permission").isEmpty());
        home.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{0});
        assertEquals("Granted", ShadowLog.getLogsForTag("Permission").get(0).msg);
    }

    @Test
    public void secondBackWithinTwoSecondsReleasesAndExits() {
        // Fills the static holders so the assertions below can show that the exit path nulls each
        // one.
        SensorHelper.instance = new SensorHelper();
        LevelActivity.instance = new LevelActivity();
        SharedTextHolder.sharedTextView = new TextView(home);

        home.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertTrue(home.pressAgainToExit);
        // 1999 ms is just inside the two-second window, so the flag set by the first press is
        // still true for the second press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        home.onBackPressed();

        assertTrue(home.isFinishing());
        assertNull(SensorHelper.instance);
        assertNull(LevelActivity.instance);
        assertNull(SharedTextHolder.sharedTextView);
    }

    @Test
    public void theExitFlagClearsAfterTwoSeconds() {
        home.onBackPressed();
        // At exactly 2000 ms the delayed reset has run, so the next press counts as a first press
        // again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(home.pressAgainToExit);
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
