/*
 * Tests the accelerometer angle screen. A Timer in sensorHandler polls every 500 ms and posts each
 * reading to the level view's angleData on the main looper. Because that timer runs on real time,
 * tests sleep and then idle the main looper, waiting for a given pitch instead of assuming it has
 * arrived. setUp registers a shadow accelerometer before building the activity. The teardown
 * cancels the timer so its thread cannot outlive the test.
 */
package com.talbebex.bubblelevelruler.angle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import app.sensor.Orientation;
import com.talbebex.bubblelevelruler.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerActivityTest {
    private SensorManager sensors;
    private Sensor accel;
    private ActivityController<AccelerometerActivity> controller;
    private AccelerometerActivity activity;

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registered before the activity is built so the sensor is there when the activity looks
        // for it during setup.
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        controller = Robolectric.buildActivity(AccelerometerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopTimerThread() {
        // Cancelling stops the timer thread so it cannot post readings into a later test.
        activity.sensorHandler.timer.cancel();
    }

    private void sample(float x, float y) {
        // Only x and y vary; z is 0 and the timestamp is the current clock.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[] {x, y, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Idles the main looper until the polling Timer has delivered the given pitch (bounded wait). */
    private Orientation awaitPitch(int pitch) throws InterruptedException {
        // 60 tries about 50 ms apart bound the wait to roughly three seconds before the test
        // fails.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Orientation o = activity.levelView.angleData;
            // Matches on the pitch value, so a stale reading with another pitch keeps the loop
            // waiting.
            if (o != null && o.pitch == pitch) {
                return o;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("pitch " + pitch + " never reached the view");
    }

    private String drawnAngleText() {
        // The angle text is set while the view draws, so the view is drawn onto an offscreen
        // 320x320 bitmap before the text is read.
        activity.levelView.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        return activity.angleText.getText().toString();
    }

    @Test
    public void polledReadingReachesViewAndDrawShowsAngle() throws Exception {
        sample(3, 4); // pitch atan2(4, 3) = 53
        awaitPitch(53);
        // The shown angle is 180 minus pitch: 180 - 53 = 127 here, and 180 - (-143) = 323 below.
        assertEquals("127°", drawnAngleText());
        sample(-4, -3); // pitch -143
        awaitPitch(-143);
        assertEquals("323°", drawnAngleText());
    }

    @Test
    public void pauseStopsListenerAndTimerResumeRestartsThem() throws Exception {
        activity.sensorHandler.startSensing(); // a second start replaces the first listener
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause();
        Thread.sleep(100); // lets a poll already running at cancel time finish posting
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Keeps the reading held at pause. After sleeping past a poll period, the same object must
        // still be there, which shows the timer stopped.
        Orientation last = activity.levelView.angleData;
        Thread.sleep(700); // more than one 500 ms poll period
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("timer still polling while paused", last, activity.levelView.angleData);

        // Resume must register exactly one listener again and restart polling, shown by a fresh
        // sample reaching the view.
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        sample(3, 4);
        awaitPitch(53);
        assertEquals("127°", drawnAngleText());
    }

    @Test
    public void backImageClosesScreen() {
        // performClick returns true only when a click listener is set, so this also checks that
        // the back image has one.
        assertTrue(activity.findViewById(R.id.back_button).performClick());
        assertTrue(activity.isFinishing());
    }
}
