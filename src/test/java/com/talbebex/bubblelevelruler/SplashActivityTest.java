/*
 * Checks the splash screen's two launch paths. Offline, it only waits splashDelay and then opens
 * the home screen. On a first launch online, it posts a device-token form to the local PushServer.
 * The gm entry in the package-named SharedPreferences records the outcome: "0" after the offline
 * path and "1" after a post. The second online launch shows that a stored "1" stops the form from
 * being posted again.
 */
package com.talbebex.bubblelevelruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Map;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runUploadsInline() {
        // Runs AsyncTask work on the calling thread so any post finishes inside setup. Clearing
        // received keeps posts from earlier tests out of the counts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PushServer.received.clear();
    }

    String gm() {
        // Returns the empty string when gm was never written, so a test can tell unset from "0".
        return context.getSharedPreferences(context.getPackageName(), 0).getString("gm", "");
    }

    @Test
    public void offlineSplashOpensHomeAfterItsDelayAndPostsNothing() {
        // A null active network makes the device look offline to the splash screen.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Idling half the delay twice shows that the home screen opens neither early nor late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay / 2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.splashDelay / 2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(PushServer.received.isEmpty());
        assertEquals("0", gm());
    }

    @Test
    public void firstLaunchOnlinePostsTheTokenOnce() throws Exception {
        // Starts the local endpoint that records each posted form in received.
        PushServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(1, PushServer.received.size());
        Map<String, String> form = PushServer.received.get(0);
        assertEquals("1", form.get("app_id"));
        assertEquals(context.getString(R.string.token_api), form.get("device_token"));
        assertEquals("1", gm());

        // The second launch finds gm already "1" and must leave the received count at 1.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, PushServer.received.size());
    }
}
