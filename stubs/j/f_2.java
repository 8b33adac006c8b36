package j;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Stand-in for an outside menu inflater that can't be had under this name: android.view.MenuInflater
 * for the given context.
 */
public class f_2 extends MenuInflater {

    public f_2(Context context) {
        super(context);
    }
}
