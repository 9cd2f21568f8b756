/*
 * Binds a QrCode screen's list view and loading layout from its view tree, and sends list item
 * clicks to selectItemEvent with the clicked position. unbind clears both fields so the screen
 * stops holding its views.
 */
package com.veltetor.yljyfw.ui.qrcode;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class QrCode$$ViewBinder<T extends QrCode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.act_qrcode_list, "field 'listView' and method 'selectItemEvent'");
    target.listView = finder.castView(view, R.id.act_qrcode_list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.selectItemEvent(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.act_qrcode_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_qrcode_loading_layout, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loadingLayout = null;
  }
}
