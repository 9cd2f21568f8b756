/*
 * Attaches the name text and check box of one multi-select list row to its ViewHolder and clears
 * them on unbind. Each id must exist in the row layout, because findRequiredView throws on a
 * missing view.
 */
package com.veltetor.yljyfw.ui.sel;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class ItemMultiDialog$MulDialogAdapter$ViewHolder$$ViewBinder<T extends ItemMultiDialog.MulDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_dialog_listview_mul_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.act_dialog_listview_mul_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.act_dialog_listview_mul_item_check, "field 'check'");
    target.check = finder.castView(view, R.id.act_dialog_listview_mul_item_check, "field 'check'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.check = null;
  }
}
