/*
 * Binds the results list and the loading layout to ArchivesList fields and sends list item taps to
 * itemClickEvent, passing only the tapped position. unbind nulls both fields.
 */
package com.veltetor.yljyfw.ui.archives;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

public class ArchivesList$$ViewBinder<T extends ArchivesList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_archives_list_listview, "field 'listView' and method 'itemClickEvent'");
    target.listView = finder.castView(view, R.id.act_archives_list_listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // p2 is the tapped row's position, which itemClickEvent uses directly as an index into its
        // data list.
        target.itemClickEvent(p2);
      }
    });
    // A missing loading layout fails here with an exception naming the field.
    view = finder.findRequiredView(source, R.id.act_archives_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_archives_loading_layout, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loadingLayout = null;
  }
}
