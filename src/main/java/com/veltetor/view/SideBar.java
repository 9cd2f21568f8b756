/*
 * Vertical letter index. onDraw splits the height into equal rows for A–Z and #, and
 * dispatchTouchEvent maps the touch Y to one of those rows. While a finger is down or moving,
 * entering a new row fires the listener once and updates the optional overlay TextView. Lifting or
 * cancelling clears the highlight and hides the overlay. The choose field carries the current row
 * between touch handling and drawing.
 */
package com.veltetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltetor.yljyfw.R;

/**
 * 右侧字母索引条：竖排 A-Z 和 #，手指按下或滑过时回调所在字母，并在浮层 TextView 里显示该字母。
 */
public class SideBar extends View {
    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * -1 means no row is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The overlay that shows the touched letter; hidden when the finger lifts. */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // Centres each letter in its row. The ascent is negative, so the baseline is the row
            // top plus half of the row height minus the text's ascent-plus-descent.
            float y = singleHeight * i + (singleHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Y 150 in a 270 px view gives 150/270*27 = 15, which is "P". A Y outside the view can
        // give an index outside 0..26, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundResource(0);
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundResource(R.drawable.sidebar_background_pressed);
            // Fires only when the row changes, so sliding within one letter does not repeat the
            // callback.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textDialog != null) {
                    textDialog.setText(LETTERS[index]);
                    textDialog.setVisibility(View.VISIBLE);
                }
                choose = index;
            }
        }
        invalidate();
        // Consumes every event so the view receives the whole gesture, including the UP that
        // resets the state.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
