/*
 * Binds the City screen's five views to their fields: the filter box, the letter popup text, the
 * locate button, the side letter index and the city list. Only the locate button gets a handler
 * here, a debounced click that calls locCity. City wires the list's item taps and the text
 * filtering itself, and unbind nulls all five fields.
 */
package com.veltetor.yljyfw.ui.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.view.ClearEditText;
import com.veltetor.view.SideBar;
import com.veltetor.yljyfw.R;

public class City$$ViewBinder<T extends City> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_city_filter_edit, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.act_city_filter_edit, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.act_city_show_dialog, "field 'dialog'");
    // dialog is a plain TextView; City passes it to the side bar in initViews.
    target.dialog = finder.castView(view, R.id.act_city_show_dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.act_city_loc, "field 'locBtn' and method 'locCity'");
    target.locBtn = finder.castView(view, R.id.act_city_loc, "field 'locBtn'");
    // Debounced so that a quick double tap does not start two location requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.locCity();
      }
    });
    view = finder.findRequiredView(source, R.id.act_city_sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.act_city_sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.act_city_list, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.act_city_list, "field 'sortListView'");
  }

  @Override public void unbind(T target) {
    target.mClearEditText = null;
    target.dialog = null;
    target.locBtn = null;
    target.sideBar = null;
    target.sortListView = null;
  }
}
