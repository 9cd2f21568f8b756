/*
 * Copies the list view and the refresh layout out of an inflated JobRecommend layout into the
 * activity's fields, and clears both fields again on unbind.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.yljyfw.R;

public class JobRecommend$$ViewBinder<T extends com.veltetor.yljyfw.ui.job.JobRecommend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks this id, so binding
    // stops here and listV is never left null.
    view = finder.findRequiredView(source, R.id.act_job_list_list, "field 'listV'");
    target.listV = finder.castView(view, R.id.act_job_list_list, "field 'listV'");
    view = finder.findRequiredView(source, R.id.act_job_list_refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.act_job_list_refresh, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.listV = null;
    target.refreshView = null;
  }
}
