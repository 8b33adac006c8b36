package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {

    /**
     * Asks for the permissions; the answer reaches the activity's onRequestPermissionsResult with
     * the same code.
     */
    public static void request(Activity activity, String[] permissions, int code) {
        ActivityCompat.requestPermissions(activity, permissions, code);
    }
}
