/*
 * Binds the message detail screen's source label, refresh layout, web view, title and publish-time
 * views by id. Each view is required and cast to its field's type.
 */
package com.veltetor.yljyfw.ui.msg;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldetro.view.refresh.common.RefreshCommon;
import com.veltetor.yljyfw.R;

// Generated code from Butter Knife. Do not modify!
public class MsgContent$$ViewBinder<T extends MsgContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_msg_content_source, "field 'sourceView'");
    target.sourceView = finder.castView(view, R.id.act_msg_content_source, "field 'sourceView'");
    view = finder.findRequiredView(source, R.id.act_msg_content_refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_msg_content_refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.act_msg_content_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.act_msg_content_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.act_msg_content_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.act_msg_content_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.act_msg_content_ptime, "field 'ptimeView'");
    target.ptimeView = finder.castView(view, R.id.act_msg_content_ptime, "field 'ptimeView'");
  }

  /**
   * Nulls every bound field of the detail screen so the screen stops holding the views.
   */
  @Override public void unbind(T target) {
    target.sourceView = null;
    target.refreshView = null;
    target.webView = null;
    target.titleView = null;
    target.ptimeView = null;
  }
}
