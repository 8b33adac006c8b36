package com.talbebex.bubblelevelruler;

import app.shared.SharedTextHolder;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

import level.SensorHelper;

/**
 * The app's own work before it closes itself: it lets go of what the process keeps after its
 * screens are gone.
 */
public class ExitHandler {

    public static void beforeExit() {
        // The shared sensor helper stops listening, so no sensor keeps feeding a closed screen.
        SensorHelper helper = SensorHelper.instance;
        if (helper != null && helper.sensorManager != null) {
            helper.sensorManager.unregisterListener(helper);
        }
        SensorHelper.instance = null;
        LevelActivity.instance = null;
        SharedTextHolder.sharedTextView = null;
    }
}
