/*
 * A static TextView slot; it stays null until some code assigns it.
 */
package app.shared;

import android.widget.TextView;

public class SharedTextHolder {

    public static TextView sharedTextView;

}
