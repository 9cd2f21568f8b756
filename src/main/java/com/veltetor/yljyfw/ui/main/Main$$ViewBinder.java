/*
 * Wires Main's views and tab clicks: bind looks up each view by id, stores the badge, city label
 * and pager on their fields, and sends clicks on the city label and the four tabs to clickTab. The
 * three lists hold the tab titles, containers and icons in tab order one to four, the same order
 * clickTab maps to indexes 0 to 3. unbind clears every field that bind set.
 */
package com.veltetor.yljyfw.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Main$$ViewBinder<T extends com.veltetor.yljyfw.ui.main.Main> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_main_tab_four_tip, "field 'myTip'");
        target.myTip = view;
        // The city label is both a field and a click target, so one lookup serves both roles.
        view = finder.findRequiredView(source, R.id.act_main_city, "field 'cityView' and method 'clickTab'");
        target.cityView = finder.<TextView>castView(view, R.id.act_main_city, "field 'cityView'");
        // The debouncing listener ignores clicks that arrive right after one it has handled, so a
        // quick double tap reaches clickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_main_viewPage, "field 'viewPage'");
        target.viewPage = finder.<ViewPager>castView(view, R.id.act_main_viewPage, "field 'viewPage'");
        // The tab containers get no single field here; they are also gathered into tabBtn below,
        // so each tab id is looked up twice.
        view = finder.findRequiredView(source, R.id.act_main_tab_one, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_main_tab_two, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_main_tab_three, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_main_tab_four, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // Main indexes these lists by currentTabIndex, so their order must stay aligned with the
        // pager positions and with the index mapping in clickTab.
        target.titleView = ButterKnife.Finder.listOf(
          finder.<TextView>findRequiredView(source, R.id.act_main_tab_one_title, "field 'titleView'"),
          finder.<TextView>findRequiredView(source, R.id.act_main_tab_two_title, "field 'titleView'"),
          finder.<TextView>findRequiredView(source, R.id.act_main_tab_three_title, "field 'titleView'"),
          finder.<TextView>findRequiredView(source, R.id.act_main_tab_four_title, "field 'titleView'")
        );
        target.tabBtn = ButterKnife.Finder.listOf(
          finder.<RelativeLayout>findRequiredView(source, R.id.act_main_tab_one, "field 'tabBtn'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.act_main_tab_two, "field 'tabBtn'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.act_main_tab_three, "field 'tabBtn'"),
          finder.<RelativeLayout>findRequiredView(source, R.id.act_main_tab_four, "field 'tabBtn'")
        );
        target.imgView = ButterKnife.Finder.listOf(
          finder.<ImageView>findRequiredView(source, R.id.act_main_tab_one_img, "field 'imgView'"),
          finder.<ImageView>findRequiredView(source, R.id.act_main_tab_two_img, "field 'imgView'"),
          finder.<ImageView>findRequiredView(source, R.id.act_main_tab_three_img, "field 'imgView'"),
          finder.<ImageView>findRequiredView(source, R.id.act_main_tab_four_img, "field 'imgView'")
        );
    }

    /**
     * The click listeners set in bind stay on the views; only the fields are cleared.
     */
    @Override public void unbind(T target) {
        target.myTip = null;
        target.cityView = null;
        target.viewPage = null;
        target.titleView = null;
        target.tabBtn = null;
        target.imgView = null;
    }
}
