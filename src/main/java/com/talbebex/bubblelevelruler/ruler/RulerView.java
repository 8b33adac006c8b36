package com.talbebex.bubblelevelruler.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ruler.listeners.RulerViewThread;

import java.util.Locale;

/**
 * The on-screen ruler: a cm/mm scale along the left edge and an inch scale along the right, drawn at
 * the display's real density, and a marker the user drags. The length from the top (zero) edge to
 * the marker is kept as text in cm, mm, inch and feet, which SaveRulerOnClick saves.
 */
public class RulerView extends View {

    public static String cm, mm, inch, feet;

    public final Paint scalePaint = new Paint();
    public final Paint markerPaint = new Paint();
    /**
     * Real pixels per inch along the ruler.
     */
    public final float pixelsPerInch;
    public float markerY;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pixelsPerInch = getResources().getDisplayMetrics().ydpi;
        scalePaint.setTextSize(24);
        markerPaint.setColor(Color.RED);
        markerPaint.setStrokeWidth(3);
        markerPaint.setTextSize(32);
        setMarker(0);
    }

    /**
     * Moves the marker to y pixels from the zero edge and keeps the length in the four units.
     */
    public void setMarker(float y) {
        markerY = Math.max(0, y);
        double inches = markerY / pixelsPerInch;
        cm = format(inches * 2.54);
        mm = format(inches * 25.4);
        inch = format(inches);
        feet = format(inches / 12);
    }

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setMarker(event.getY());
        new RulerViewThread(this).start();
        return true;
    }

    /**
     * Redraws the view; safe from any thread.
     */
    public void refresh() {
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float pixelsPerMm = pixelsPerInch / 25.4f;
        for (int i = 0; i * pixelsPerMm < getHeight(); i++) {
            float y = i * pixelsPerMm;
            canvas.drawLine(0, y, i % 10 == 0 ? 60 : i % 5 == 0 ? 40 : 25, y, scalePaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i / 10), 66, y + 10, scalePaint);
            }
        }
        float pixelsPerSixteenth = pixelsPerInch / 16;
        for (int i = 0; i * pixelsPerSixteenth < getHeight(); i++) {
            float y = i * pixelsPerSixteenth;
            canvas.drawLine(width, y, width - (i % 16 == 0 ? 60 : i % 8 == 0 ? 45 : i % 4 == 0 ? 35 : 20), y, scalePaint);
            if (i % 16 == 0) {
                canvas.drawText(String.valueOf(i / 16), width - 80, y + 10, scalePaint);
            }
        }
        canvas.drawLine(0, markerY, width, markerY, markerPaint);
        canvas.drawText(cm + " cm / " + inch + " in", width / 4f, markerY - 8, markerPaint);
    }
}
