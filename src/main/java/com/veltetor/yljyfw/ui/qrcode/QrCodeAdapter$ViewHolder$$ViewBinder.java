/*
 * Finds the name text view and the QR image view in one inflated list row and stores them on an
 * adapter ViewHolder; unbind clears both references.
 */
package com.veltetor.yljyfw.ui.qrcode;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class QrCodeAdapter$ViewHolder$$ViewBinder<T extends QrCodeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are required lookups, so a row layout without either id fails at bind time rather than
    // later with a null view.
    view = finder.findRequiredView(source, R.id.act_qrcode_item_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.act_qrcode_item_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.act_qrcode_item_iv, "field 'qrView'");
    target.qrView = finder.castView(view, R.id.act_qrcode_item_iv, "field 'qrView'");
  }

  @Override public void unbind(T target) {
    target.nameView = null;
    target.qrView = null;
  }
}
