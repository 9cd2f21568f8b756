/*
 * Looks up MyFragment's list view and refresh layout by resource ID in the given source, casts
 * each to its field's type and assigns it; findRequiredView fails, naming the quoted field, when
 * an ID is absent.
 */
package com.veltetor.yljyfw.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_news_list_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.act_news_list_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.act_news_list_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_news_list_refresh, "field 'refreshView'");
  }

  /**
   * Drops the fragment's references to both views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshView = null;
  }
}
