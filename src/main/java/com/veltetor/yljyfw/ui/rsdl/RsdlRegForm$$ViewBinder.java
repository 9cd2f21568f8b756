/*
 * Wires the views of RsdlRegForm's layout into its fields and sends clicks on the post, previous
 * and next buttons to its clickEvent method. bind looks up each required id in the source and
 * casts the view into the matching field. It also gives each of the three buttons a debouncing
 * listener. unbind nulls the same seven fields afterwards.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class RsdlRegForm$$ViewBinder<T extends RsdlRegForm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted description when the id is absent, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_tip, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.act_rsdl_regform_tip, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_post, "field 'postBtn' and method 'clickEvent'");
    target.postBtn = finder.castView(view, R.id.act_rsdl_regform_post, "field 'postBtn'");
    // The listener goes on the view just cast into postBtn. DebouncingOnClickListener drops clicks
    // that come too soon after one it has handled, so rapid taps reach clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_viewpage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.act_rsdl_regform_viewpage, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_tab, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.act_rsdl_regform_tab, "field 'tabView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_prev, "field 'prevBtn' and method 'clickEvent'");
    target.prevBtn = finder.castView(view, R.id.act_rsdl_regform_prev, "field 'prevBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_next, "field 'nextBtn' and method 'clickEvent'");
    target.nextBtn = finder.castView(view, R.id.act_rsdl_regform_next, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_rsdl_regform_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_rsdl_regform_loading_layout, "field 'loadingLayout'");
  }

  /**
   * Clears exactly the fields bind set. The click listeners attached in bind are not removed from
   * the views.
   */
  @Override public void unbind(T target) {
    target.tipView = null;
    target.postBtn = null;
    target.viewPage = null;
    target.tabView = null;
    target.prevBtn = null;
    target.nextBtn = null;
    target.loadingLayout = null;
  }
}
