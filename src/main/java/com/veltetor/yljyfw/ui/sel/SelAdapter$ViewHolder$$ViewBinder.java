/*
 * Butter Knife binder for the list row holder: bind finds the arrow image and name text views by
 * id in the source and stores them in the holder, failing if either is absent; unbind clears both
 * fields.
 */
package com.veltetor.yljyfw.ui.sel;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class SelAdapter$ViewHolder$$ViewBinder<T extends SelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_sel_next, "field 'nextV'");
    target.nextV = finder.castView(view, R.id.act_sel_next, "field 'nextV'");
    view = finder.findRequiredView(source, R.id.act_sel_name, "field 'name'");
    target.name = finder.castView(view, R.id.act_sel_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.nextV = null;
    target.name = null;
  }
}
