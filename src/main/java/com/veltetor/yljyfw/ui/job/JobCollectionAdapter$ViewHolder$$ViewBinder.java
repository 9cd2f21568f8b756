/*
 * Binds the seven TextViews of a collected-job row to a JobCollectionAdapter.ViewHolder by
 * resource id, and nulls all seven on unbind. Each id must exist in the row view passed as source,
 * because findRequiredView fails when a view is missing. The quoted field name only labels that
 * failure.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

//Generated code from Butter Knife. Do not modify!
public class JobCollectionAdapter$ViewHolder$$ViewBinder<T extends JobCollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in the ViewHolder constructor reaches this method, with the row view as
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_job_list_item_xueli, "field 'xueliV'");
    // castView casts the found view to the field's TextView type under the same id. If the type
    // does not match, it fails with the field name.
    target.xueliV = finder.castView(view, R.id.act_job_list_item_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_ptime, "field 'ptimeV'");
    target.ptimeV = finder.castView(view, R.id.act_job_list_item_ptime, "field 'ptimeV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_company, "field 'companyV'");
    target.companyV = finder.castView(view, R.id.act_job_list_item_company, "field 'companyV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_salary, "field 'salaryV'");
    target.salaryV = finder.castView(view, R.id.act_job_list_item_salary, "field 'salaryV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_area, "field 'areaV'");
    target.areaV = finder.castView(view, R.id.act_job_list_item_area, "field 'areaV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
    target.zhiweiV = finder.castView(view, R.id.act_job_list_item_zhiwei, "field 'zhiweiV'");
    view = finder.findRequiredView(source, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
    target.jingyanV = finder.castView(view, R.id.act_job_list_item_jingyan, "field 'jingyanV'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references any of the row's views.
   */
  @Override public void unbind(T target) {
    target.xueliV = null;
    target.ptimeV = null;
    target.companyV = null;
    target.salaryV = null;
    target.areaV = null;
    target.zhiweiV = null;
    target.jingyanV = null;
  }
}
