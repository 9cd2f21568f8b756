/*
 * Wraps the first child ListView in a pull-to-refresh layout that also loads further pages, with a
 * footer that shows loading, no-data and no-more-data states. The ListView is found and given its
 * footer and scroll listener during the first layout where it is found. A load starts from a
 * scroll callback or a touch-up once canLoad allows it. The caller reports each finished fetch
 * through refreshResult, which picks a footer state via setTip. setTip also ends refreshing and
 * loading. setOnListener starts the first refresh and must be called before any loading can
 * happen.
 */
package com.veldetro.view.refresh.listview;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldetro.view.R;

public class RefreshLayout extends SwipeRefreshLayout {

    private ListView mListView;
    private OnListener mListener;
    private View loadView;
    private View noDataView;
    private TextView tipView;
    private TextView noMoreDataView;
    private View footerView;
    private int mYDown;
    private int mLastY;
    private final int success = 0;
    private final int no_data = 1;
    private final int no_more_data = 2;
    private boolean isLoading = false;
    private boolean isHaveMoreData = true;
    private boolean enableLoad = true;
    private int mTouchSlop;
    /**
     * Header plus footer views, subtracted from the adapter count to get real rows.
     */
    private int headerFooterNum = 0;
    /**
     * Adapter count seen at the previous refreshResult, so a load that added no rows can be
     * detected; 0 until the first result or after a swipe refresh.
     */
    private int lastListNum = 0;

    // 数据总条数
    public int totalNum = -1;

    // 每页的数据量
    public int pageSize = -1;

    @SuppressLint("InflateParams")
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            footerView = LayoutInflater.from(context).inflate(R.layout.fairy_refresh_listview_footer, null, false);
            loadView = footerView.findViewById(R.id.pull_to_refresh_load);
            noDataView = footerView.findViewById(R.id.pull_to_refresh_no_data);
            tipView = (TextView) footerView.findViewById(R.id.pull_to_refresh_load_tip);
            noMoreDataView = (TextView) footerView.findViewById(R.id.pull_to_refresh_no_more_data);
        } catch (Exception e) {

        }
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        try {
            // mListView stays null until the first child is a ListView, so this search repeats on
            // every layout until one is found and then never again.
            if (mListView == null) {
                int childs = getChildCount();
                if (childs > 0) {
                    View childView = getChildAt(0);
                    if (childView instanceof ListView) {
                        mListView = (ListView) childView;
                        // Replaces any scroll listener already set on the ListView, so scrolling
                        // near the end can start a load without a touch-up.
                        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (canLoad()) {
                                    onLoadData();
                                }
                            }
                        });
                        try {
                            FrameLayout footerLayoutHolder = new FrameLayout(getContext());
                            footerLayoutHolder.addView(footerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // Not selectable, so taps on the footer give no item click.
                            mListView.addFooterView(footerLayoutHolder, null, false);
                            mListView.setFooterDividersEnabled(false);
                            // Counted once, right after the footer is added; header or footer
                            // views added later are not subtracted in refreshResult.
                            headerFooterNum = mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
                        } catch (Exception e) {
                            Log.e("View", "FairyRefresh-onLayout", e);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            Log.e("View", "FairyRefresh-onLayout", ee);
        }
    }

    public void setEnableLoad(boolean loadUp) {
        this.enableLoad = loadUp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger can also start a load even when no scroll callback follows.
                if (canLoad()) {
                    onLoadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        // isPullUp always returns true, so the gesture direction never blocks a load;
        // isHaveMoreData is only set back to true by a swipe refresh.
        return isBottom() && isPullUp() && enableLoad && isHaveMoreData && !isLoading && !isRefreshing();
    }

    private boolean isBottom() {
        // Near the end means within the last three adapter positions, footer included: with 20
        // adapter items, the last visible position must be 17 or more.
        return mListView != null && mListView.getAdapter() != null && mListView.getLastVisiblePosition() >= mListView.getAdapter().getCount() - 3;
    }

    private boolean isPullUp() {
        return true;
    }

    public void setLoading(boolean loading) {
        try {
            isLoading = loading;
            if (isLoading) {
                loadView.setVisibility(VISIBLE);
            } else {
                loadView.setVisibility(GONE);
                mYDown = 0;
                mLastY = 0;
            }
        } catch (Exception e) {
            Log.d(toString(), "", e);
        }
    }

    public void setNodataTip(String tipStr) {
        if (tipView != null) {
            tipView.setText(tipStr);
        }
    }

    /**
     * Call after each refresh or load has put its rows into the adapter.
     */
    public void refreshResult() {
        try {
            if (mListView != null) {
                ListAdapter mAdapter = mListView.getAdapter();
                if (mAdapter != null) {
                    // Example: one footer and 21 adapter items give 20 real rows.
                    int resultNum = mAdapter.getCount() - headerFooterNum;
                    if (totalNum == 0 || resultNum == 0) {
                        setTip(no_data);
                    } else if ((totalNum > -1 && totalNum == resultNum) || lastListNum == mAdapter.getCount()) {
                        setTip(no_more_data);
                    } else if (pageSize > 0 && pageSize > resultNum) {
                        setTip(no_more_data);
                    } else {
                        setTip(success);
                    }
                    lastListNum = mAdapter.getCount();
                }
            }
        } catch (Exception e) {
            Log.e("View", "FairyRefresh-refreshResult", e);
        }
    }

    public void setTip(int tag) {
        // Every tag ends both the refresh spinner and loading; the success branch keeps
        // isHaveMoreData as it is.
        setRefreshing(false);
        setLoading(false);
        // The no_data height depends on the ListView having been measured, and the cast requires
        // the no-data view's parent to give LinearLayout params.
        if (no_data == tag) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) noDataView.getLayoutParams(); //取无数据视图当前的布局参数
            linearParams.height = (int) (mListView.getHeight() * 0.45); // 高度设为列表高度的45%
            noDataView.setLayoutParams(linearParams); //应用布局参数
            loadView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
            noMoreDataView.setVisibility(GONE);
            isHaveMoreData = false;
        } else if (no_more_data == tag) {
            loadView.setVisibility(GONE);
            noDataView.setVisibility(GONE);
            noMoreDataView.setVisibility(VISIBLE);
            isHaveMoreData = false;
        } else {
            noDataView.setVisibility(GONE);
            noMoreDataView.setVisibility(GONE);
        }
    }

    private void onLoadData() {
        if (mListener != null) {
            // Marks loading first, so canLoad rejects further scroll callbacks while onLoad runs.
            setLoading(true);
            mListener.onLoad();
        }
    }

    public void setOnListener(OnListener l) {
        mListener = l;
        // refreshing from now on, so the first layout's scroll callback cannot load page 2 before page 1
        setRefreshing(true);
        // Runs after the current message, then asks the listener for the first page; mListener is
        // read at run time.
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
                // A swipe during a load is refused and the spinner is cleared; otherwise the
                // more-data state and the count history start over.
                if (!isLoading) {
                    isHaveMoreData = true;
                    lastListNum = 0;
                    mListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public interface OnListener {
        void onRefresh();

        void onLoad();
    }

}
