/*
 * Pull-to-refresh layout that lays a tip view over its content and decides whether the pull
 * gesture may start. The tip view is inflated in the constructor and added on the first layout
 * into the first child, when that child is a FrameLayout whose own first child becomes the content
 * view. setIsSuccess swaps visibility between content and tip. canChildScrollUp checks the child
 * named by scrollableChildId while it is shown, or else the tip's ScrollView. setOnListener starts
 * one refresh at once and routes later swipes to the same listener.
 */
package com.veldetro.view.refresh.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.view.R;

public class RefreshCommon extends SwipeRefreshLayout {

    /**
     * Read from the scrollableChildId attribute; 0 when the attribute is absent.
     */
    private int mScrollableChildId;
    /**
     * Re-chosen by ensureScrollableChild before every scroll check.
     */
    private View mScrollableChild;

    private FrameLayout rootView;
    private View contentView;
    private View noDataScrollView;
    private TextView tipStrView;
    private View tipView;

    private OnListener mListener;

    public RefreshCommon(Context context) {
        this(context, null);
    }

    public RefreshCommon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // go init tipView	初始化错误信息界面
        initTipView(context);

        // 加载滚动视图
        initComponent(context, attrs);
    }

    /**
     * 初始化 提示界面
     */
    private void initTipView(Context context) {
        // Inflated without a parent so onLayout can later add it to the content FrameLayout.
        tipView = LayoutInflater.from(context).inflate(R.layout.fairy_refresh_common_tip_view, null, false);
        noDataScrollView = (ScrollView) tipView.findViewById(R.id.commonfresh_scroll);
        tipStrView = (TextView) tipView.findViewById(R.id.commonfresh_tipview);
        // Stays hidden until setIsSuccess(false).
        tipView.setVisibility(View.GONE);
    }

    /**
     * 初始化 滚动视图
     */
    private void initComponent(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LYJSwipeLayoutAttrs);
        mScrollableChildId = a.getResourceId(R.styleable.LYJSwipeLayoutAttrs_scrollableChildId, 0);
        // Layout children are usually added after the constructor, so this lookup can return null;
        // the scroll check looks the view up again.
        mScrollableChild = findViewById(mScrollableChildId);
        a.recycle();
    }

    /**
     * 判断滑动至顶部
     * 详情见SwipeRefreshLayout布局
     */
    @Override
    public boolean canChildScrollUp() {
        boolean ret = true;

        // 选择当前用于判断的滚动视图
        ensureScrollableChild();

        // Below API 14 the check is done by hand on list position or scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (mScrollableChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mScrollableChild;
                // True when an item above is scrolled off or the first child's top sits above the
                // top padding; an empty list counts as being at the top.
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                ret = mScrollableChild.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the view can still scroll toward its top.
            ret = ViewCompat.canScrollVertically(mScrollableChild, -1);
        }

        return ret;
    }

    /**
     * 根据滚动视图是否显示，选择mScrollableChild
     */
    private void ensureScrollableChild() {

        if (mScrollableChild == null) {
            mScrollableChild = findViewById(mScrollableChildId);
        }

        /**
         * 若滚动视图未显示，则使用错误信息界面（noDataScrollView）为mScrollableChild
         * 若正在显示，说明有数据，则使用原来（findViewById(mScrollableChildId)）
         */
        View child = findViewById(mScrollableChildId);
        // When the content is missing or hidden, for example after setIsSuccess(false), the tip's
        // ScrollView is checked instead, so pulling down works over the tip view too.
        if (child == null || !child.isShown()) {
            mScrollableChild = noDataScrollView;
        } else {
            mScrollableChild = child;
        }
    }

    /**
     * 首次布局时，将提示界面加入第一个FrameLayout子视图
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // rootView is set only once, so the tip view is added a single time; if the first child is
        // not a FrameLayout, this check runs again on every layout.
        if (rootView == null) {
            int childs = getChildCount();

            if (childs > 0) {
                View child = getChildAt(0);
                if (child instanceof FrameLayout) {
                    rootView = (FrameLayout) child;

                    // Taken before tipView is appended after it, so the tip draws on top of the
                    // content.
                    contentView = rootView.getChildAt(0);

                    rootView.addView(tipView);

                    Log.d("View", "### 找到listview");
                }
            }
        }
    }

    /**
     * 根据访问数据是否存在显示不同提示界面
     */
    public void setIsSuccess(boolean isSuccess, String msg) {
        // Failure hides the content and shows msg in the tip view; success shows the content and
        // hides the tip.
        if (!isSuccess) {
            // contentView is set only in the first onLayout, and only over a FrameLayout.
            if (contentView != null) contentView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tipStrView.setText(msg);
        } else {
            if (contentView != null) contentView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置回调函数
     */
    public void setOnListener(OnListener listener) {
        this.mListener = listener;

        // Posted to the view's queue so the first refresh starts later on the UI thread;
        // setRefreshing(true) shows the spinner without any swipe.
        post(new Runnable() {

            @Override
            public void run() {
                setRefreshing(true);
                mListener.onRefresh();
            }
        });

        // Later swipes call the same listener; each call to setOnListener also posts another
        // initial refresh.
        setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                mListener.onRefresh();
            }
        });
    }

    /**
     * 回调函数
     */
    public interface OnListener {
        /**
         * Called once after setOnListener and again for each pull-down swipe.
         */
        void onRefresh();
    }
}
