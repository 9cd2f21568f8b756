/*
 * Binds FrgFind's views. The loading layout and the scan button are looked up as required views
 * and cast into their fields. The scan button also gets a click listener that forwards to
 * clickEvent. unbind clears only the two fields and leaves the listener on the view.
 */
package com.veltetor.yljyfw.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

public class FrgFind$$ViewBinder<T extends com.veltetor.yljyfw.ui.main.FrgFind> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_find_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.frg_find_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.frg_find_saosao_sel, "field 'scanBtn' and method 'clickEvent'");
    target.scanBtn = finder.castView(view, R.id.frg_find_saosao_sel, "field 'scanBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.scanBtn = null;
  }
}
