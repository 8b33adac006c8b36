/*
 * Level screen: a TiltSensor built with this activity as its OrientationListener feeds readings to
 * onOrientation, which passes each one to ConstructionLevelView. The view then writes its text
 * into the TextView published through SharedTextHolder. onResume republishes that TextView and
 * starts sensing; onPause unregisters the sensor listener and cancels the sensor's timer.
 */
package com.talbebex.bubblelevelruler.angle;

import app.sensor.TiltSensor;
import app.sensor.OrientationListener;

import app.sensor.Orientation;

import app.shared.SharedTextHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbebex.bubblelevelruler.R;

import app.base.BaseActivity;

public class AccelerometerActivity extends BaseActivity
        implements OrientationListener, View.OnClickListener {
    public ConstructionLevelView levelView;
    public TiltSensor sensorHandler;
    public TextView angleText;


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_construction_level);
        levelView = findViewById(R.id.level_view);

        findViewById(R.id.back_button).setOnClickListener(this);

        angleText = findViewById(R.id.angle_text);
        // The view's onDraw writes into SharedTextHolder.sharedTextView, so it has to point here
        // before the first reading is drawn.
        SharedTextHolder.sharedTextView = angleText;

        sensorHandler = new TiltSensor(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Both the listener and the timer are stopped here; onResume restarts sensing through
        // startSensing.
        sensorHandler.sensorManager.unregisterListener(sensorHandler.listener);
        sensorHandler.timer.cancel();

    }

    @Override
    public void onOrientation(Orientation angleData) {
        levelView.setAngleData(angleData);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume because another instance may have replaced the shared view while
        // this one was paused.
        SharedTextHolder.sharedTextView = angleText;
        sensorHandler.startSensing();
    }

    /**
     * Lets go of the shared text view unless another instance has taken it since.
     */
    @Override
    public void onDestroy() {
        if (SharedTextHolder.sharedTextView == angleText) {
            SharedTextHolder.sharedTextView = null;
        }
        super.onDestroy();
    }


}
