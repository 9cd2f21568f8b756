/*
 * Binds the two views of an area list row to a holder: bind looks each view up by id in the given
 * source and assigns it to the holder's field, and unbind clears both fields so the holder no
 * longer references the row.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class AreaDialog$AlertDialogAdapter$ViewHolder$$ViewBinder<T extends AreaDialog.AlertDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks this id, so
    // both ids must exist in the item layout.
    view = finder.findRequiredView(source, R.id.act_dialog_listview_grade_item_iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.act_dialog_listview_grade_item_iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.act_dialog_listview_grade_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.act_dialog_listview_grade_item_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.name = null;
  }
}
