/*
 * Camera screen for measuring an object from a known camera height. It shows a live back-camera
 * preview, feeds accelerometer readings to SensorAngleListener, and walks the user through three
 * steps with the H, D and T buttons. onCreate binds views, restores camera height and unit from
 * the PREF_DEMO preferences, and opens the camera only if the CAMERA permission is already held.
 * Otherwise onRequestPermissionsResult opens it after the grant. distanceMode and topMode record
 * the active step and drive button images and visibility. The sensor is registered in onResume and
 * removed in onStop, and the camera is released in onDestroy.
 */
package com.talbebex.bubblelevelruler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.BaseActivity;
import app.permission.PermissionChecker;
import app.permission.PermissionRequester;
import app.ui.AutoFocusListener;
import app.ui.CameraPreview;
import app.ui.CancelDialogListener;
import app.ui.DelayedCheckRunnable;
import app.ui.DismissDialogListener;
import app.ui.DontShowAgainListener;
import app.ui.HeightClickListener;
import app.ui.HeightInputListener;
import app.ui.MoreMenuClickListener;
import app.ui.PreviewFrameCallback;
import app.ui.SensorAngleListener;
import app.ui.UnitSaveListener;

import java.util.List;

public class DistanceMeter extends BaseActivity {

    public ImageButton infoButton, heightButton, targetButton;
    public LinearLayout controlsLayout;
    public TextView heightLabel, instructionText, midLabel,
            bottomLabel, topLabel, unitText;
    public ImageView backgroundImage;
    public FrameLayout previewContainer;

    public Camera camera;
    public CameraPreview cameraPreview;
    public Handler handler;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public SensorEventListener sensorListener = new SensorAngleListener(this);
    public Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    public String unit;
    public boolean hasSensor;
    /**
     * Angles are in degrees; computeDistance converts its int arguments with Math.toRadians.
     */
    public int lowAngle = 5;
    public double distance = 1;
    /**
     * autoFocus schedules this one second after a focus attempt fails.
     */
    public Runnable autoFocusRetry = new DelayedCheckRunnable(this);

    /**
     * Lengths are in the current unit. onCreate replaces cameraHeight with the stored preference,
     * which defaults to "1.3".
     */
    public double rawDistance = 1.6d,
            objectHeight = 2d,
            cameraHeight = 1.6d;

    /**
     * distanceMode is true after 'D' until it is pressed again, and topMode is true after 'T'.
     * heightClicked and dontShowAgain are int flags read from the IS_HEIGHT_CLICKED and
     * DONT_SHOW_AGAIN preferences.
     */
    public boolean distanceMode = false, topMode = false, hintDisabled = false;
    public int heightClicked = 0, dontShowAgain = 0;

    public Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);

    /**
     * Starts true. releaseCamera sets it false, and so does btnHeightClicked on Android 6.0 and
     * above.
     */
    public boolean previewing = true;

    /**
     * Toggles the 'D' step. Entering it shows the step-3 instruction and reveals the target
     * button, labels and controls. Leaving it clears topMode, restores the green target image and
     * the step 1 and 2 text, and hides those views again.
     */
    public void btnDistanceClicked(View view) {

        if(!distanceMode) {
            distanceMode = true;
            instructionText.setText("3. Target phone camera to the top of the object, and then press 'T'.");
        } else {
            topMode = false;
            if(topMode) {
                targetButton.setImageResource(R.drawable.red_target_sml);
            } else {
                targetButton.setImageResource(R.drawable.green_target_sml);
            }

            distanceMode = false;
            instructionText.setText("1. Press 'H' and input camera height.\n" +
                    "2. Target phone camera to the bottom of the object, and then press 'D'.");

        }

        // One visibility value is applied to all four views, so they always appear and disappear
        // together.
        int vis = View.VISIBLE;
        if(distanceMode) {
            heightButton.setImageResource(R.drawable.orange_height_light_sml);
        } else{
            vis = View.INVISIBLE;
            heightButton.setImageResource(R.drawable.white_height_sml);
        }

        targetButton.setVisibility(vis);
        midLabel.setVisibility(vis);
        bottomLabel.setVisibility(vis);
        controlsLayout.setVisibility(vis);
    }

    /**
     * Toggles the 'T' step: entering shows the red target and the closing message, and leaving
     * shows the green target and the step-3 text.
     */
    public void btnTopClicked(View view) {
        if(!topMode) {
            topMode = true;
            instructionText.setText("Well done!! You can click 'D' to restart again.");
        } else{
            topMode = false;
            instructionText.setText("3. Target phone camera to the top of the object, and then press 'T'.");
        }

        if(topMode) {
            targetButton.setImageResource(R.drawable.red_target_sml);
        } else {
            targetButton.setImageResource(R.drawable.green_target_sml);
        }
    }

    @Override
    public void onBackPressed() {

        // backHandler is inherited; back presses go only there, and the default back behaviour is
        // not run because super is not called.
        backHandler.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.distance_meters);
        heightLabel = findViewById(R.id.heightLabel);
        midLabel = findViewById(R.id.middleLabel);
        topLabel = findViewById(R.id.topLabel);
        bottomLabel = findViewById(R.id.bottomLabel);
        instructionText = findViewById(R.id.instructionText);
        heightButton = findViewById(R.id.btnHeight);
        targetButton = findViewById(R.id.btnTarget);
        backgroundImage = findViewById(R.id.backgroundImage);
        controlsLayout = findViewById(R.id.layoutControl);
        previewContainer = findViewById(R.id.cameraPreview);

        // disable button at first startup
        backgroundImage.setColorFilter(Color.parseColor("#994dace3"), PorterDuff.Mode.SRC_OVER);
        // The target button, middle and bottom labels and controls start hidden until 'D' turns
        // distanceMode on.
        targetButton.setVisibility(View.INVISIBLE);
        midLabel.setVisibility(View.INVISIBLE);
        bottomLabel.setVisibility(View.INVISIBLE);
        controlsLayout.setVisibility(View.INVISIBLE);

        SharedPreferences prefs = getSharedPreferences("PREF_DEMO", MODE_PRIVATE);
        String height = prefs.getString("CAMERA_HEIGHT", "1.3");
        // With no stored value this parses the default "1.3"; a stored string that is not numeric
        // makes parseDouble throw NumberFormatException.
        cameraHeight = Double.parseDouble(height);
        unit = prefs.getString("UNIT", "m");
        // With the defaults this shows "H: 1.3m"; the unit string is appended as stored.
        heightLabel.setText("H: " + cameraHeight + unit);
        instructionText.setText("1. Press 'H' and input camera height.\n" +
                "2. Target phone camera to the bottom of the object, and press 'D'.");

        infoButton = findViewById(R.id.btnInfo);
        infoButton.setOnClickListener(new MoreMenuClickListener(this));

        // check if it is first time to click height button
        dontShowAgain = prefs.getInt("DONT_SHOW_AGAIN", 0);
        heightClicked = prefs.getInt("IS_HEIGHT_CLICKED", 0);

        // An IS_HEIGHT_CLICKED value of 1 is used up once: it is reset to 0 and the hint is
        // skipped for this start. Otherwise the hint shows unless DONT_SHOW_AGAIN is non-zero.
        if (heightClicked == 1) {
            heightClicked = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("IS_HEIGHT_CLICKED", 0);
            // commit writes synchronously, so the reset is stored before onCreate continues.
            editor.commit();
        } else if (dontShowAgain == 0) {
            showHintDialog();
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> accelList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Takes the first accelerometer reported. With none, hasSensor stays false and onResume
        // and onStop skip the listener.
        if (accelList.size() > 0) {
            hasSensor = true;
            accelerometer = accelList.get(0);
        } else {
            hasSensor = false;
        }

        // asking for resources. until the permission is granted, a dialog box is shown
        if ((PermissionChecker.check(this, Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
            // 42 is the request code, and onRequestPermissionsResult matches on the same value, so
            // the two must change together.
            PermissionRequester.request(this, new String[]{Manifest.permission.CAMERA}, 42);
        } else {

            // handler is created only on this path or after the grant, and autoFocus posts its
            // retries to it.
            handler = new Handler();

            try {
                camera = Camera.open();
            } catch (Exception ignored) {
            }
            // A busy or missing back camera leaves camera null; the screen then has no preview.
            if (camera == null) return;


            camera.getParameters();
            // The preview gets the shared preview and autofocus callbacks, and both were built
            // with this activity.
            cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);

            previewContainer.addView(cameraPreview);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case 42:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    handler = new Handler();

                    try {
                        camera = Camera.open();
                    } catch (Exception ignored) {
                    }
                    // Same as in onCreate: if the open failed, this returns without adding a
                    // preview.
                    if (camera == null) return;


                    camera.getParameters();
                    cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);

                    previewContainer.addView(cameraPreview);
                } else {
                    // permission denied
                    setResult(RESULT_CANCELED);
                    // A denial ends the screen with RESULT_CANCELED, set just above, instead of
                    // leaving it without a camera.
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Needs camera and handler, which are set only after the camera opens. If autoFocus throws
     * RuntimeException, autoFocusRetry is posted to run after 1000 ms instead of the error
     * propagating.
     */
    public void autoFocus () {
        try {
            camera.autoFocus (autoFocusCallback);
        } catch (RuntimeException e) {
            handler.postDelayed(autoFocusRetry, 1000);
        }
    }

    /**
     * Returns the activity's single retry instance, the same object that autoFocus posts.
     */
    public static Runnable getRetryRunnable(DistanceMeter dm) {
        return dm.autoFocusRetry;
    }

    /**
     * The parameters shadow the fields. The result is phoneOffset·cos(lowAngle) +
     * phoneOffset·sin(highAngle) with angles in degrees. With 5, 95 and offset 0.3: 0.3·0.9962 +
     * 0.3·0.9962 ≈ 0.598.
     */
    public double computeDistance(int lowAngle, int highAngle) {
        double distanceLower = phoneOffset * Math.cos(Math.toRadians(lowAngle));
        double distanceUpper = phoneOffset * Math.sin(Math.toRadians(highAngle));
        return distanceLower + distanceUpper;
    }

    /**
     * These are declared below their use but still hold their values before onCreate, because
     * instance field initializers run at construction.
     */
    public double phoneOffset = 0.3;
    public int highAngle = 95;

    /**
     * Opens the height dialog, filled in with cameraHeight and the current unit. OK passes the
     * EditText to HeightInputListener, and Cancel goes to HeightClickListener.
     */
    public void btnHeightClicked(View view) {

        // preview is marked as stopped on Android 6.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            previewing = false;
        }

        Log.d("THL", "Previewing: " + previewing);


        Dialog dialog = new Dialog(DistanceMeter.this);

        dialog.setContentView(R.layout.dialog_for_distance_measure);
        TextView titleLabel = dialog.findViewById(R.id.R_titleLabel);
        titleLabel.setText("Enter Height (H) of the phone camera:");

        TextView hintLabel = dialog.findViewById(R.id.R_hintLabel);
        String text;
        // Each tip subtracts about 30 cm from body height in that unit, for example 1.6m - 0.3m =
        // 1.3m. "mile" gets an empty tip, and an unknown unit keeps the layout's own text.
        if (unit.equals("cm")) {
            text = "Tips: If you are 160cm in height, please input 160cm - 30cm = 130cm for phone height.";
            hintLabel.setText(text);
        } else if (unit.equals("m")) {
            text = "Tips: If you are 1.6m in height, please input 1.6m - 0.3m = 1.3m for phone height.";
            hintLabel.setText(text);
        } else if (unit.equals("yd")) {
            text = "Tips: If you are 1.75yd in height, please input 1.75yd - 0.33yd = 1.42yd for phone height.";
            hintLabel.setText(text);
        } else if (unit.equals("in")) {
            text = "Tips: If you are 63inch in height, please input 63.0inch - 11.8inch = 51.2inch for phone height.";
            hintLabel.setText(text);
        } else if (unit.equals("mile")) {
            text = "";
            hintLabel.setText(text);
        } else if (unit.equals("ft")) {
            text = "Tips: If you are 5.25ft in height, please input 5.25ft - 0.98ft = 4.27ft for phone height.";
            hintLabel.setText(text);
        }

        EditText heightInput = dialog.findViewById(R.id.R_heightInput);
        heightInput.setText(String.valueOf(cameraHeight));

        unitText = dialog.findViewById(R.id.R_unitLabel);
        unitText.setText(unit);
        // Not cancelable, so back presses and outside taps do not close this dialog.
        dialog.setCancelable(false);

        ImageView btnOk = dialog.findViewById(R.id.btnOk);
        ImageView btnCancel = dialog.findViewById(R.id.btnCancelUnit);

        btnOk.setOnClickListener(new HeightInputListener(this, heightInput));
        btnCancel.setOnClickListener(new HeightClickListener(this));
        dialog.show();
    }

    /**
     * Shows the full-width hint dialog. The "don't show again" button is hidden once
     * DONT_SHOW_AGAIN is set or hintDisabled is true.
     */
    public void showHintDialog() {
        Dialog dialog = new Dialog(DistanceMeter.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_for_hint);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.alpha = 1.0f;

        Window window = dialog.getWindow();
        window.setAttributes(wmlp);

        dialog.show();
        ImageView btnCancel = dialog
                .findViewById(R.id.btnCancelHint);
        btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));

        ImageView btnDontShowAgain = dialog
                .findViewById(R.id.btnDontShowAgain);
        SharedPreferences prefs = getSharedPreferences("PREF_DEMO", MODE_PRIVATE);
        // The flag is read again from preferences instead of using the field, so a value stored
        // since onCreate is applied.
        dontShowAgain = prefs.getInt("DONT_SHOW_AGAIN", 0);
        int vis = dontShowAgain == 0 && !hintDisabled ? View.VISIBLE
                : View.INVISIBLE;
        btnDontShowAgain.setVisibility(vis);

        btnDontShowAgain.setOnClickListener(new DontShowAgainListener(this, dialog));
    }

    /**
     * Handles the unit dialog's radio buttons: a checked button sets unit to its short code. An
     * unchecked click, or an id not listed, leaves unit unchanged.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {

            case R.id.R_cm:
                if (checked) {
                    unit = "cm";
                }
                break;
            case R.id.R_feet:
                if (checked) {
                    unit = "ft";
                }
                break;
            case R.id.R_inch:
                if (checked) {
                    unit = "in";
                }
                break;
            case R.id.R_me:
                if (checked) {
                    unit = "m";
                }
                break;
            case R.id.R_mile:
                if (checked) {
                    unit = "mile";
                }
                break;
            case R.id.R_yard:
                if (checked) {
                    unit = "yd";
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered at normal delay only when an accelerometer was found; this pairs with the
        // unregister in onStop.
        if (hasSensor)  {
            sensorManager.registerListener(sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering happens in onStop, not onPause, so readings keep arriving while the
        // activity is paused but still visible.
        if (hasSensor) sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onDestroy() {
        // Lets the next screen, or another app, open the camera.
        releaseCamera();
        super.onDestroy();
    }

    /**
     * Does nothing when camera is null. Clearing the preview callback before release stops frames
     * reaching previewCallback, and setting the field to null makes a second call do nothing.
     */
    public void releaseCamera() {
        if (camera != null) {
            previewing = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Unit picker: checks the radio button for the current unit, or none if the unit is not
     * recognised, then wires Save to UnitSaveListener and Cancel to CancelDialogListener.
     */
    public void showUnitDialog() {
        Dialog dialog = new Dialog(DistanceMeter.this);
        dialog.setContentView(R.layout.dialog_for_unit);

        RadioGroup unitGroup = dialog.findViewById(R.id.R_unitGroup);

        ImageView btnSave = dialog.findViewById(R.id.btnOk);
        ImageView btnCancel = dialog.findViewById(R.id.btnCancelUnit);

        if (unit.equals("cm")) {
            unitGroup.check(R.id.R_cm);
        } else if (unit.equals("m")) {
            unitGroup.check(R.id.R_me);
        } else if (unit.equals("yd")) {
            unitGroup.check(R.id.R_yard);
        } else if (unit.equals("in")) {
            unitGroup.check(R.id.R_inch);
        } else if (unit.equals("mile")) {
            unitGroup.check(R.id.R_mile);
        } else if (unit.equals("ft")) {
            unitGroup.check(R.id.R_feet);
        }

        btnSave.setOnClickListener(new UnitSaveListener(this, dialog));
        btnCancel.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }
}
