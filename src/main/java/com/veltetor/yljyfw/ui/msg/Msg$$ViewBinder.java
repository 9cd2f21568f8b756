/*
 * Binds the message list screen's list view and pull-to-refresh layout from the inflated layout,
 * failing if either id is absent.
 */
package com.veltetor.yljyfw.ui.msg;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.yljyfw.R;

// Generated code from Butter Knife. Do not modify!
public class Msg$$ViewBinder<T extends Msg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_msg_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.act_msg_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.act_msg_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_msg_refresh, "field 'refreshView'");
  }

  /**
   * Clears both view references so the screen no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshView = null;
  }
}
