/*
 * Binds the seven view fields of YwslRegForm to their layout views by id and routes clicks on the
 * prev, post and next buttons to its clickEvent method; unbind clears those fields again.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.view.LoadingLayout;
import com.veltetor.view.TbSegmentView;
import com.veltetor.view.ViewPagerNoScroll;
import com.veltetor.yljyfw.R;

public class YwslRegForm$$ViewBinder<T extends com.veltetor.yljyfw.ui.ywsl.YwslRegForm> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a layout without one of these ids fails
   * during binding rather than leaving a null field; the quoted text names the field in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_viewpage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.act_ywsl_regform_viewpage, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_ywsl_regform_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_prev, "field 'prevBtn' and method 'clickEvent'");
    target.prevBtn = finder.castView(view, R.id.act_ywsl_regform_prev, "field 'prevBtn'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap cannot run clickEvent twice, for example submitting the form twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_post, "field 'postBtn' and method 'clickEvent'");
    target.postBtn = finder.castView(view, R.id.act_ywsl_regform_post, "field 'postBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_tab, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.act_ywsl_regform_tab, "field 'tabView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_tip, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.act_ywsl_regform_tip, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_regform_next, "field 'nextBtn' and method 'clickEvent'");
    target.nextBtn = finder.castView(view, R.id.act_ywsl_regform_next, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickEvent(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.viewPage = null;
    target.loadingLayout = null;
    target.prevBtn = null;
    target.postBtn = null;
    target.tabView = null;
    target.tipView = null;
    target.nextBtn = null;
  }
}
