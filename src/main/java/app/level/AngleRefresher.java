package app.level;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talbebex.bubblelevelruler.spirit.LevelActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Writes the two shown angles, first and second, in MeasureMode.ANGLE's format, and redraws the
 * view. It runs on the UI thread, where its handler posts it; while the reading is locked
 * (LevelActivity.locked) it leaves them as they are.
 */
public class AngleRefresher implements Runnable {

    public static String angleOne = MeasureMode.ANGLE.label;
    public static String angleTwo = MeasureMode.ANGLE.label;
    /**
     * Used on the UI thread only, at every refresh.
     */
    public static final DecimalFormat FORMAT =
            new DecimalFormat(MeasureMode.ANGLE.format, DecimalFormatSymbols.getInstance(Locale.US));

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View view;
    /**
     * The latest two angles in degrees.
     */
    public float first, second;

    public AngleRefresher(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!LevelActivity.locked) {
            angleOne = format(first);
            angleTwo = format(second);
            view.invalidate();
        }
    }

    public static String format(float angle) {
        float max = MeasureMode.ANGLE.maxValue;
        return FORMAT.format(Math.max(-max, Math.min(max, angle)));
    }
}
