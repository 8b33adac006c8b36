/*
 * Robolectric tests that drive LevelActivity through shadowed sensors and check the bubble
 * position, the level sound, toasts, the saved-readings list, the swipe panel and calibration.
 * setUp clears static state that would otherwise carry over between tests in the same JVM, makes
 * AsyncTasks run inline and registers the rotation-vector sensor. Each test then calls start,
 * which adds the accelerometer only on request and builds the activity. Readings go in through
 * send or read, and the main looper is idled before anything is read back. tearDown pauses, stops
 * and destroys whichever activity was built last.
 */
package com.talbebex.bubblelevelruler.spirit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static level.SensorKind.*;

import android.app.AlertDialog;
import android.content.*;
import android.hardware.*;
import android.os.*;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.history2.HistoryDbHelper;
import app.level.AngleRefresher;
import com.talbebex.bubblelevelruler.R;
import com.talbebex.bubblelevelruler.Screen;
import level.SensorHelper;
import level.SensorKind;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
    /**
     * Gravity in m/s², split across the axes to build accelerometer vectors.
     */
    static final float G = 9.81f;
    /**
     * The rotation sensor is registered in every setUp, but the accelerometer only by start(true),
     * so tests can run without it.
     */
    final Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
            rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    SensorManager sensors;
    ActivityController<LevelActivity> controller;
    LevelActivity activity;

    @Before
    public void setUp() {
        // Cleared so the activity built next looks up the sensors this test registered, not ones
        // left from an earlier test.
        SensorHelper.instance = null;
        AngleRefresher.angleOne = AngleRefresher.angleTwo = "";
        // Runs AsyncTask work on the calling thread, so database saves and loads finish before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(rotation);
    }

    @After
    public void tearDown() {
        // The controller is null when a test fails before start.
        if (controller != null) controller.pause().stop().destroy();   // stops the refresh timer
    }

    void start(boolean withAccelerometer) {
        if (withAccelerometer) shadowOf(sensors).addSensor(accel);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(LevelActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void send(Sensor sensor, float... v) {
        // Delivers one event to the listeners registered for this sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, v).build(), sensor);
    }

    /** Sends an accelerometer reading; returns the bubble {x, y}. */
    float[] read(float... v) {
        send(accel, v);
        // Idles first so the work the reading posted updates the view before the bubble is read.
        idle();
        return new float[]{activity.levelView.bubbleX, activity.levelView.bubbleY};
    }

    /** Gravity along axis main (sign), tilted deg degrees towards axis side. */
    float[] tilted(int main, int sign, int side, double deg) {
        float[] v = new float[3];
        // For example, tilted(2, 1, 0, 5) gives v[2] = 9.81·cos 5° ≈ 9.773 and v[0] = 9.81·sin 5°
        // ≈ 0.855, with the third axis left at 0.
        v[main] = sign * (float) (G * Math.cos(Math.toRadians(deg)));
        v[side] = (float) (G * Math.sin(Math.toRadians(deg)));
        return read(v);
    }

    void assertBubble(SensorKind kind, float x, float y, float[] bubble) {
        // Both coordinates must match to within 0.01.
        assertArrayEquals(new float[]{x, y}, bubble, 0.01f);
        assertEquals(kind, activity.levelView.kind);
    }

    @Test
    public void readingsMoveTheBubbleInEachOrientation() {
        start(true);
        // These expectations put a 5 degree tilt at half the rim distance, and cap a 30 degree
        // tilt at the rim.
        assertBubble(FLAT, 0.5f, 0, tilted(2, 1, 0, 5));   // 5 degrees sideways
        assertBubble(FLAT, 0, -0.5f, tilted(2, 1, 1, 5));  // top raised
        assertBubble(FLAT, 0, 0.5f, tilted(2, -1, 1, 5));  // face down (x near 180)
        assertBubble(FLAT, 0, -1, tilted(2, 1, 1, 30));    // past MAX_TILT: at the rim
        assertBubble(BOTTOM, 0.5f, 0, tilted(1, 1, 0, 5));
        assertBubble(TOP, -0.5f, 0, tilted(1, -1, 0, 5));
        assertBubble(LEFT, 0.5f, 0, tilted(0, 1, 1, 5));
        assertBubble(RIGHT, -0.5f, 0, tilted(0, -1, 1, 5)); // x near 180
        // Pure gravity along negative x, with no tilt, is expected to show RIGHT with the bubble
        // centred.
        assertBubble(RIGHT, 0, 0, read(-G, 0, 0));
    }

    /** The interval is timed with System.currentTimeMillis (not faked): the last play is aged by hand. */
    void intervalPasses() {
        // Sleeping advances Robolectric's clock for posted work, and the subtraction ages the last
        // play for the wall-clock check.
        SystemClock.sleep(activity.soundIntervalMs + 1);
        activity.lastSoundTime -= activity.soundIntervalMs + 1;
    }

    /**
     * Counts the bubble sound's plays recorded by the shadow SoundPool.
     */
    int plays() { return shadowOf(activity.soundPool).getResourcePlaybacks(R.raw.bubble_spirit).size(); }

    @Test
    public void levelSoundPlaysWhenLevelAtMostOncePerInterval() {
        start(true);
        // Gravity straight down the z axis is a level FLAT reading, so it plays the sound.
        read(0, 0, G);
        assertEquals(1, plays());
        read(0, 0, G);
        assertEquals("again within the interval", 1, plays());
        intervalPasses();
        read(0, 0, G);
        assertEquals(2, plays());
    }

    @Test
    public void levelSoundFollowsEachOrientationsLevelTest() {
        start(true);
        // Each triple is {main, sign, side} for tilted, covering the same seven orientations as
        // the bubble test.
        int[][] cases = {{2, 1, 0}, {2, 1, 1}, {2, -1, 1}, {1, 1, 0}, {1, -1, 0}, {0, 1, 1}, {0, -1, 1}};
        int expected = 0;
        for (int[] c : cases) {
            // Aged before each case so the interval never hides the play that the 0.5 degree
            // reading should cause.
            intervalPasses();
            tilted(c[0], c[1], c[2], 2);                 // past the 1 degree tolerance
            assertEquals("2 degrees " + activity.levelView.kind, expected, plays());
            // 0.5 degrees is within tolerance, so exactly one more play is expected.
            tilted(c[0], c[1], c[2], 0.5);
            assertEquals("0.5 degrees " + activity.levelView.kind, ++expected, plays());
        }
    }

    @Test
    public void withoutAccelerometerOrRotationVectorShowsNoSensorsToast() {
        start(false);
        assertEquals(activity.getString(R.string.spirit_no_sensors_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.sensorHelper.running);
        tearDown();
        SensorHelper.instance = null;   // checks the sensors again
        // With the rotation vector removed and only the accelerometer present, a second toast is
        // still expected, so both sensors are needed for the helper to run.
        shadowOf(sensors).removeSensor(rotation);
        start(true);                    // the accelerometer alone
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.sensorHelper.running);
    }

    View row(int i) {
        RecyclerView list = activity.findViewById(R.id.level_list);
        // Measures and lays out the list by hand at 1000 by 2000 pixels, so the RecyclerView
        // creates child views to query.
        list.measure(1000 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    String text(int i, int id) { return ((TextView) row(i).findViewById(id)).getText().toString(); }

    void lockAndSave(String one, String two) {
        // Locking makes info_image visible, and info_image saves the reading.
        click(R.id.toggle_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_image).getVisibility());
        // Set directly, since the saved row's title is expected to come from these two strings.
        AngleRefresher.angleOne = one;
        AngleRefresher.angleTwo = two;
        click(R.id.info_image);
        // Unlocking here lets the next lockAndSave start from the unlocked state again.
        click(R.id.toggle_image);   // unlock
        idle();
    }

    void click(int id) { activity.findViewById(id).performClick(); }

    @Test
    public void lockSaveAndDeleteReadings() {
        start(true);
        // Times are taken before and after so the test passes when the minute changes while it
        // runs.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yy hh:mm a");
        String before = format.format(new Date());
        lockAndSave("01.0", "02.0");
        lockAndSave("-03.5", "04.0");
        String after = format.format(new Date());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The reading saved last is listed first.
        assertEquals("-03.5 04.0", text(0, R.id.title));
        assertEquals("01.0 02.0", text(1, R.id.title));
        String date = text(0, R.id.sub_title);
        assertTrue(date, date.equals(before) || date.equals(after));
        assertEquals(R.id.container, row(0).getId());
        // Clicking a row deletes it, and the remaining row moves up to position 0.
        row(0).performClick();
        assertEquals("01.0 02.0", text(0, R.id.title));
        assertEquals(1, activity.adapter.getItemCount());
        row(0).performClick();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void addButtonAndSwipesShowAndHidePanel() {
        start(true);
        View panel = activity.findViewById(R.id.hint_layout_5);
        assertEquals(View.GONE, panel.getVisibility());
        Screen.assertRowOnScreen(activity.findViewById(R.id.add_ruler));
        click(R.id.add_ruler);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Inserted straight into the database, behind the UI, so only a reload can show it.
        ContentValues row = new ContentValues();
        row.put("spirit_angle_one", "07.0");
        row.put("spirit_date_time", "now");
        new HistoryDbHelper(activity).getWritableDatabase().insert("SpiritTable", null, row);
        // A fling from x = 100 to x = 600 at y = 500.
        Screen.fling(activity, 100, 500, 600, 500); // right
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("reloaded", 1, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        Screen.fling(activity, 600, 500, 100, 500); // left
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    void calibrate(int button) {
        // A long click on the level view opens the calibration dialog.
        activity.levelView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void calibrationOkZeroesResetDropsCancelKeeps() {
        start(true);
        calibrate(AlertDialog.BUTTON_POSITIVE);
        // After OK, the next reading (3 degrees) becomes the zero, so a later 5 degree reading
        // shows -0.2, which is 2 degrees from it.
        assertBubble(FLAT, 0, 0, tilted(2, 1, 1, 3));          // becomes the zero
        assertEquals(activity.getString(R.string.reading_saved), ShadowToast.getTextOfLatestToast());
        assertBubble(FLAT, 0, -0.2f, tilted(2, 1, 1, 5));
        // The negative button is expected to keep the stored zero, so 3 degrees still reads 0.
        calibrate(AlertDialog.BUTTON_NEGATIVE);
        assertBubble(FLAT, 0, 0, tilted(2, 1, 1, 3));
        // The neutral button is expected to drop the zero, so 3 degrees reads -0.3 again.
        calibrate(AlertDialog.BUTTON_NEUTRAL);
        assertBubble(FLAT, 0, -0.3f, tilted(2, 1, 1, 3));
        calibrate(AlertDialog.BUTTON_POSITIVE);
        // An all-zero reading gives nothing to zero on, so nothing is stored and the uncalibrated
        // -0.3 remains.
        read(0, 0, 0);                                   // no gravity: nothing to zero on
        assertEquals(activity.getString(R.string.reading_not_saved), ShadowToast.getTextOfLatestToast());
        assertBubble(FLAT, 0, -0.3f, tilted(2, 1, 1, 3));
    }

    @Test
    public void menuImageGoesBack() {
        start(true);
        click(R.id.menu_image);
        assertTrue(activity.isFinishing());
    }

    /** Bounded wait for the background timer's refreshViews to have taken this pitch. */
    void refreshedWithPitch(float pitch) throws InterruptedException {
        // The refresh runs off the main thread, so this polls at most 100 times, 20 ms apart
        // (about 2 s), idling the looper each time.
        for (int i = 0; i < 100 && Math.abs(LevelView.angleRefresher.first - pitch) > 0.1f; i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails here if the pitch never arrived within the wait.
        assertEquals(pitch, LevelView.angleRefresher.first, 0.1f);
    }

    @Test
    public void rotationVectorFeedsShownAnglesOnlyWhileUnlocked() throws InterruptedException {
        start(true);
        send(rotation, 0.7544065f, -0.1330222f, 0.1116189f, 0.6330222f);   // upright, back 10, turned 20
        refreshedWithPitch(-10);
        assertEquals("-10.0 -20.0", AngleRefresher.angleOne + " " + AngleRefresher.angleTwo);
        click(R.id.toggle_image);   // lock
        send(rotation, 0.6208852f, 0.1663657f, -0.1982669f, 0.7399421f);   // forward 10, turned -30
        // The refresher takes the new pitch even while locked, but the shown angle strings must
        // not change.
        refreshedWithPitch(10);
        assertEquals("-10.0 -20.0", AngleRefresher.angleOne + " " + AngleRefresher.angleTwo);
        click(R.id.toggle_image);   // unlock
        idle();
        // After unlocking, idling lets the held reading be published, formatted to one decimal.
        assertEquals("10.0 30.0", AngleRefresher.angleOne + " " + AngleRefresher.angleTwo);
    }
}
