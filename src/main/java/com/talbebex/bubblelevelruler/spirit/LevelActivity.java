/*
 * Runs the spirit level screen. Readings arrive through onSensorChanged, which plays a throttled
 * bubble sound when the device is level on the axes for its orientation, then forwards each
 * reading to LevelView. onResume gets or creates the shared SensorHelper, checks once whether the
 * required sensors exist and starts it; onPause stops it and unregisters it. A background task
 * builds the SoundPool, and onDestroy releases it and clears the static instance. Saved spirit
 * readings are listed in a panel that a left swipe shows and a right swipe reloads and hides.
 */
package com.talbebex.bubblelevelruler.spirit;

import com.talbebex.bubblelevelruler.R;

import app.history2.HistoryDbHelper;
import app.history2.SpiritRecord;

import app.gesture.SwipeDetector;

import app.history.SpiritAdapter;

import app.level.BackClickListener;
import app.level.DialogConfirmListener;
import level.LevelCallback;
import app.level.SpiritListenerImpl;
import app.level.ResetDialogListener;
import app.level.SaveReadingListener;
import level.SensorHelper;
import level.SensorKind;
import app.level.ShowLevelListener;
import app.level.ToggleImageListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelActivity extends SpiritActivity implements LevelCallback, SwipeDetector.SwipeListener {
    /**
     * sensorhelper instance
     */
    public SensorHelper sensorHelper;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the destroyed
     * activity. onResume uses it to reach the sensor service, and refreshLevelList passes it to
     * the adapter as its context.
     */
    public static LevelActivity instance;

    /**
     * minimum time between two sounds, in milliseconds
     */
    public int soundIntervalMs;
    /**
     * Read from preference_sound in onResume. onCreate writes true to that key first, so sound
     * starts enabled on each creation.
     */
    public boolean soundEnabled;
    public List<SpiritRecord> levels = new ArrayList<SpiritRecord>();
    public Context context;
    public TextView emptyView;
    public HistoryDbHelper levelDataHelper;
    public LinearLayout swipePanel;
    public LevelView levelView;

    /**
     * time the last sound was played
     */
    public long lastSoundTime;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public String savedAt;
    public RecyclerView recyclerView;


    public SpiritAdapter.SpiritListener itemListener;
    public SpiritAdapter adapter;
    public Button addButton;
    public ImageView saveImage;
    public ImageView lockImage;

    /**
     * Assigned by LoadSoundTask on its background thread.
     */
    public volatile SoundPool soundPool;
    public SwipeDetector gestureDetector;
    /**
     * Sample id returned by SoundPool.load in LoadSoundTask and passed to play in onSensorChanged.
     */
    public int soundId;
    public static boolean locked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static and outlives any one activity, so each new screen starts unlocked.
        locked = false;

        setContentView(R.layout.level);
        context = this;
        addButton = findViewById(R.id.add_ruler);
        saveImage = findViewById(R.id.info_image);
        recyclerView = findViewById(R.id.level_list);
        swipePanel = findViewById(R.id.hint_layout_5);
        emptyView = findViewById(R.id.empty);
        levelDataHelper = new HistoryDbHelper(this);


        // Keeps the display awake while the level is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LevelActivity.instance = this;
        gestureDetector =
                new SwipeDetector(LevelActivity.this, this);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_top);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_top);
        this.levelView = findViewById(R.id.activity_level_bubble_view);

        (new LoadSoundTask()).execute();
        // Read once per creation. Sounds closer together than this many milliseconds are skipped.
        soundIntervalMs = getResources().getInteger(
		R.integer.level_sound_interval_ms);

        findViewById(R.id.menu_image).setOnClickListener(new BackClickListener(this));

        addButton.setOnClickListener(new ShowLevelListener(this));

        lockImage = findViewById(R.id.toggle_image);
        lockImage.setOnClickListener(new ToggleImageListener(this));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Overwrites any stored choice, which is why onResume reads true here.
        prefs.edit().putBoolean("preference_sound", true).apply();

        saveImage.setOnClickListener(new SaveReadingListener(this));
        itemListener = new SpiritListenerImpl(this);
        refreshLevelList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d("Level", "Level resumed");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // configure sensor helper
        if (null == SensorHelper.instance) {
            // Created lazily on the first resume and then shared by later creations, so the sensor
            // check result cached on it carries over.
            SensorHelper.instance = new SensorHelper();
        }
        this.sensorHelper = SensorHelper.instance;

        // sound option from preferences
        boolean sensorsPresent = true;
        this.soundEnabled
                = prefs.getBoolean("preference_sound", true);

        // check once that every required sensor type is present
        SensorHelper helper = this.sensorHelper;
        // A null sensorsAvailable means not checked yet. The result is cached on the helper, so
        // the sensor lists are queried once. One required type with no sensor makes sensorsPresent
        // false, and the && keeps it false for the remaining types.
        if (helper.sensorsAvailable == null && instance != null) {
            // The sensor manager is stored on the helper so that onPause can unregister through it
            // later.
            helper.sensorManager = (SensorManager) instance.getSystemService(Context.SENSOR_SERVICE);
            Iterator<Integer> iterator = helper.getSensorTypes().iterator();
            while (iterator.hasNext()) {
                if (helper.sensorManager.getSensorList(iterator.next()).size() > 0 && sensorsPresent) {
                    continue;
                }
                sensorsPresent = false;
            }
            helper.sensorsAvailable = sensorsPresent;
        } else {
            sensorsPresent = helper.sensorsAvailable;
        }

        if (sensorsPresent) {
            // This activity is passed as the LevelCallback, so readings come back through
            // onSensorChanged.
            this.sensorHelper.start(this);
        } else {
            Toast.makeText(this, getText(R.string.spirit_no_sensors_toast),
                    Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog. Any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 1: {
                AlertDialog.Builder alert
                        = new AlertDialog.Builder(this);
                // OK runs DialogConfirmListener and the neutral button runs ResetDialogListener.
                // Cancel has no listener and only dismisses.
                alert.setTitle(R.string.level_calibrate_dialog_title)
                     .setIcon(null)
                     .setCancelable(true)
                     .setPositiveButton(R.string.ok,
                             new DialogConfirmListener(this))
                     .setNegativeButton(R.string.cancel, null)
                     .setNeutralButton(R.string.reset_sensor,
                     new ResetDialogListener(this))
                     .setMessage(R.string.level_calibrate_dialog_message);
                dialog = alert.create();
                break;
            }
            default: {
                dialog = null;
                break;
            }
        }
        return dialog;
    }

    @Override
    public void onSensorChanged(final SensorKind kind, final float x,
                                final float y, final float z) {

        /**
         * sound
         */
        if (this.soundEnabled) {

            // Tolerance d applies only at sensitivity 20 or above; below that d is 0 and only an
            // exact zero reading counts as level. For example, sensitivity 25 and tolerance 2 give
            // d = 2.
            float d = this.sensorHelper.sensitivity >= 20
                    ? this.sensorHelper.tolerance : 0;

            boolean isLevel = false;
            switch (kind) {
                case FLAT: {
                    // Flat means y lies in [-d, d] and x lies within d of 0 or of ±180. With d =
                    // 2: y = 1 and x = 178.5 gives |x| < 178 false, so the device is level; x = 90
                    // is not.
                    if (!(y > d) && !(y < -d) && (!(Math.abs(x) > d) || !(Math.abs(x) < (180 - d)))) {
                        isLevel = true;
                    }
                    break;
                }
                case BOTTOM:
                case TOP: {
                    // On the top or bottom edge only z is checked against [-d, d].
                    if (!(z > d) && !(z < -d)) {
                        isLevel = true;
                    }
                    break;
                }
                case RIGHT:
                case LEFT: {
                    // On a side only x is checked: its magnitude must be within d of 0 or of 180.
                    if (!(Math.abs(x) > d) || !(Math.abs(x) < (180 - d))) {
                        isLevel = true;
                    }
                    break;
                }
                default:
                    break;
            }

            // check interval (don't play too often)
            if (isLevel && System.currentTimeMillis() - this.lastSoundTime > soundIntervalMs
                    && soundPool != null) {
                AudioManager audioManager = (AudioManager)
                        getSystemService(Context.AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                // Plays at the ring stream's relative volume. For example, level 5 of 7 gives
                // about 0.714 on both channels.
                float volume = actualVolume / maxVolume;
                // The timestamp is taken before play so the next reading measures its interval
                // from this sound.
                this.lastSoundTime = System.currentTimeMillis();
                soundPool.play(soundId, volume, volume, 1, 0, 1f);
            }
        }

        /**
         * level graphical view
         */
        this.levelView.onSensorChanged(kind, x, y, z);
    }

    @Override
    public void onPause() {

        super.onPause();

        // running is cleared before unregistering, so a repeated pause skips the unregister.
        if (this.sensorHelper.running) {
            this.sensorHelper.running = false;
            try {
                if (null != this.sensorHelper.sensorManager) {
                    this.sensorHelper.sensorManager
                            .unregisterListener(this.sensorHelper);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }



    /**
     * Try to load sounds in background.
     */
    private class LoadSoundTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(final Void... params) {

            // A pool of one stream on the ring stream; play later uses the id that load returns.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundId = soundPool.load(LevelActivity.this.getApplicationContext(),
		    R.raw.bubble_spirit, 1);

            return "";
        }

        /**
         * Runs on the main thread after doInBackground.
         */
        @Override
        protected void onPostExecute(final String result) {
            // A pool loaded after the screen was destroyed is released here.
            if (isDestroyed()) soundPool.release();
        }
    }

    @Override
    public void onSoundChanged(boolean soundEnabled) {

    }

    /**
     * Reloads spirit records and installs a new adapter. If any step throws, the trace is printed
     * and the list already shown stays.
     */
    public void refreshLevelList() {

        try {
            levels = levelDataHelper.getSpirits();
            if (levels.size() == 0) {

                emptyView.setVisibility(View.VISIBLE);

                // Both branches install an adapter, so an empty result also clears earlier rows;
                // only the empty text's visibility differs.
                adapter = new SpiritAdapter(instance, levels, itemListener);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {

                emptyView.setVisibility(View.GONE);
                adapter = new SpiritAdapter(instance, levels, itemListener);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left swipe shows the panel. Right swipe reloads the records before hiding it, so it shows
     * current readings when it opens again.
     */
    @Override
    public void onSwipe(int direction) {
        // 1 = up, 2 = down, 3 = left, 4 = right
        switch (direction) {
            case 1:
                Log.e("down", "up");
                break;
            case 2:
                Log.e("down", "down");
                break;
            case 3:
                Log.e("down", "Swipe Left");

                swipePanel.setVisibility(View.VISIBLE);
                swipePanel.startAnimation(slideInAnimation);
                break;
            case 4:

                refreshLevelList();

                swipePanel.setVisibility(View.GONE);
                swipePanel.startAnimation(slideOutAnimation);
                Log.e("down", "Swipe Right");
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Releases the sound pool and drops the static reference before the base class finishes
     * teardown.
     */
    @Override
    public void onDestroy() {
        // soundPool is null until the background load assigns it; LoadSoundTask then releases it.
        // Releasing frees its native resources.
        if (soundPool != null) {
            soundPool.release();
        }
        // The check stops an older activity's teardown from clearing a reference that a newer
        // activity has already set.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();

    }

    /**
     * A true status shows the saved toast and false shows the not-saved one.
     */
    @Override
    public void onSaveResult(boolean status) {
        Toast.makeText(this, status ? R.string.reading_saved : R.string.reading_not_saved, Toast.LENGTH_SHORT).show();
    }
}
