/*
 * Holds one activity's swipe-back state and, on attach, wraps the decor view's content in
 * SwipeLayout, a FrameLayout that watches touches starting near the left edge. A horizontal drag
 * moves the content by translationX and draws a shadow beside it; on release an animator slides
 * the content out and finishes the activity, or slides it back to zero. Both touch handlers check
 * swipeBackEnable and the running animator first, so gestures are ignored while disabled or
 * animating.
 */
package com.veldetro.swiperback.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldetro.swiperback.R;

/**
 * One activity's swipe-back page: dragging its content from the left edge to the right past a third
 * of the width (or flinging) finishes the activity. The window background is made transparent so
 * the activity below shows through (the theme must also set android:windowIsTranslucent).
 */
public class SwipeBackPage {
    private final Activity activity;
    private boolean swipeBackEnable = true;
    private boolean attached;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        // Done when SwipeBackHelper.onCreate creates the page; the content gets its own opaque
        // background later in attach.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    /** Moves the decor view's content into a swipe layout; the content gets the theme's window background. */
    void attach() {
        // attach runs at most once per page, so a second onPostCreate does not wrap the content
        // twice.
        if (attached) {
            return;
        }
        attached = true;
        // Reads the theme's windowBackground as a resource id; 0 means it is not a resource, and
        // white is used instead.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the content and moved, not copied, into the swipe
        // layout, which takes its place at index 0 with full-size params; this needs the
        // activity's layout to be set already.
        View content = decor.getChildAt(0);
        if (background != 0) {
            content.setBackgroundResource(background);
        } else {
            content.setBackgroundColor(Color.WHITE);
        }
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity, content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {
        private final View content;
        private final Drawable shadow;
        private final int edgeSize;
        private final int touchSlop;
        private final float minFlingVelocity;
        private VelocityTracker velocityTracker;
        private boolean edgeTouched;
        private boolean dragging;
        private float downX;
        private float downY;
        private ValueAnimator animator;

        SwipeLayout(Context context, View content) {
            super(context);
            this.content = content;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            float density = getResources().getDisplayMetrics().density;
            shadow = getResources().getDrawable(R.drawable.frame_shadow_left);
            // Edge zone 20 dp and fling threshold 1000 dp per second; at density 3 these are 60 px
            // and 3000 px/s.
            edgeSize = (int) (20 * density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            minFlingVelocity = 1000 * density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || (animator != null && animator.isRunning())) {
                return false;
            }
            trackDrag(ev);
            // Becomes true once trackDrag starts a drag; the children then receive ACTION_CANCEL
            // and later events come to onTouchEvent.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || (animator != null && animator.isRunning())) {
                return false;
            }
            boolean wasDragging = dragging;
            trackDrag(ev);
            int action = ev.getActionMasked();
            if (dragging && action == MotionEvent.ACTION_MOVE) {
                setOffset(Math.max(0, ev.getX() - downX));
            } else if (wasDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                release(action == MotionEvent.ACTION_UP);
            }
            // Returning true for a DOWN inside the edge zone keeps the rest of the gesture coming
            // here when no child took it.
            return edgeTouched;
        }

        /** Records the edge touch and starts a drag once the finger moves right more than sideways. */
        private void trackDrag(MotionEvent ev) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    edgeTouched = downX < edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    // A drag starts only for a touch that began in the edge zone and moved right
                    // more than the slop and more than vertically: with slop 24 px, dx 30 and dy
                    // 10 starts it, dx 30 and dy 40 does not.
                    if (edgeTouched && !dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        // Shifting downX by the slop starts the offset near 0 instead of jumping;
                        // with down at 10 and slop 24, a move to 40 gives offset 6.
                        downX += touchSlop;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    break;
            }
        }

        private void release(boolean up) {
            float velocity = velocityTracker.getXVelocity();
            // The tracker is recycled here, and trackDrag obtains a new one on the next event.
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
            edgeTouched = false;
            // Only an UP may close: an offset beyond a third of the width or a rightward fling
            // above minFlingVelocity; at width 1080 an offset of 400 closes, 200 closes only with
            // a fast fling, and CANCEL always slides back.
            final boolean close = up && (content.getTranslationX() > getWidth() / 3f || velocity > minFlingVelocity);
            animator = ValueAnimator.ofFloat(content.getTranslationX(), close ? getWidth() : 0);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (close) {
                        activity.finish();
                        // Passing 0, 0 turns off the exit transition, since the content has
                        // already slid off screen.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            });
            animator.start();
        }

        private void setOffset(float offset) {
            content.setTranslationX(offset);
            // Redraws this layout so drawChild moves the shadow along with the content.
            invalidate();
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            float offset = child.getTranslationX();
            if (child == content && offset > 0) {
                int left = (int) (child.getLeft() + offset);
                // The shadow sits just left of the moved edge: with left 0, offset 300 and a 20 px
                // wide drawable it covers x 280 to 300.
                shadow.setBounds(left - shadow.getIntrinsicWidth(), child.getTop(), left, child.getBottom());
                shadow.draw(canvas);
            }
            return result;
        }
    }
}
