/*
 * Binds News's loading layout, tab indicator and view pager from the source by resource ID,
 * casting each found view to its field's type; unbind sets the three fields back to null.
 */
package com.veltetor.yljyfw.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class News$$ViewBinder<T extends News> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks this ID.
    view = finder.findRequiredView(source, R.id.act_news_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_news_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.act_news_indicator, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.act_news_indicator, "field 'tabView'");
    view = finder.findRequiredView(source, R.id.act_news_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_news_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.tabView = null;
    target.viewPager = null;
  }
}
