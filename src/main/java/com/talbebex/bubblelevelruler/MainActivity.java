/*
 * Home screen that asks for runtime permissions and sends taps on four image buttons to other
 * screens. onCreate runs six permission checks through checkPermission, which collects each
 * ungranted permission into one list, and then requests the whole list in a single call with
 * request code 124. onRequestPermissionsResult only logs when the first permission in the result
 * is granted. bindClickListeners routes the buttons to onClick, which starts the matching
 * activity. onBackPressed uses pressAgainToExit so that a second back press leaves the whole task.
 */
package com.talbebex.bubblelevelruler;

import app.ui.ClearFlagRunnable;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talbebex.bubblelevelruler.angle.AngleActvity;
import com.talbebex.bubblelevelruler.ruler.RulerActivity;
import com.talbebex.bubblelevelruler.spirit.LevelActivity;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity

        implements View.OnClickListener {

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Set by onBackPressed and read on the next press to decide whether to leave the app; the
     * ClearFlagRunnable posted there holds a reference to this activity.
     */
    public boolean pressAgainToExit = false;

    @Override
    public void onBackPressed() {

        // On a press after the flag is set, ExitHandler.beforeExit runs first, then finishAffinity
        // finishes this activity and those below it in its task; execution still falls through to
        // the lines below.
        if(pressAgainToExit){
            ExitHandler.beforeExit();

            finishAffinity();
        }
        this.pressAgainToExit = true;

        // The ClearFlagRunnable is posted to run 2000 ms later.
        Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

        (new Handler()).postDelayed(new ClearFlagRunnable(this), 2000L);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id, and ids not listed do nothing; compass_level starts
        // DistanceMeter inline instead of through a helper.
        switch (v.getId()) {
            case R.id.public_level:
                openLevel();
                break;
            case R.id.compass_level:
                startActivity(new Intent(this, DistanceMeter.class));
                break;
            case R.id.ruler_level:
                openRuler();
                break;
            case R.id.angle_level:
                openAngle();
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_main);

        // Runtime permission checks exist only from API 23 (M); below that nothing is requested
        // here.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each label's index matches the order of the checks below, so permissionLabels[5]
            // pairs with CAMERA.
            String[] permissionLabels = new String[]{"Read Storage", "Write Storage",  "Access Network State",
                    "Internet", "Activity Recognition", "Camera"};
            List<String> deniedLabels = new ArrayList<>();
            List<String> permissionsToRequest = new ArrayList<>();
            // checkPermission returns false only when the permission is missing and no rationale
            // is due. A missing permission that does need a rationale is still added to
            // permissionsToRequest, so that list can hold more entries than deniedLabels.
            if (!checkPermission(permissionsToRequest, "android.permission.READ_EXTERNAL_STORAGE")) {
                deniedLabels.add(permissionLabels[0]);
            }
            if (!checkPermission(permissionsToRequest, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                deniedLabels.add(permissionLabels[1]);
            }

            if (!checkPermission(permissionsToRequest, "android.permission.ACCESS_NETWORK_STATE")) {
                deniedLabels.add(permissionLabels[2]);
            }


            if (!checkPermission(permissionsToRequest, "android.permission.INTERNET")) {
                deniedLabels.add(permissionLabels[3]);
            }

            if (!checkPermission(permissionsToRequest, "android.permission.ACTIVITY_RECOGNITION")) {
                deniedLabels.add(permissionLabels[4]);
            }

            if (!checkPermission(permissionsToRequest, "android.permission.CAMERA")) {
                deniedLabels.add(permissionLabels[5]);
            }

            // All missing permissions go out in one request; 124 is the code that
            // onRequestPermissionsResult matches.
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 124);
            }


        }

        // Buttons are bound whatever the API level or permission state, so navigation works even
        // while permissions are denied.
        bindClickListeners();

    }

    /**
     * On API 23 and above, an ungranted permission is always appended to list. The method returns
     * false only if shouldShowRequestPermissionRationale is also false; for example, CAMERA
     * ungranted with a rationale due gives list plus CAMERA and a return of true.
     */
    public final boolean checkPermission(List<String> list, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    public void openAngle() {
        startActivity(new Intent(this, AngleActvity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry is checked. The length guard matters because grantResults is empty
        // when the request is cancelled.
        if (requestCode == 124 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    /**
     * The only reaction to a grant is a debug log.
     */
    public void onPermissionGranted() {
        Log.d("Permission", "Granted");
    }

    public void openRuler() {
        startActivity(new Intent(this, RulerActivity.class));
    }

    public void openLevel() {
        startActivity(new Intent(this, LevelActivity.class));
    }

    /**
     * Three buttons are held as ImageView; compass_level gets its listener straight from
     * findViewById because only setOnClickListener is needed.
     */
    public void bindClickListeners() {
        ImageView angleButton = findViewById(R.id.angle_level);
        ImageView rulerButton = findViewById(R.id.ruler_level);
        ImageView levelButton = findViewById(R.id.public_level);


        findViewById(R.id.compass_level).setOnClickListener(this);

        angleButton.setOnClickListener(this);
        rulerButton.setOnClickListener(this);
        levelButton.setOnClickListener(this);
    }



}
