/*
 * Tests the angle screen. Accelerometer samples become a heading, shown as degrees and radians,
 * that turns a compass dial through an animation and plays a beep at multiples of 90. A lock
 * toggle freezes the reading and shows a save control. Saved readings appear in a list, newest
 * first, where tapping a row deletes it. setUp resets the static lastAngle and runs AsyncTask work
 * inline, so work started by a click finishes before the next assertion.
 */
package com.talbebex.bubblelevelruler.angle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talbebex.bubblelevelruler.R;
import com.talbebex.bubblelevelruler.Screen;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class AngleActvityTest {
    private SensorManager sensors;
    private Sensor accel;
    private AngleActvity activity;

    @Before
    public void setUp() {
        // lastAngle is static and would carry over between tests. Setting it to 360 gives each
        // test the same start, so a first sample at heading 0 beeps.
        AngleActvity.lastAngle = 360;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        activity = Robolectric.buildActivity(AngleActvity.class).setup().get();
    }

    /** Sends an accelerometer sample whose azimuth (atan2(x, y)) is the given heading. */
    private void heading(double degrees) {
        // x = 9.81 sin r and y = 9.81 cos r, so atan2(x, y) gives back r; 90 degrees yields x 9.81
        // and y about 0.
        double r = Math.toRadians(degrees);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[] {(float) (9.81 * Math.sin(r)), (float) (9.81 * Math.cos(r)), 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int beeps() {
        // Counts the playbacks of the beep resource that the SoundPool shadow recorded.
        return ((ShadowSoundPool) Shadow.extract(activity.soundPool)).getResourcePlaybacks(R.raw.beep).size();
    }

    /** Dial rotation (degrees, 0..360) of the running dial animation at the given time offset. */
    private static long dialAngle(Animation animation, long at) {
        Transformation t = new Transformation();
        // The call at time 0 fixes the start, so at is an offset from it. In the test below, 0
        // gives the start angle and 1000 the end angle.
        animation.getTransformation(0, t); // fixes the start time
        animation.getTransformation(at, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // The rotation is atan2 of the matrix's skew-y and scale-x terms. floorMod folds a result
        // such as -45 into 315.
        return Math.floorMod(Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))), 360);
    }

    private List<String> rows() {
        return Screen.rows(activity.findViewById(R.id.angle_list));
    }

    @Test
    public void readingsTurnDialAndShowDegreesAndRadians() {
        heading(90);
        assertEquals("90°", text(R.id.degree_text));
        // 90 degrees is pi/2 = 1.5708 rad, shown as 1.57.
        assertEquals("1.57", text(R.id.radian_text));
        Animation dial = activity.findViewById(R.id.compass_image).getAnimation();
        assertEquals(90, dialAngle(dial, 1000));

        // negative azimuth maps into 0..360; the next turn starts where the last one ended
        heading(-45);
        assertEquals("315°", text(R.id.degree_text));
        // 315 degrees is 5.4978 rad, and the text shows 5.5 with no trailing zero.
        assertEquals("5.5", text(R.id.radian_text));
        dial = activity.findViewById(R.id.compass_image).getAnimation();
        // The new animation starts at 90, where the previous turn ended, and ends at 315.
        assertEquals(90, dialAngle(dial, 0));
        assertEquals(315, dialAngle(dial, 1000));
    }

    @Test
    public void beepsOnlyAtNewMultipleOf90() {
        // Trace from lastAngle 360: the first 0 beeps (1), while the repeat 0 and the 45 do not.
        // The 0 after 45 and then 180 each beep, giving 3.
        heading(0);
        assertEquals(1, beeps());
        heading(0);
        heading(45);
        assertEquals(1, beeps());
        heading(0);
        heading(180);
        assertEquals(3, beeps());
    }

    @Test
    public void lockFreezesReadingAndShowsSaveUnlockFollowsAgain() {
        heading(90);
        assertEquals(View.GONE, activity.findViewById(R.id.menu_file).getVisibility());
        // next_history toggles the lock: the first click locks and shows menu_file, and the second
        // unlocks and hides it.
        click(R.id.next_history);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_file).getVisibility());
        // While locked, the 180 sample changes neither text nor the beep count, which stays at 1
        // from the 90 reading.
        heading(180);
        assertEquals("90°", text(R.id.degree_text));
        assertEquals("1.57", text(R.id.radian_text));
        assertEquals(1, beeps());

        click(R.id.next_history);
        assertEquals(View.GONE, activity.findViewById(R.id.menu_file).getVisibility());
        // Unlocked again, the same sample is applied and, being a new multiple of 90, beeps.
        heading(180);
        assertEquals("180°", text(R.id.degree_text));
        assertEquals(2, beeps());
    }

    @Test
    public void saveListsLockedReadingsNewestFirstAndTapDeletes() {
        // Opening the panel before anything is saved shows the empty text.
        click(R.id.add_angle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        heading(90);
        click(R.id.next_history);
        heading(45); // ignored while locked
        // Saving the locked 90 reading hides the save control. The next two toggles unlock for the
        // 180 reading and then lock it for the second save.
        click(R.id.menu_file);
        assertEquals(View.GONE, activity.findViewById(R.id.menu_file).getVisibility());
        click(R.id.next_history);
        heading(180);
        click(R.id.next_history);
        click(R.id.menu_file);
        // Each row title is "degrees, radians", newest first, so 180 comes before 90; Screen.rows
        // also checks each row's date form.
        assertEquals(List.of("180°, 3.14", "90°, 1.57"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());

        RecyclerView list = activity.findViewById(R.id.angle_list);
        // Tapping a row's container deletes that reading. Here that is the newest, which leaves
        // the 90 row at index 0.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("90°, 1.57"), rows());
        list.getChildAt(0).findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void addButtonAndLeftSwipeShowPanelRightSwipeHidesIt() {
        View panel = activity.findViewById(R.id.swipe_panel);
        assertEquals(View.GONE, panel.getVisibility());
        // Checks that the whole button row fits the default screen width before the test clicks in
        // it.
        Screen.assertRowOnScreen(activity.findViewById(R.id.add_angle));
        click(R.id.add_angle);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A left-to-right fling hides the panel, a vertical fling changes nothing, and a
        // right-to-left fling shows it again.
        Screen.fling(activity, 10, 300, 310, 300); // right
        assertEquals(View.GONE, panel.getVisibility());
        Screen.fling(activity, 160, 50, 160, 400); // down: no change
        assertEquals(View.GONE, panel.getVisibility());
        Screen.fling(activity, 310, 300, 10, 300); // left
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void backImageClosesScreen() {
        click(R.id.back_button);
        assertTrue(activity.isFinishing());
    }
}
