/*
 * Builds a count label in code and, in the constructor, rewraps the target view: the target is
 * swapped out of its parent for a FrameLayout holding the target and this badge. show and hide
 * only toggle visibility, so the text is set through TextView's own setText.
 */
package com.veldetro.view.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标视图放进一个 FrameLayout，并在其右上角叠加一个红色圆角数字标签。初始隐藏。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2403C);
        // A 10 dp radius on an 18 dp high badge rounds its ends fully, and the 18 dp minimum width
        // keeps a single digit a circle.
        background.setCornerRadius(10 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setVisibility(View.GONE);

        // The container takes the target's place and layout params in its parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        // The target must already have a ViewGroup parent; its index and layout params are read
        // before removal so the container lands in the same slot with the same size rules.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (18 * density), Gravity.TOP | Gravity.RIGHT);
        params.setMargins(0, (int) (4 * density), (int) (8 * density), 0);
        container.addView(this, params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
