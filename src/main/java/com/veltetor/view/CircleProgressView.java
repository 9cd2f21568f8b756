/*
 * Draws a ring progress indicator sized from the smaller of the view's width and height.
 * setProgress and setmTxtHint1 each store one field and call invalidate, and onDraw repaints from
 * those two fields alone.
 */
package com.veltetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出百分比弧，中间显示百分数，下方一行提示文字。
 */
public class CircleProgressView extends View {
    private int progress;
    private String txtHint1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The hint line under the percentage, e.g. "已完成". */
    public void setmTxtHint1(String hint) {
        txtHint1 = hint;
        invalidate();
    }

    /** 0 to 100. */
    public void setProgress(int percent) {
        // Clamping keeps the arc sweep within one circle, so 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the circle, so subtracting a whole stroke width keeps it inside
        // the view. A 280 px square gives a stroke of 20 and a radius of 120.
        float r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF1283EC);
        // Starts at -90 degrees (12 o'clock) and sweeps 3.6 degrees per percent clockwise, so 25%
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4.5f);
        paint.setColor(0xFF1283EC);
        boolean hasHint = txtHint1 != null && txtHint1.length() > 0;
        // Without a hint the baseline shifts down by half the text height to centre the
        // percentage. With a hint the baseline sits on the centre, leaving room below.
        float percentY = hasHint ? cy : cy - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(progress + "%", cx, percentY, paint);
        if (hasHint) {
            paint.setTextSize(size / 9);
            paint.setColor(0xFF999999);
            // The hint's top sits just below the centre line, a gap of size/20 under the
            // percentage baseline.
            canvas.drawText(txtHint1, cx, cy - paint.ascent() + size / 20, paint);
        }
    }
}
