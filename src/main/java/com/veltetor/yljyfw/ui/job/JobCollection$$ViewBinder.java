/*
 * Binds JobCollection's list view and refresh layout to its fields by resource id and clears them
 * on unbind; both ids must exist in the inflated layout, since findRequiredView fails otherwise.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.yljyfw.R;

//Generated code from Butter Knife. Do not modify!
public class JobCollection$$ViewBinder<T extends JobCollection> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_job_list_list, "field 'listV'");
    target.listV = finder.castView(view, R.id.act_job_list_list, "field 'listV'");
    view = finder.findRequiredView(source, R.id.act_job_list_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_job_list_refresh, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    // After unbind, listV and refreshView stay null until bind runs again.
    target.listV = null;
    target.refreshView = null;
  }
}
