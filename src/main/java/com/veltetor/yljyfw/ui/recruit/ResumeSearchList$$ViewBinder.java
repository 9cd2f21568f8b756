/*
 * Assigns ResumeSearchList's refreshView and listV from their layout ids, casting each to its
 * field type, and unbind sets both back to null. A missing id makes findRequiredView fail, with
 * the quoted field name in its message.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.yljyfw.R;

public class ResumeSearchList$$ViewBinder<T extends ResumeSearchList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_resumesearch_list_refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_listview, "field 'listV'");
    target.listV = finder.castView(view, R.id.act_resumesearch_list_listview, "field 'listV'");
  }

  @Override public void unbind(T target) {
    target.refreshView = null;
    target.listV = null;
  }
}
