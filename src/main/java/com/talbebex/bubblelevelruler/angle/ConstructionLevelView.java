/*
 * Custom view that draws a horizontal level: two rounded bars across the vertical centre, a cross
 * marker at the centre, and a needle turned about the centre by the azimuth of the last
 * Orientation. setAngleData stores the reading and invalidates the view; onDraw then formats 180
 * minus pitch with the anglePlacement string and writes it into SharedTextHolder.sharedTextView.
 * angleData and that TextView must both be set before the first draw. onSizeChanged caches the
 * centre and size that onDraw uses.
 */
package com.talbebex.bubblelevelruler.angle;

import app.sensor.Orientation;

import app.shared.SharedTextHolder;

import app.res.ColorResolver;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.talbebex.bubblelevelruler.R;

public class ConstructionLevelView extends View {
    public final Paint tickPaint = new Paint();
    public final Paint needlePaint = new Paint();
    public final Paint barPaint = new Paint();
    public final Paint textPaint = new Paint();
    public int viewHeight;
    public int viewWidth;
    public String angleFormat;
    public Orientation angleData;
    public int centerX;
    public int centerY;

    public ConstructionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        Resources res = getResources();

        res.getString(R.string.angleVertical);
        angleFormat = res.getString(R.string.anglePlacement);
    }

    public ConstructionLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        Resources res = getResources();

        res.getString(R.string.angleVertical);
        angleFormat = res.getString(R.string.anglePlacement);
    }

    /**
     * Colours come through ColorResolver from resources; text is bold at size 35 in the theme's
     * white.
     */
    public final void initPaints() {
        int tickColor = ColorResolver.getColor(this.getContext(), R.color.tick_line_color);
        int barColor = ColorResolver.getColor(this.getContext(),  R.color.theme_color);
        int needleColor = ColorResolver.getColor(this.getContext(), R.color.needle_color);
        int textColor = ColorResolver.getColor(this.getContext(), R.color.white);

        tickPaint.setStrokeWidth(2f);
        tickPaint.setColor(tickColor);

        barPaint.setStrokeWidth(50f);
        barPaint.setColor(barColor);

        needlePaint.setStrokeWidth(14f);
        needlePaint.setColor(needleColor);

        textPaint.setColor(textColor);
        textPaint.setTextSize(35);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Integer halves of the size: a 1080×1920 view gives a centre of (540, 960).
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    public void setAngleData(Orientation angleData) {
        this.angleData = angleData;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String strHor ="";

        // Both bars are 30 px tall around centerY and 1080 px wide in fixed pixels: one starts at
        // the left edge, the other ends at the right edge. On a view 1080 wide they cover the same
        // span.
        RectF rectFLeft = new RectF(0, centerY-15, 1080, centerY+15);
        canvas.drawRoundRect(rectFLeft,12, 12,barPaint);

        RectF rectFRight = new RectF(viewWidth-1080, centerY-15, viewWidth, centerY+15);
        canvas.drawRoundRect(rectFRight,12, 12,barPaint);

        canvas.drawText("HORIZONTAL", 50, viewHeight/2-50, textPaint);

        // Two overlapping rounded rectangles, 20×30 and 30×20, form a small cross at the centre.
        RectF rectF1 = new RectF(centerX - 10,  centerY -15, centerX + 10,  centerY + 15);
        RectF rectF2 = new RectF(centerX - 15,  centerY -10, centerX + 15,  centerY + 10);
        canvas.drawRoundRect(rectF1,12, 12,tickPaint);
        canvas.drawRoundRect(rectF2,12, 12,tickPaint);

        canvas.save();
        // The needle runs from the centre leftward to x=40 and is turned by 90 minus azimuth about
        // the centre. Azimuth 90 leaves it pointing left; azimuth 0 turns it 90° clockwise so it
        // points up. save and restore keep the rotation off later drawing.
        canvas.rotate(90 - angleData.azimuth, centerX, centerY);
        canvas.drawLine(centerX,
                centerY,
                40,
                centerY,
                needlePaint);
        canvas.restore();

        String strAngleVer =String.valueOf(180- angleData.azimuth);
        // 180 minus pitch becomes the displayed horizontal angle; for example, pitch 10 is shown
        // as 170 through angleFormat.
        String strAngleHor =String.valueOf(180- angleData.pitch);

        strHor = String.format(angleFormat, strAngleHor);

        canvas.save();
        canvas.rotate(90, viewWidth-50, 50);
        canvas.restore();


        // The view draws no text of its own beyond the label; the angle reading appears only in
        // the shared TextView.
        SharedTextHolder.sharedTextView.setText(strHor);

    }

}
