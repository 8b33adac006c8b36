package app.permission;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    /**
     * PackageManager.PERMISSION_GRANTED when the activity holds the permission, else
     * PERMISSION_DENIED.
     */
    public static int check(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
