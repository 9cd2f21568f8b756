/*
 * Fills the seven TextViews of a JobListAdapter.ViewHolder from one inflated row layout and sets
 * them back to null on unbind. The ViewHolder's constructor reaches this class through
 * ButterKnife.bind.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class JobListAdapter$ViewHolder$$ViewBinder<T extends JobListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view that was passed to the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a row layout that lacks any of these ids makes binding fail,
    // naming the field, so getView never meets a null TextView.
    view = finder.findRequiredView(source, R.id.act_job_list_item_salary, "field 'salaryV'");
    target.salaryV = finder.castView(view, R.id.act_job_list_item_salary, "field 'salaryV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
    target.jingyanV = finder.castView(view, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_ptime, "field 'ptimeV'");
    target.ptimeV = finder.castView(view, R.id.act_job_list_item_ptime, "field 'ptimeV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_job_list_item_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_area, "field 'areaV'");
    target.areaV = finder.castView(view, R.id.act_job_list_item_area, "field 'areaV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_company, "field 'companyV'");
    target.companyV = finder.castView(view, R.id.act_job_list_item_company, "field 'companyV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
    target.zhiweiV = finder.castView(view, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
  }

  /**
   * Clearing all seven references means the holder no longer points at the row's views after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.salaryV = null;
    target.jingyanV = null;
    target.ptimeV = null;
    target.xueliV = null;
    target.areaV = null;
    target.companyV = null;
    target.zhiweiV = null;
  }
}
