package com.talbebex.bubblelevelruler.spirit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.level.AngleRefresher;

import level.SensorKind;

/**
 * The level drawing: a round vial while the device lies flat, a tube while it stands on an edge,
 * the bubble placed from the angles of each reading, and the two shown angles as text. A long press
 * opens the calibration dialog.
 */
public class LevelView extends View implements View.OnLongClickListener {

    /**
     * The tilt, in degrees, that takes the bubble to the rim.
     */
    public static final float MAX_TILT = 10;

    public static AngleRefresher angleRefresher;

    public final Paint vialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SensorKind kind = SensorKind.FLAT;
    /**
     * The bubble's place from the centre, each from -1 to 1 of the vial's reach.
     */
    public float bubbleX, bubbleY;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        angleRefresher = new AngleRefresher(this);
        vialPaint.setColor(Color.rgb(0x9C, 0xCC, 0x65));
        bubblePaint.setColor(Color.WHITE);
        textPaint.setTextSize(48);
        setOnLongClickListener(this);
    }

    public void onSensorChanged(SensorKind kind, float x, float y, float z) {
        this.kind = kind;
        switch (kind) {
            case FLAT:
                bubbleX = reach(y);
                bubbleY = -reach(fromLevel(x));
                break;
            case BOTTOM:
            case TOP:
                bubbleX = reach(z);
                bubbleY = 0;
                break;
            default:
                bubbleX = reach(fromLevel(x));
                bubbleY = 0;
        }
        invalidate();
    }

    /**
     * An angle near ±180 is level too (face down, or on the other long edge): measure it from there.
     */
    public static float fromLevel(float angle) {
        return Math.abs(angle) > 90 ? angle - Math.signum(angle) * 180 : angle;
    }

    public static float reach(float angle) {
        return Math.max(-1, Math.min(1, angle / MAX_TILT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f, bubble = radius / 5;
        if (kind == SensorKind.FLAT) {
            canvas.drawCircle(cx, cy, radius, vialPaint);
        } else {
            canvas.drawRect(cx - radius, cy - bubble * 1.5f, cx + radius, cy + bubble * 1.5f, vialPaint);
        }
        float reach = radius - bubble;
        canvas.drawCircle(cx + bubbleX * reach, cy + bubbleY * reach, bubble, bubblePaint);
        canvas.drawText(AngleRefresher.angleOne, cx - radius, cy + radius + 60, textPaint);
        canvas.drawText(AngleRefresher.angleTwo, cx, cy + radius + 60, textPaint);
    }

    @Override
    public boolean onLongClick(View view) {
        ((Activity) getContext()).showDialog(1);
        return true;
    }
}
