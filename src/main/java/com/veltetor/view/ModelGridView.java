/*
 * Grid that always lays out all of its rows: whatever height limit the parent gives, onMeasure
 * passes an effectively unbounded AT_MOST height instead.
 */
package com.veltetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度展开到显示全部行，放在 ScrollView 中使用。
 */
public class ModelGridView extends GridView {

    public ModelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the value within the bits a MeasureSpec size can hold, since the top
        // two bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
