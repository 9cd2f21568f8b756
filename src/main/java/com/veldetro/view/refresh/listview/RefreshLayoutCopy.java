/*
 * Variant of the pull-to-refresh ListView container that is itself the ListView's scroll listener
 * and shows its footer only while a page is loading. A load needs the list to be near its end and
 * the finger to have moved upward by at least the touch slop. The caller ends loading with
 * setLoading(false) and reports end states through setTip, which disables loading until the next
 * swipe refresh. The first refresh starts only after setOnListener is called.
 */
package com.veldetro.view.refresh.listview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldetro.view.R;

public class RefreshLayoutCopy extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private OnListener mListener;
    private View moreView;
    private View noNetView;
    private TextView otherView;
    /**
     * Public so callers can pass them to setTip.
     */
    public static final int no_data = 0;
    public static final int no_more_data = 1;
    public static final int no_net = 2;
    public static final int no_service = 3;
    private boolean isLoading = false;
    private boolean isEnableLoading = true;
    private int mYDown;
    private int mLastY;
    private int mTouchSlop;
    private View mListViewFooter;

    public RefreshLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer_copy, null, false);
        moreView = mListViewFooter.findViewById(R.id.pull_to_refresh_load_more);
        noNetView = mListViewFooter.findViewById(R.id.pull_to_refresh_load_no_net);
        otherView = (TextView) mListViewFooter.findViewById(R.id.pull_to_refresh_load_other_tip);
    }

    public RefreshLayoutCopy(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retries on each layout until the first child is a ListView.
        if (mListView == null) {
            getListView();
        }
    }

    public void canUp(boolean canUp){
        isEnableLoading = canUp;
    }

    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
                FrameLayout footerLayoutHolder = new FrameLayout(getContext());
                footerLayoutHolder.addView(mListViewFooter, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The holder stays in the list; only the inflated footer inside it is shown or
                // hidden.
                mListView.addFooterView(footerLayoutHolder, null, false);
                setFooterViewVisibility(false);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                // Starting mLastY at mYDown makes a tap with no move count as zero distance.
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The finger rising at the list's end can trigger a load without a scroll
                // callback.
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        // isEnableLoading is cleared by setTip and canUp(false), and set again by a swipe refresh
        // or canUp(true).
        return !isRefreshing() && isBottom() && !isLoading && isPullUp() && isEnableLoading;
    }

    private boolean isBottom() {
        return mListView != null && mListView.getAdapter() != null && mListView.getLastVisiblePosition() >= mListView.getAdapter().getCount() - 3;
    }

    private boolean isPullUp() {
        // Upward distance in raw pixels: down at 800, last move at 760 and slop 24 give 40 ≥ 24.
        // After setLoading(false) both are 0, so any slop above zero blocks loads from scroll
        // callbacks until the next gesture.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    private void loadData() {
        if (mListener != null) {
            setLoading(true);
            mListener.onLoad();
        }
    }

    private void setFooterViewVisibility(boolean visibility) {
        if (visibility) {
            mListViewFooter.setVisibility(VISIBLE);
        } else {
            mListViewFooter.setVisibility(GONE);
        }
    }

    public void setLoading(boolean loading) {
        try {
            // Showing the footer here is the only way it becomes visible.
            isLoading = loading;
            if (isLoading) {
                setFooterViewVisibility(true);
            } else {
                setFooterViewVisibility(false);
                // Clearing the gesture stops a scroll callback that follows a finished load from
                // reusing the old pull distance.
                mYDown = 0;
                mLastY = 0;
            }
        } catch (Exception e) {
            Log.d(toString(), "", e);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets flings that reach the end load as well, as long as the last gesture moved far
        // enough upward.
        if (canLoad()) {
            loadData();
        }
    }

    public void setOnListener(OnListener l) {
        mListener = l;
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                mListener.onRefresh();
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    // A swipe refresh re-enables loading and hides the no-network view before the
                    // callback runs.
                    isEnableLoading = true;
                    noNetView.setVisibility(GONE);
                    mListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    /**
     * This does not end refreshing or loading itself. no_net only shows noNetView, until the next
     * refresh, and leaves the text as it is. An unknown tag changes nothing.
     */
    public void setTip(int tag) {
        if (tag == no_data) {
            otherView.setText("没有数据");
            // Blocks loads from both scrolling and touch-up until canUp(true) or a swipe refresh.
            canUp(false);
        } else if (no_more_data == tag) {
            otherView.setText("没有更多数据啦");
            canUp(false);
        } else if (no_net == tag) {
            noNetView.setVisibility(VISIBLE);
            canUp(false);
        } else if (no_service == tag) {
            otherView.setText("暂时无法为您提供");
            canUp(false);
        }
    }

    public interface OnListener {
        void onRefresh();

        void onLoad();
    }

}
