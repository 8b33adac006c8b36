package app.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorResolver {

    /**
     * The colour resource as an ARGB int, on every API level.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
