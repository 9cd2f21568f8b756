/*
 * Segmented control whose segments come from splitting the buttonTexts attribute on "|". The
 * constructor reads paddings, corner radius, border, text size and two colours once. onMeasure
 * asks for the sum of each text's padded width. onDraw divides the actual width into equal
 * segments, fills the one at selectedIndex, and then draws the outline, dividers and texts on top.
 */
package com.veltetor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltetor.yljyfw.R;

/**
 * 分段标签条：按钮文字来自 buttonTexts（用 "|" 分隔），选中段用 selectedColor 填充，
 * 其余段为 backgroundColor 底、selectedColor 字。
 */
public class TbSegmentView extends View {
    private final String[] texts;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final float cornerRadius;
    private final float border;
    private final int selectedColor;
    private final int backgroundColor;
    /**
     * Starts at 0. A value outside 0..texts.length-1 highlights nothing, and every text is then
     * drawn in selectedColor.
     */
    private int selectedIndex;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TbSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tbsegmentview);
        // The shared padding attribute, 8 dp by default, is the fallback for each side that is not
        // set on its own.
        int padding = a.getDimensionPixelSize(R.styleable.tbsegmentview_padding, (int) (8 * density));
        paddingLeft = a.getDimensionPixelSize(R.styleable.tbsegmentview_paddingLeft, padding);
        paddingTop = a.getDimensionPixelSize(R.styleable.tbsegmentview_paddingTop, padding);
        paddingRight = a.getDimensionPixelSize(R.styleable.tbsegmentview_paddingRight, padding);
        paddingBottom = a.getDimensionPixelSize(R.styleable.tbsegmentview_paddingBottom, padding);
        cornerRadius = a.getDimension(R.styleable.tbsegmentview_cornerRadius, 4 * density);
        border = a.getDimension(R.styleable.tbsegmentview_border, density);
        textPaint.setTextSize(a.getDimension(R.styleable.tbsegmentview_textSize,
                14 * getResources().getDisplayMetrics().scaledDensity));
        String buttonTexts = a.getString(R.styleable.tbsegmentview_buttonTexts);
        // With no buttonTexts there are no segments, and onDraw draws only the outlined box.
        texts = buttonTexts == null ? new String[0] : buttonTexts.split("\\|");
        selectedColor = a.getColor(R.styleable.tbsegmentview_selectedColor, 0xFF1283EC);
        backgroundColor = a.getColor(R.styleable.tbsegmentview_backgroundColor, Color.WHITE);
        a.recycle();

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(border);
        strokePaint.setColor(selectedColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Highlights the segment at index. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String text : texts) {
            // Each segment asks for its text width plus left and right padding. Texts of 40 and 60
            // px with 8 px padding want 132 px, plus twice the border.
            width += textPaint.measureText(text) + paddingLeft + paddingRight;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + paddingTop + paddingBottom;
        // resolveSize lets an EXACTLY spec win and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) Math.ceil(width + 2 * border), widthMeasureSpec),
                resolveSize((int) Math.ceil(height + 2 * border), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = border / 2;
        // Strokes are centred on their path, so insetting by half the border keeps the outline
        // from being clipped at the view's edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        fillPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        if (texts.length == 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
            return;
        }

        // A width of 300 with three texts gives 100 px segments, so index 1 spans 100..200 from
        // rect.left.
        float segment = rect.width() / texts.length;
        if (selectedIndex >= 0 && selectedIndex < texts.length) {
            // Clipping the whole rounded rect to one segment keeps the outer corners rounded.
            canvas.save();
            canvas.clipRect(rect.left + segment * selectedIndex, rect.top, rect.left + segment * (selectedIndex + 1), rect.bottom);
            fillPaint.setColor(selectedColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
            canvas.restore();
        }
        // The outline and dividers come after the selected fill so that fill cannot cover them.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
        for (int i = 1; i < texts.length; i++) {
            float x = rect.left + segment * i;
            canvas.drawLine(x, rect.top, x, rect.bottom, strokePaint);
        }

        // The ascent is negative, so this lowers the baseline by half the text height from the
        // centre to centre the text vertically.
        float baseline = rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < texts.length; i++) {
            // The selected text takes the background colour on top of the selectedColor fill, the
            // reverse of the unselected look.
            textPaint.setColor(i == selectedIndex ? backgroundColor : selectedColor);
            canvas.drawText(texts[i], rect.left + segment * (i + 0.5f), baseline, textPaint);
        }
    }
}
