/*
 * Connects a Jiaoyu screen to its layout: bind finds the list container and the post button by id,
 * stores both in the target's fields and sends post-button clicks to clickEvent. unbind clears
 * both fields again.
 */
package com.veltetor.yljyfw.ui.resume;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Jiaoyu$$ViewBinder<T extends Jiaoyu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resume_jiaoyu_list, "field 'listV'");
    target.listV = finder.castView(view, R.id.act_resume_jiaoyu_list, "field 'listV'");
    view = finder.findRequiredView(source, R.id.act_resume_jiaoyu_post, "field 'postBtn' and method 'clickEvent'");
    target.postBtn = finder.castView(view, R.id.act_resume_jiaoyu_post, "field 'postBtn'");
    // The debouncing listener ignores repeated taps that arrive within one frame, so a fast double
    // tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listV = null;
    target.postBtn = null;
  }
}
