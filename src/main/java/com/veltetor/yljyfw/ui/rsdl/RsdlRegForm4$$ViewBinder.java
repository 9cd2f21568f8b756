/*
 * Connects the three LinearLayout fields of an RsdlRegForm4 to its inflated layout and releases
 * them again. bind looks up each id in source, casts the view and stores it in the matching field.
 * unbind sets the same three fields back to null.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class RsdlRegForm4$$ViewBinder<T extends RsdlRegForm4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of the
    // three containers cannot be bound.
    view = finder.findRequiredView(source, R.id.act_rsdl_regform7_view, "field 'view7'");
    target.view7 = finder.castView(view, R.id.act_rsdl_regform7_view, "field 'view7'");
    view = finder.findRequiredView(source, R.id.act_rsdl_regform6_view, "field 'view6'");
    target.view6 = finder.castView(view, R.id.act_rsdl_regform6_view, "field 'view6'");
    view = finder.findRequiredView(source, R.id.act_rsdl_regform5_view, "field 'view5'");
    target.view5 = finder.castView(view, R.id.act_rsdl_regform5_view, "field 'view5'");
  }

  @Override public void unbind(T target) {
    target.view7 = null;
    target.view6 = null;
    target.view5 = null;
  }
}
