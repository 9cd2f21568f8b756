// Stands in for the Android Support Library's SwipeRefreshLayout: support-v4 r7 lacks it, and newer versions add their own indicator view at child index 0, which RefreshLayout / RefreshCommon / RefreshLayoutCopy (they take getChildAt(0) as their content) cannot take.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

/**
 * Pull-to-refresh container: a downward pull on its first child, while that child cannot scroll
 * up, shows a spinner; released past the trigger distance it turns refreshing and calls the
 * listener. Adds no child view of its own: the spinner is drawn in dispatchDraw.
 */
public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final long SPIN_PERIOD = 1000;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private int[] mColors = { 0xFF000000 };

    private final int mTouchSlop;
    private final float mDensity;
    private final float mTriggerDistance;
    private float mInitialDownY;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    private float mPull;
    private long mSpinStart;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mTriggerDistance = 64 * mDensity;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(3 * mDensity);
    }

    /** Called only when the user pulls past the trigger distance and releases. */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the spinner; never calls the listener. */
    public void setRefreshing(boolean refreshing) {
        // The spinner shows at once at the trigger distance, where the library's class scales it
        // in with an animation.
        if (refreshing && !mRefreshing) {
            mSpinStart = AnimationUtils.currentAnimationTimeMillis();
        }
        mRefreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors.clone();
        invalidate();
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    /** Whether the content can still scroll up; a downward drag starts a pull only when it cannot. */
    public boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    /**
     * Pulls are found only through interception and this view's own touch events; unlike the
     * library's class, this one takes part in no nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialDownY = ev.getY();
            mIsBeingDragged = false;
            mPull = 0;
        }
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            startDragIfNeeded(ev.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || (!mIsBeingDragged && canChildScrollUp())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mIsBeingDragged) {
                    mPull = Math.max(0, (ev.getY() - mInitialMotionY) * DRAG_RATE);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = mIsBeingDragged && mPull >= mTriggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mIsBeingDragged = false;
                mPull = 0;
                if (trigger) {
                    // Refreshing starts and the listener runs at once within the touch-up, where
                    // the library's class first animates the spinner to its resting place and
                    // calls the listener when that animation ends.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    // A short pull just vanishes on the next draw, where the library's class
                    // animates the spinner back up.
                    invalidate();
                }
                return false;
        }
        return true;
    }

    private void startDragIfNeeded(float y) {
        if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
            mIsBeingDragged = true;
            mInitialMotionY = mInitialDownY + mTouchSlop;
        }
    }

    /**
     * Children's requests are passed on to the parent but do not stop this layout from watching
     * for a pull (which it only takes when the child cannot scroll up).
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mRefreshing && mPull <= 0) {
            return;
        }
        float radius = 20 * mDensity;
        float travel = mRefreshing ? mTriggerDistance : Math.min(mPull, mTriggerDistance * 1.5f);
        float cx = getWidth() / 2f;
        float cy = travel - radius * 0.5f;

        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(0xFFFAFAFA);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mDensity);
        mCirclePaint.setColor(0x22000000);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        float arcRadius = radius * 0.55f;
        mArcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        if (mRefreshing) {
            long t = AnimationUtils.currentAnimationTimeMillis() - mSpinStart;
            mArcPaint.setColor(mColors[(int) ((t / SPIN_PERIOD) % mColors.length)]);
            canvas.drawArc(mArcRect, (t % SPIN_PERIOD) * 360f / SPIN_PERIOD, 270, false, mArcPaint);
            postInvalidateDelayed(16);
        } else {
            float progress = Math.min(1f, mPull / mTriggerDistance);
            mArcPaint.setColor(mColors[0]);
            mArcPaint.setAlpha(progress < 1f ? 0x80 : 0xFF);
            canvas.drawArc(mArcRect, -90, 300 * progress, false, mArcPaint);
        }
    }
}
