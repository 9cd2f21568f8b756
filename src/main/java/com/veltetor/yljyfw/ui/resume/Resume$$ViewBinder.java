/*
 * Wires the Resume screen's layout to its fields and its click handler. bind looks up each
 * required view by resource id in the given source, casts it to the field's type and stores it on
 * the target. It also attaches debouncing listeners that forward clicks to target.clickEvent.
 * unbind clears only the stored field references. bind must run once the views exist in source,
 * because every lookup is required.
 */
package com.veltetor.yljyfw.ui.resume;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Resume$$ViewBinder<T extends Resume> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws if an id is absent, using the quoted description in its
   * message. A layout missing any of these ids therefore fails here rather than leaving a null
   * field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resume_nodata_view, "field 'nodataV'");
    target.nodataV = finder.castView(view, R.id.act_resume_nodata_view, "field 'nodataV'");
    view = finder.findRequiredView(source, R.id.act_resume_gzjl, "field 'gzjlV'");
    target.gzjlV = finder.castView(view, R.id.act_resume_gzjl, "field 'gzjlV'");
    view = finder.findRequiredView(source, R.id.act_resume_jybj, "field 'jybjV'");
    target.jybjV = finder.castView(view, R.id.act_resume_jybj, "field 'jybjV'");
    view = finder.findRequiredView(source, R.id.act_resume_completenum, "field 'completenumV'");
    target.completenumV = finder.castView(view, R.id.act_resume_completenum, "field 'completenumV'");
    view = finder.findRequiredView(source, R.id.act_resume_qzyx, "field 'qzyxV'");
    target.qzyxV = finder.castView(view, R.id.act_resume_qzyx, "field 'qzyxV'");
    view = finder.findRequiredView(source, R.id.act_resume_refreshdate, "field 'refreshdateV'");
    target.refreshdateV = finder.castView(view, R.id.act_resume_refreshdate, "field 'refreshdateV'");
    view = finder.findRequiredView(source, R.id.act_resume_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_resume_loading_layout, "field 'loadingLayout'");
    // This one view is both the createBtn field and a click source, so it is cast and then given a
    // listener. The description string names both uses for the error message.
    view = finder.findRequiredView(source, R.id.act_resume_create, "field 'createBtn' and method 'clickEvent'");
    target.createBtn = finder.castView(view, R.id.act_resume_create, "field 'createBtn'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap reaches clickEvent once. Each anonymous listener captures the final
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_jbxx, "field 'jbxxV'");
    target.jbxxV = finder.castView(view, R.id.act_resume_jbxx, "field 'jbxxV'");
    view = finder.findRequiredView(source, R.id.act_resume_view, "field 'dataV'");
    target.dataV = finder.castView(view, R.id.act_resume_view, "field 'dataV'");
    // The seven views from here on are only click sources and no field is stored for them. Each
    // forwards to the same clickEvent, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.act_resume_sel_jbxx, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_sel_qzyx, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_sel_gzjl, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_sel_jybj, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_delete, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_preview, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resume_refresh, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  /**
   * Only the ten fields are nulled; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.nodataV = null;
    target.gzjlV = null;
    target.jybjV = null;
    target.completenumV = null;
    target.qzyxV = null;
    target.refreshdateV = null;
    target.loadingLayout = null;
    target.createBtn = null;
    target.jbxxV = null;
    target.dataV = null;
  }
}
