/*
 * Wires a list row's seven text views into a JobRecordAdapter.ViewHolder. bind looks each one up
 * by id in the given source and stores it in the matching holder field, and unbind clears those
 * fields again. bind is reached through ButterKnife.bind in the holder's constructor.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class JobRecordAdapter$ViewHolder$$ViewBinder<T extends JobRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent under source, and the quoted field name goes
    // into that failure's message, so a layout missing any of these ids breaks row creation
    // instead of leaving a null field. castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
    target.jingyanV = finder.castView(view, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_salary, "field 'salaryV'");
    target.salaryV = finder.castView(view, R.id.act_job_list_item_salary, "field 'salaryV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_area, "field 'areaV'");
    target.areaV = finder.castView(view, R.id.act_job_list_item_area, "field 'areaV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_company, "field 'companyV'");
    target.companyV = finder.castView(view, R.id.act_job_list_item_company, "field 'companyV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
    target.zhiweiV = finder.castView(view, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_job_list_item_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_ptime, "field 'ptimeV'");
    target.ptimeV = finder.castView(view, R.id.act_job_list_item_ptime, "field 'ptimeV'");
  }

  /**
   * Dropping the references lets the row views be released even while the holder object itself
   * stays reachable.
   */
  @Override public void unbind(T target) {
    target.jingyanV = null;
    target.salaryV = null;
    target.areaV = null;
    target.companyV = null;
    target.zhiweiV = null;
    target.xueliV = null;
    target.ptimeV = null;
  }
}
