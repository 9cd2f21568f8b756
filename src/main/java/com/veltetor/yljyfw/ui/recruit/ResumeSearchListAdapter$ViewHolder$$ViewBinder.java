/*
 * Fills the seven text-view fields of a ResumeSearchListAdapter.ViewHolder from one row's view,
 * and nulls them again on unbind. The ViewHolder constructor calls ButterKnife.bind(this, view),
 * which reaches bind here with the row view as source. Each id goes through findRequiredView, so a
 * row layout lacking any of them makes binding fail with the quoted field name. castView then
 * casts the view to TextView. The holder is created once per inflated row and stored as its tag,
 * so these lookups run only for newly inflated rows, not recycled ones.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class ResumeSearchListAdapter$ViewHolder$$ViewBinder<T extends ResumeSearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and source come from ButterKnife.bind in the ViewHolder constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_zhiwei, "field 'zhiweiV'");
    target.zhiweiV = finder.castView(view, R.id.act_resumesearch_list_item_zhiwei, "field 'zhiweiV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_area, "field 'areaV'");
    target.areaV = finder.castView(view, R.id.act_resumesearch_list_item_area, "field 'areaV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_salary, "field 'salaryV'");
    target.salaryV = finder.castView(view, R.id.act_resumesearch_list_item_salary, "field 'salaryV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_ptime, "field 'ptimeV'");
    target.ptimeV = finder.castView(view, R.id.act_resumesearch_list_item_ptime, "field 'ptimeV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_resumesearch_list_item_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_name, "field 'nameV'");
    target.nameV = finder.castView(view, R.id.act_resumesearch_list_item_name, "field 'nameV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_list_item_jingyan, "field 'jingyanV'");
    target.jingyanV = finder.castView(view, R.id.act_resumesearch_list_item_jingyan, "field 'jingyanV'");
  }

  /**
   * Clears all seven fields so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.zhiweiV = null;
    target.areaV = null;
    target.salaryV = null;
    target.ptimeV = null;
    target.xueliV = null;
    target.nameV = null;
    target.jingyanV = null;
  }
}
