package com.talbebex.bubblelevelruler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import push.PushServer;

/**
 * Starts the app under Robolectric as a phone's launcher does: the manifest's launcher activity,
 * then each screen it opens by itself, through the splash delay, up to the home screen, printing
 * each screen and the texts shown there. Not part of the tests; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        PushServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Stops at the first intent that opens no screen of the app, such as the permission request.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> screenClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            System.out.println("Screen: " + screenClass.getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Push server received: " + PushServer.received);
    }

    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
