/*
 * Binds a NewsAdapter row holder's title, source and time text views from the row view by resource
 * ID; unbind clears the three references.
 */
package com.veltetor.yljyfw.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the row layout lacks that ID, so rows must
    // use a layout containing all three.
    view = finder.findRequiredView(source, R.id.act_news_list_item_ptime, "field 'ptimeView'");
    target.ptimeView = finder.castView(view, R.id.act_news_list_item_ptime, "field 'ptimeView'");
    view = finder.findRequiredView(source, R.id.act_news_list_item_source, "field 'sourceView'");
    target.sourceView = finder.castView(view, R.id.act_news_list_item_source, "field 'sourceView'");
    view = finder.findRequiredView(source, R.id.act_news_list_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.act_news_list_item_title, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.ptimeView = null;
    target.sourceView = null;
    target.titleView = null;
  }
}
