package com.talbebex.bubblelevelruler.spirit;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.level.ActivityUpdater;
import app.level.AngleRefresher;
import app.level.OrientationListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Base of the spirit level screen. While resumed it follows the rotation-vector sensor through
 * OrientationListener, and a background timer runs ActivityUpdater, which has refreshViews() show
 * the latest pitch and roll as the two shown angles.
 */
public class SpiritActivity extends Activity {

    /**
     * Azimuth, pitch and roll in degrees, written by OrientationListener.
     */
    public float[] orientation = new float[3];
    public OrientationListener orientationListener = new OrientationListener(this);
    public ScheduledExecutorService refreshTimer;

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(orientationListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
        refreshTimer = Executors.newSingleThreadScheduledExecutor();
        refreshTimer.scheduleAtFixedRate(new ActivityUpdater(this), 0, 200, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationListener);
        refreshTimer.shutdownNow();
    }

    /**
     * Runs on the UI thread.
     */
    public void refreshViews() {
        AngleRefresher refresher = LevelView.angleRefresher;
        refresher.first = orientation[1];
        refresher.second = orientation[2];
        refresher.run();
    }
}
