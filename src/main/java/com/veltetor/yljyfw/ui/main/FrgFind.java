/*
 * Fragment that reveals its content only once it is both visible to the user and has a view. The
 * root view is inflated and bound once. Later onCreateView calls reuse it after detaching it from
 * its old parent. setUserVisibleHint and onCreateView both call initData, which checks both flags,
 * so whichever event comes second shows the content. The scan button only shows a notice that the
 * feature is disabled.
 */
package com.veltetor.yljyfw.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldetro.tip.Tip;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Frg;

/**
 * @description: 发现
 */
public class FrgFind extends Frg {

    @Bind(R.id.frg_find_loading_layout)
    LoadingLayout loadingLayout;
    @Bind(R.id.frg_find_saosao_sel)
    RelativeLayout scanBtn;
    private View rootView;
    /**
     * Set the first time the fragment becomes visible and never reset, so later visibility changes
     * do not call initData.
     */
    boolean isVisible = false;
    boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before onCreateView, isCreated is false and initData does nothing.
        // loadingLayout is still unbound then, which is why initData checks the flags before it
        // touches the layout.
        if (getUserVisibleHint() && !isVisible) {
            isVisible = true;
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;
        // A reused rootView may still be attached to the previous container. Adding a view that
        // already has a parent throws, so the view is removed from that parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.frg_find, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            initData();
        }
        return rootView;
    }

    public void initView() {
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reveals the content without doing any other work.
                loadingLayout.showContent();
            }
        });
    }

    public void initData() {
        if (isVisible && isCreated) {
            loadingLayout.showContent();
        }
    }

    @OnClick({ R.id.frg_find_saosao_sel })
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.frg_find_saosao_sel:
                Tip.show(act, "该功能禁止使用！");
                break;
            default:
                break;
        }
    }
}
