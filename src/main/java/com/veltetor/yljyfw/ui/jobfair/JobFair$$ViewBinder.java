/*
 * Binds the two views of a JobFair screen. bind looks up each required id in the source, casts the
 * view to the field's type and stores it on the target. unbind clears both fields so the target
 * stops holding the views.
 */
package com.veltetor.yljyfw.ui.jobfair;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

public class JobFair$$ViewBinder<T extends com.veltetor.yljyfw.ui.jobfair.JobFair> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails, and the quoted field description names the
    // field in the error.
    view = finder.findRequiredView(source, R.id.act_exam_loading_view, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_exam_loading_view, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.act_exam_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.act_exam_webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.webView = null;
  }
}
