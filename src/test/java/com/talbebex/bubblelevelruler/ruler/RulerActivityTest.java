/*
 * Tests the ruler screen. Dragging the marker on a RulerView sets the static cm, mm, inch and feet
 * strings, and a save control stores them in the Ruler table shown in a list. Lengths are pixels
 * below the view's top edge converted with the display's ydpi, so a drag of ydpi pixels is one
 * inch. setUp nulls the static readings first because they live on the class and would carry over
 * between tests.
 */
package com.talbebex.bubblelevelruler.ruler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.history2.HistoryDbHelper;
import com.talbebex.bubblelevelruler.R;
import com.talbebex.bubblelevelruler.Screen;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {
    private RulerActivity activity;
    private RulerView ruler;
    private float ydpi;

    @Before
    public void setUp() {
        RulerView.cm = RulerView.mm = RulerView.inch = RulerView.feet = null;
        activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        // Takes the RulerView as the first child of the layout root under android.R.id.content, so
        // this depends on that layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ruler = (RulerView) root.getChildAt(0);
        ydpi = activity.getResources().getDisplayMetrics().ydpi;
    }

    /** Touches the ruler near the top and drags the marker to y pixels below its top edge. */
    private void dragMarkerTo(float y) {
        long t = SystemClock.uptimeMillis();
        // The down event at y 10 grabs the marker near the top; the move and the up then leave it
        // at y.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private String lengths() {
        // Each static reading is a formatted string, so one that was never set prints as null.
        return RulerView.cm + "cm, " + RulerView.mm + "mm, " + RulerView.inch + "inch, " + RulerView.feet + "feet";
    }

    private void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows() {
        return Screen.rows(activity.findViewById(R.id.list));
    }

    @Test
    public void draggingMarkerMeasuresFromTopEdge() {
        // ydpi pixels is one inch: 2.54 cm, 25.40 mm, and 1/12 = 0.083 ft, shown as 0.08.
        dragMarkerTo(ydpi);
        assertEquals("2.54cm, 25.40mm, 1.00inch, 0.08feet", lengths());
        // A negative y is clamped to 0, so all four readings become zero.
        dragMarkerTo(-30); // above the zero edge clamps to 0
        assertEquals("0.00cm, 0.00mm, 0.00inch, 0.00feet", lengths());
    }

    @Test
    public void saveListsMeasurementsNewestFirstAndTapDeletes() {
        click(activity.findViewById(R.id.add_ruler));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        dragMarkerTo(ydpi);
        click(activity.findViewById(R.id.info_image));
        // Two inches gives 5.08 cm, 50.80 mm and 2/12 = 0.167 ft, shown as 0.17.
        dragMarkerTo(2 * ydpi);
        click(activity.findViewById(R.id.info_image));
        assertEquals(List.of("5.08cm, 50.80mm, 2.00inch, 0.17feet", "2.54cm, 25.40mm, 1.00inch, 0.08feet"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        RecyclerView list = activity.findViewById(R.id.list);
        // Tapping a row's container deletes it. The older row then moves to index 0, and the last
        // delete brings back the empty text.
        click(list.getChildAt(0).findViewById(R.id.container));
        assertEquals(List.of("2.54cm, 25.40mm, 1.00inch, 0.08feet"), rows());
        click(list.getChildAt(0).findViewById(R.id.container));
        assertEquals(List.of(), rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void addButtonAndLeftSwipeShowPanelRightSwipeReloadsAndHides() {
        View panel = activity.findViewById(R.id.hint_layout_1);
        assertEquals(View.GONE, panel.getVisibility());
        click(activity.findViewById(R.id.add_ruler));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The row is inserted straight into the Ruler table, without the screen, so the right
        // swipe below can show the list reloading from the database and hiding the empty text.
        ContentValues row = new ContentValues();
        row.put("cm", "1.00");
        row.put("mm", "10.00");
        row.put("inch", "0.39");
        row.put("feet", "0.03");
        row.put("date_time", "01 Jan 25 10:00 AM");
        new HistoryDbHelper(activity).getWritableDatabase().insert("Ruler", null, row);
        Screen.fling(activity, 10, 200, 310, 200); // right
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        // The left swipe shows the panel with the inserted row, whose date has the form
        // Screen.rows accepts.
        Screen.fling(activity, 310, 200, 10, 200); // left
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(List.of("1.00cm, 10.00mm, 0.39inch, 0.03feet"), rows());
    }

    @Test
    public void menuImageClosesScreen() {
        // On this screen it is menu_image, not a back button, that closes the activity.
        click(activity.findViewById(R.id.menu_image));
        assertTrue(activity.isFinishing());
    }
}
