/*
 * Binds NewsContent's title, source and time text views, its refresh control and its web view from
 * the source by resource ID, casting each to its field's type. unbind sets all five fields back to
 * null.
 */
package com.veltetor.yljyfw.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class NewsContent$$ViewBinder<T extends NewsContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail, naming the field in the quoted description, so the
    // layout must contain all five views.
    view = finder.findRequiredView(source, R.id.act_news_content_ptime, "field 'ptimeView'");
    target.ptimeView = finder.castView(view, R.id.act_news_content_ptime, "field 'ptimeView'");
    view = finder.findRequiredView(source, R.id.act_news_content_refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_news_content_refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.act_news_content_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.act_news_content_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.act_news_content_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.act_news_content_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.act_news_content_source, "field 'sourceView'");
    target.sourceView = finder.castView(view, R.id.act_news_content_source, "field 'sourceView'");
  }

  @Override public void unbind(T target) {
    target.ptimeView = null;
    target.refreshView = null;
    target.titleView = null;
    target.webView = null;
    target.sourceView = null;
  }
}
