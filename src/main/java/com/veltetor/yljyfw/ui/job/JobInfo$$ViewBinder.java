/*
 * Connects a JobInfo screen to its layout. bind finds each required view in source by its resource
 * id, casts it to the type of the matching JobInfo field and stores it there. It also routes the
 * call, resume and collection buttons to JobInfo.clickView. unbind sets the same nineteen fields
 * back to null. bind needs the layout to already hold every listed id, because findRequiredView
 * fails on any id it cannot find. The quoted description strings name the field, and the method
 * where one is bound, so that failure message says which binding broke.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldetro.view.refresh.common.RefreshCommon;
import com.veltetor.yljyfw.R;

/**
 * T is bounded by JobInfo so the binder can write straight into JobInfo's package-visible view
 * fields and call clickView on it.
 */
public class JobInfo$$ViewBinder<T extends JobInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each pair of lines first finds the view and then
   * casts it to the field's declared type, so a layout element of the wrong class fails here
   * instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_jobinfo_gsjs_tip, "field 'gsjsTipV'");
    target.gsjsTipV = finder.castView(view, R.id.act_jobinfo_gsjs_tip, "field 'gsjsTipV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_jingyan, "field 'jingyanV'");
    target.jingyanV = finder.castView(view, R.id.act_jobinfo_jingyan, "field 'jingyanV'");
    // The description names both the field and clickView, so a missing call button is reported
    // against both bindings at once.
    view = finder.findRequiredView(source, R.id.act_jobinfo_call, "field 'callV' and method 'clickView'");
    target.callV = finder.castView(view, R.id.act_jobinfo_call, "field 'callV'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches clickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The call, resume and collection buttons all share clickView, which tells them apart by
          // the id of p0.
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobinfo_refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_jobinfo_refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_address, "field 'addressV'");
    target.addressV = finder.castView(view, R.id.act_jobinfo_address, "field 'addressV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_qtzwlist, "field 'qtzwList'");
    target.qtzwList = finder.castView(view, R.id.act_jobinfo_qtzwlist, "field 'qtzwList'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_resume, "field 'resumeV' and method 'clickView'");
    target.resumeV = finder.castView(view, R.id.act_jobinfo_resume, "field 'resumeV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobinfo_scroll, "field 'scrollV'");
    target.scrollV = finder.castView(view, R.id.act_jobinfo_scroll, "field 'scrollV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_qtzw_tip, "field 'qtzwTipV'");
    target.qtzwTipV = finder.castView(view, R.id.act_jobinfo_qtzw_tip, "field 'qtzwTipV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_time, "field 'timeV'");
    target.timeV = finder.castView(view, R.id.act_jobinfo_time, "field 'timeV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_gsjs, "field 'gsjsV'");
    target.gsjsV = finder.castView(view, R.id.act_jobinfo_gsjs, "field 'gsjsV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_gsmc, "field 'gsmcV'");
    target.gsmcV = finder.castView(view, R.id.act_jobinfo_gsmc, "field 'gsmcV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_personnum, "field 'personnumV'");
    target.personnumV = finder.castView(view, R.id.act_jobinfo_personnum, "field 'personnumV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_zwyq, "field 'zwyqV'");
    target.zwyqV = finder.castView(view, R.id.act_jobinfo_zwyq, "field 'zwyqV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_zwmc, "field 'zwmcV'");
    target.zwmcV = finder.castView(view, R.id.act_jobinfo_zwmc, "field 'zwmcV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_jobinfo_xueli, "field 'xueliV'");
    // The collection button gets the same field-plus-click binding as the call and resume buttons.
    view = finder.findRequiredView(source, R.id.act_jobinfo_collection, "field 'collectionV' and method 'clickView'");
    target.collectionV = finder.castView(view, R.id.act_jobinfo_collection, "field 'collectionV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobinfo_xz, "field 'xzV'");
    target.xzV = finder.castView(view, R.id.act_jobinfo_xz, "field 'xzV'");
    view = finder.findRequiredView(source, R.id.act_jobinfo_gsjs_parent, "field 'gsjsParentV'");
    target.gsjsParentV = finder.castView(view, R.id.act_jobinfo_gsjs_parent, "field 'gsjsParentV'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(final T target) {
    target.gsjsTipV = null;
    target.jingyanV = null;
    target.callV = null;
    target.refreshView = null;
    target.addressV = null;
    target.qtzwList = null;
    target.resumeV = null;
    target.scrollV = null;
    target.qtzwTipV = null;
    target.timeV = null;
    target.gsjsV = null;
    target.gsmcV = null;
    target.personnumV = null;
    target.zwyqV = null;
    target.zwmcV = null;
    target.xueliV = null;
    target.collectionV = null;
    target.xzV = null;
    target.gsjsParentV = null;
  }
}
