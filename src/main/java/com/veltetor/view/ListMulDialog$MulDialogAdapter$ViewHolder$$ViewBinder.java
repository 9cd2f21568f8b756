/*
 * Fills a list row holder's name text view and check box from the views with matching ids inside
 * the given source, failing when either view is absent. Unbinding nulls both fields again.
 */
package com.veltetor.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ListMulDialog$MulDialogAdapter$ViewHolder$$ViewBinder<T extends ListMulDialog.MulDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_dialog_listview_mul_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.act_dialog_listview_mul_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.act_dialog_listview_mul_item_check, "field 'check'");
    target.check = finder.castView(view, R.id.act_dialog_listview_mul_item_check, "field 'check'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.check = null;
  }
}
