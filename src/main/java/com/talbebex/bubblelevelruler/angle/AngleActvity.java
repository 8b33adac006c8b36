/*
 * Compass angle screen. A background task builds the SoundPool and the CompassSensor, whose
 * CompassCallback is bound to this activity; updateAngle shows degrees and radians and beeps on
 * multiples of 90, and rotateDial animates the dial image. A side panel lists AngleRecords from
 * HistoryDbHelper, reloaded by loadAngles and shown or hidden by swipes that SwipeDetector detects
 * from every touch passed through dispatchTouchEvent. The compass listens only while the screen is
 * resumed, and the sensor fields stay null until the task ends, which is why the lifecycle methods
 * test for null.
 */
package com.talbebex.bubblelevelruler.angle;

import app.imaging.ImageLoader;

import app.history.AngleAdapter;

import app.history2.AngleRecord;
import app.history2.HistoryDbHelper;

import app.sensor.AngleListenerImpl;
import app.sensor.ShowViewClickListener;
import app.sensor.LockToggleListener;
import app.sensor.SaveAngleListener;
import app.sensor.BackClickListener;
import app.sensor.CompassCallback;
import app.sensor.CompassSensor;

import app.gesture.SwipeDetector;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbebex.bubblelevelruler.R;

import app.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AngleActvity extends BaseActivity
        implements SwipeDetector.SwipeListener {
    /**
     * Static, so it is shared by every instance. Because it starts at 360, a first reading of 0
     * counts as a change and beeps.
     */
    public static int lastAngle = 360;
    /**
     * The last target passed to rotateDial, used as the start angle of the next animation.
     */
    public float currentAngle;



    public RecyclerView recyclerView;
    public List<AngleRecord> angles = new ArrayList();
    public TextView emptyText;
    public AngleAdapter.AngleListener adapterListener;
    public AngleAdapter adapter;
    public SwipeDetector gestureDetector;
    public HistoryDbHelper angleRepository;
    public volatile SoundPool soundPool;
    public int soundId;
    /**
     * resumed is kept by onResume and onPause so the background task knows whether to register the
     * compass when it finishes.
     */
    public boolean locked = false, resumed;
    public Animation leftAnimation, rightAnimation;
    public TextView degreeText, radianText;
    public Button addButton;
    public Context context;
    public CompassSensor compassSensor;
    public ImageView compassImage, backButton, saveImage,shareImage, lockImage;
    public LinearLayout swipePanel;
    public String lockedDegrees, savedAt, lockedRadians;

    @Override
    public void onSwipe(int direction) {
        String message = "Swipe Left";

        if (direction != 1) {
            if (direction != 2) {
                if (direction != 3) {
                    if (direction == 4) {
                        // Right swipe
                        swipePanel.setVisibility(View.GONE);
                        swipePanel.startAnimation(rightAnimation);
                        message = "Swipe Right";
                    } else {
                        return;
                    }
                } else {
                   // Left swipe
                    loadAngles();
                    swipePanel.setVisibility(View.VISIBLE);
                    swipePanel.startAnimation(leftAnimation);
                }
            } else {
                // down swipe
                message = "down";
            }
        } else {
            // up swipe
            message = "up";
        }
        Log.e("down", message);
    }



    @Override
    public void onDoubleTap() {
    }

    private class SoundLoaderTask extends AsyncTask<Void, Void, String> {
        SoundLoaderTask() {
        }

        @Override
        public String doInBackground(Void... param) {
            // One stream at a time, on the ring stream, with srcQuality 0. This and the sensor
            // setup run off the main thread.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundId = soundPool.load(getApplicationContext(), R.raw.beep, 1);
            // compassSensor is assigned here, in the background. Until then onResume, onPause and
            // onStop see null and skip registration, which is why they check for null.
            initSensor();
            return "";
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * On the main thread: the compass starts only while the screen is resumed, and a pool
         * loaded after destroy is released.
         */
        @Override
        public void onPostExecute(String text) {
            if (resumed) compassSensor.register();
            if (isDestroyed()) soundPool.release();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_angle);
        compassImage = findViewById(R.id.compass_image);
        backButton = findViewById(R.id.back_button);
        shareImage = findViewById(R.id.svitem);
        degreeText = findViewById(R.id.degree_text);
        radianText = findViewById(R.id.radian_text);
        addButton = findViewById(R.id.add_angle);
        swipePanel = findViewById(R.id.swipe_panel);
        emptyText = findViewById(R.id.empty_text);
        saveImage = findViewById(R.id.menu_file);
        recyclerView = findViewById(R.id.angle_list);
        lockImage = findViewById(R.id.next_history);

        // The activity serves as both the context and the SwipeListener.
        gestureDetector = new SwipeDetector(this, this);
        leftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_swipe);
        rightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_swipe);
        this.context = this;
        // The repository and adapterListener must exist before loadAngles on the next lines, which
        // queries the first and passes the second to the adapter.
        this.angleRepository =  new HistoryDbHelper(context);

        this.adapterListener = new AngleListenerImpl(this) ;

        loadAngles();
        addButton.setOnClickListener(new ShowViewClickListener(this));
        lockImage.setOnClickListener(new LockToggleListener(this));
        saveImage.setOnClickListener(new SaveAngleListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        // soundPool, soundId and compassSensor are set only once this task has run.
        new SoundLoaderTask().execute();
        // Loads the backspace drawable into shareImage with no callback.
        ImageLoader.with(this).load(R.drawable.backspace).into(shareImage, null);


    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Registration uses SENSOR_DELAY_UI; before the background task assigns compassSensor,
        // registration falls to onPostExecute instead.
        if (compassSensor != null) {
            compassSensor.sensorManager.registerListener(compassSensor, compassSensor.sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("CompassActivity", "stop compass");
        if (compassSensor != null) {
            compassSensor.sensorManager.unregisterListener(compassSensor);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (compassSensor != null) {
            compassSensor.sensorManager.unregisterListener(compassSensor);
        }
    }

    @Override
    public void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    public void initSensor() {
        compassSensor = new CompassSensor(this);
        compassSensor.listener = new CompassCallback(this);
    }

    /**
     * The pivot, 0.5/0.5 relative to the image, is its centre. Angles are negated so the dial turns
     * against the heading. For example, with currentAngle 30 and newAngle 90, the dial
     * animates from -30° to -90° over 500 ms. fillAfter keeps it at the end position.
     */
    public void rotateDial(float newAngle) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                -currentAngle
                , -newAngle
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        currentAngle = newAngle;
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        compassImage.startAnimation(rotateAnimation);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch reaches the detector first. Its result is ignored and normal dispatch always
        // follows, so swipes never consume touches meant for child views.
        this.gestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public void updateAngle(int angle) {
        degreeText.setText(angle + "\u00B0");
        // The formatted value is parsed back as a Double, so the decimal separator must be '.'
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounded to two places and parsed back; for example 90 gives 1.5707…, formatted "1.57"
        // and shown as "1.57", while 0 gives "0" and is shown as "0.0".
        radianText.setText(String.format("%s", Double.valueOf(decimalFormat.format(Math.toRadians(angle)))));
        // Beeps when the angle is a multiple of 90 and differs from the previous reading: 89 to 90
        // beeps, 90 to 90 stays silent. Java's % keeps -90 as a multiple too. The volume is the
        // ring stream's share of its maximum, so 5 of 7 gives about 0.71.
        if (Math.round(angle) % 90 == 0 && angle != lastAngle) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

            float volume = streamVolume /streamMaxVolume;
            // soundPool is assigned before initSensor in the same background step, so compass
            // readings cannot arrive before it exists; loop 0 plays once at normal rate.
            soundPool.play(soundId, volume, volume, 1, 0, 1);
        }
        // Updated on every call, so a beep needs the angle to leave and then re-enter a multiple
        // of 90.
        lastAngle = angle;
    }

    /**
     * Both branches build a fresh adapter and layout manager; only the empty-text visibility
     * differs. If the repository throws, the trace is printed and the previous list and adapter
     * stay as they were.
     */
    public void loadAngles() {
        try {
            this.angles = this.angleRepository.getAngles();
            Log.e("Angle size", angles.size() + " ");
            if (this.angles.size() == 0) {
                this.emptyText.setVisibility(View.VISIBLE);
                adapter = new AngleAdapter(context, angles, adapterListener);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                Log.e("Angle size12", "in");
                this.emptyText.setVisibility(View.GONE);
                adapter = new AngleAdapter(context, angles, adapterListener);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
