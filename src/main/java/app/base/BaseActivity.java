package app.base;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

import app.backpress.OnBackPressedOwner;

/**
 * Base of the app's screens: an Activity that owns the dispatcher handling its back presses. With no
 * callback added, backHandler falls back to the default back, which closes the screen.
 */
public class BaseActivity extends Activity implements OnBackPressedOwner {

    public final OnBackPressedDispatcher backHandler = new OnBackPressedDispatcher(super::onBackPressed);

    @Override
    public OnBackPressedDispatcher getBackPressedDispatcher() {
        return backHandler;
    }
}
