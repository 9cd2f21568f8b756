/*
 * Generated Butter Knife binder that finds the skip label on Splash, stores it in timertipTv and
 * routes its clicks to turnSplash; unbind clears the field.
 */
package com.veltetor.yljyfw.ui;

import android.view.View;

import com.veltetor.yljyfw.R;

// Generated code from Butter Knife. Do not modify!
public class Splash$$ViewBinder<T extends com.veltetor.yljyfw.ui.Splash> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_splash_timertip, "field 'timertipTv' and method 'turnSplash'");
    target.timertipTv = finder.castView(view, R.id.act_splash_timertip, "field 'timertipTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.turnSplash();
        }
      });
  }

  @Override public void unbind(T target) {
    target.timertipTv = null;
  }
}
