package app.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Fed every touch of a screen, it tells the listener of each swipe, by the way the finger went: 1
 * up, 2 down, 3 left, 4 right, and of each double tap.
 */
public class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

    /**
     * Shorter flings, in pixels, are not swipes.
     */
    public static final int MIN_DISTANCE = 100;

    public interface SwipeListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }

    public final GestureDetector detector;
    public final SwipeListener listener;

    public SwipeDetector(Activity activity, SwipeListener listener) {
        this.listener = listener;
        detector = new GestureDetector(activity, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // start is null when the detector missed the fling's first touch.
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_DISTANCE) {
            return false;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            listener.onSwipe(dx < 0 ? 3 : 4);
        } else {
            listener.onSwipe(dy < 0 ? 1 : 2);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        listener.onDoubleTap();
        return true;
    }
}
