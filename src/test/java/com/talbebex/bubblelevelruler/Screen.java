package com.talbebex.bubblelevelruler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: a real fling, a button row that fits the screen and the rows of a
 * saved-readings list.
 */
public class Screen {

    /**
     * A fling through the screen's dispatchTouchEvent: down, four moves and up within 100 ms.
     */
    public static void fling(Activity activity, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every button in the row of this one lies wholly on the default screen.
     */
    public static void assertRowOnScreen(View button) {
        ViewGroup row = (ViewGroup) button.getParent();
        int[] at = new int[2];
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).getLocationOnScreen(at);
            int right = at[0] + row.getChildAt(i).getWidth();
            assertTrue("button " + i + " ends at " + right, at[0] >= 0
                    && right <= button.getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * Each shown row's title, newest first; every row's date must be a saved date.
     */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            String date = ((TextView) list.getChildAt(i).findViewById(R.id.sub_title)).getText().toString();
            assertTrue(date, date.matches("\\d\\d \\S+ \\d\\d \\d\\d:\\d\\d \\S+"));
        }
        return rows;
    }
}
