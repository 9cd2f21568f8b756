package com.veltetor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltetor.yljyfw.R;

/**
 * 加载状态布局：XML里的子视图是内容，另有加载中、出错、无数据三个状态视图叠在上面，
 * 同一时间只显示其中之一。初始为加载中。
 */
public class LoadingLayout extends FrameLayout {
    private final int loadingLayoutId;
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final int retryId;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private OnClickListener retryListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        // Each state layout can be replaced from XML; the loadinglayout_* layouts are the
        // defaults.
        loadingLayoutId = a.getResourceId(R.styleable.LoadingLayout_loadingView, R.layout.loadinglayout_loading_view);
        errorLayoutId = a.getResourceId(R.styleable.LoadingLayout_errorView, R.layout.loadinglayout_error_view);
        emptyLayoutId = a.getResourceId(R.styleable.LoadingLayout_emptyView, R.layout.loadinglayout_empty_view);
        // retryView names the retry view inside the error and empty views; by default each has its own id.
        retryId = a.getResourceId(R.styleable.LoadingLayout_retryView, 0);
        // All attributes are read before recycling; the TypedArray must not be used afterwards.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with this view as parent but not attached, so their XML layout params apply;
        // addView attaches them below.
        loadingView = inflater.inflate(loadingLayoutId, this, false);
        errorView = inflater.inflate(errorLayoutId, this, false);
        emptyView = inflater.inflate(emptyLayoutId, this, false);
        // Added after the XML children, so those keep their indices and the state views lie on top.
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        // A custom retryId is looked up in both state views; a view without that id simply gets no
        // retry handler.
        bindRetry(errorView, retryId != 0 ? retryId : R.id.loadinglayout_error_retry);
        bindRetry(emptyView, retryId != 0 ? retryId : R.id.loadinglayout_empty_retry);
        // Starts in the loading state, so the content stays hidden until showContent.
        showLoading();
    }

    private void bindRetry(View stateView, int id) {
        View retry = stateView.findViewById(id);
        if (retry != null) {
            // retryListener is read at click time, so a listener set after inflation still works.
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
        }
    }

    /** Clicks on the retry view of the error and empty states call listener. */
    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    /**
     * A custom error layout must keep a TextView with id loadinglayout_error_content, because
     * setText runs on it without a null check.
     */
    public void showError(String msg) {
        ((TextView) errorView.findViewById(R.id.loadinglayout_error_content)).setText(msg);
        show(errorView);
    }

    /**
     * A custom empty layout likewise needs a TextView with id loadinglayout_empty_content.
     */
    public void showEmpty(String msg) {
        ((TextView) emptyView.findViewById(R.id.loadinglayout_empty_content)).setText(msg);
        show(emptyView);
    }

    /**
     * Shows the given state view, or the content when null. Hidden content stays laid out
     * (INVISIBLE), so a WebView or list keeps its size while a state view covers it.
     */
    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == errorView || child == emptyView) {
                // Unselected state views are GONE, so they take no space in layout.
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                // Every child that is not a state view counts as content, including views added
                // later in code.
                child.setVisibility(stateView == null ? VISIBLE : INVISIBLE);
            }
        }
    }
}
