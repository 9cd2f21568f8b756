/*
 * Connects a Jingli screen to its layout: bind finds the list container and the post button by id,
 * assigns them to the target's fields and routes post-button clicks to clickEvent. unbind nulls
 * both fields.
 */
package com.veltetor.yljyfw.ui.resume;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Jingli$$ViewBinder<T extends Jingli> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resume_jingli_list, "field 'listV'");
    target.listV = finder.castView(view, R.id.act_resume_jingli_list, "field 'listV'");
    view = finder.findRequiredView(source, R.id.act_resume_jingli_post, "field 'postBtn' and method 'clickEvent'");
    target.postBtn = finder.castView(view, R.id.act_resume_jingli_post, "field 'postBtn'");
    // Repeated taps within a single frame are dropped, so one quick double tap triggers clickEvent
    // only once.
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
