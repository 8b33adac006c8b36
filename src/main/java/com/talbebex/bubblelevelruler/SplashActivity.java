/*
 * Full-screen splash that posts OpenMainRunnable after splashDelay ms. On every creation it reads
 * the "gm" preference and sets it to "0" when it is absent. When a network is active and the state
 * is "0", it starts TokenUploadTask with the token_api string, then writes "1" so that later
 * launches skip the upload.
 */
package com.talbebex.bubblelevelruler;

import app.ui.OpenMainRunnable;

import app.upload.TokenUploadTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Static, so every instance shares it; it is reassigned in each onCreate from the
     * package-named private preferences file.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public int initialized = 0;
    public String gmState;

    /**
     * Milliseconds before the main screen opens: 5000 is five seconds.
     */
    public static int splashDelay = 5000;

    /**
     * Returns false when there is no active network, where getActiveNetworkInfo gives null, and
     * true for a connection that is up or coming up.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The "gm" key moves through three states: "" means never set, "0" means the upload is
        // pending, and "1" means the upload has been started.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmState = prefs.getString("gm", "");


        if (initialized == 0) {
            // First launch only: commit writes synchronously, so the re-read on the next line sees
            // "0".
            if (gmState.equals("")) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("gm", "0");
                edit.commit();
                gmState = prefs.getString("gm", "");
            }
        }

        if (isOnline()) {
            try {

                // The state flips to "1" as soon as execute is called, without waiting for the
                // task's result.
                if (gmState.equals("0")) {
                    new TokenUploadTask(getApplicationContext()).execute(getString(R.string.token_api));
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }


            } catch (Exception e) {

            }
        }
            // Posted whether or not the device is online, so the splash always lasts splashDelay.
            new Handler().postDelayed(new OpenMainRunnable(this), splashDelay);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
