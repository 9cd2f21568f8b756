/*
 * A fragment page that builds a form by adding one row per ViewVo into a LinearLayout. The layout
 * and container ids come from the constructor: the no-argument one uses the page 1 ids, and
 * subclasses pass their own. Rows requested before the view exists wait in waitList and are added
 * in order on the first inflate. The inflated root is kept and returned on later onCreateView
 * calls, so rows added earlier survive. One RsdlFormUtil, made for the first row, builds every
 * row.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.form.ViewVo;
import com.veltetor.yljyfw.config.Frg;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记表第1页：Group为"1"的字段，逐行加入一个容器（第2、3页同样，只是布局不同）
 */
public class RsdlRegForm1 extends Frg {

    private final int layoutId;
    private final int viewId;

    public RsdlRegForm1() {
        this(R.layout.act_rsdl_regform_1, R.id.act_rsdl_regform1_view);
    }

    RsdlRegForm1(int layoutId, int viewId) {
        this.layoutId = layoutId;
        this.viewId = viewId;
    }

    LinearLayout view;
    /** 页面视图创建前收到的字段，视图创建后再加入 */
    List<ViewVo> waitList = new ArrayList<ViewVo>();

    private View rootView;
    RsdlFormUtil formUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the fragment is recreated; it is detached from its old
        // parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(layoutId, container, false);
            view = (LinearLayout) rootView.findViewById(viewId);
            for (ViewVo viewVo : waitList) {
                addRow(viewVo);
            }
            waitList.clear();
        }
        return rootView;
    }

    /**
     * 动态创建表单
     */
    public void createView(ViewVo viewVo) {
        // view is set only on the first inflate, so null means the row must wait.
        if (view == null) {
            waitList.add(viewVo);
        } else {
            addRow(viewVo);
        }
    }

    private void addRow(ViewVo viewVo) {
        if (formUtil == null) {
            formUtil = new RsdlFormUtil(act);
        }
        view.addView(formUtil.createView(viewVo));
    }
}
