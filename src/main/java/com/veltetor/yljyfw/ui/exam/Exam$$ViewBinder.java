/*
 * Binds the Exam screen's WebView and loading layout to the target's fields by resource id, and
 * clears both fields again on unbind.
 */
package com.veltetor.yljyfw.ui.exam;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

//Generated code from Butter Knife. Do not modify!
public class Exam$$ViewBinder<T extends Exam> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views; the
    // quoted string only names the field in that failure.
    view = finder.findRequiredView(source, R.id.act_exam_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.act_exam_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.act_exam_loading_view, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_exam_loading_view, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    // Once unbind runs, the activity no longer holds references to these views.
    target.webView = null;
    target.loadingLayout = null;
  }
}
