/*
 * Connects JobSearch's layout to its fields. bind finds ten views by id and stores each in the
 * matching activity field. For the three selector rows and the post button it also installs a
 * click listener that passes the clicked view to openDialog, which tells these four apart only by
 * id. unbind nulls the same ten fields.
 */
package com.veltetor.yljyfw.ui.job;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class JobSearch$$ViewBinder<T extends JobSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the failure raised when the id is missing under source.
    // castView then converts the view to the field's LinearLayout type.
    view = finder.findRequiredView(source, R.id.act_jobsearch_gzdq_parent, "field 'gzdqParentV' and method 'openDialog'");
    target.gzdqParentV = finder.castView(view, R.id.act_jobsearch_gzdq_parent, "field 'gzdqParentV'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls openDialog once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDialog(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobsearch_xzdy, "field 'xzdyV'");
    target.xzdyV = finder.castView(view, R.id.act_jobsearch_xzdy, "field 'xzdyV'");
    view = finder.findRequiredView(source, R.id.act_jobsearch_xzdy_parent, "field 'xzdyParentV' and method 'openDialog'");
    target.xzdyParentV = finder.castView(view, R.id.act_jobsearch_xzdy_parent, "field 'xzdyParentV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDialog(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobsearch_zwfl, "field 'zwflV'");
    target.zwflV = finder.castView(view, R.id.act_jobsearch_zwfl, "field 'zwflV'");
    view = finder.findRequiredView(source, R.id.act_jobsearch_list_tip, "field 'tipV'");
    target.tipV = finder.castView(view, R.id.act_jobsearch_list_tip, "field 'tipV'");
    view = finder.findRequiredView(source, R.id.act_jobsearch_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.act_jobsearch_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.act_jobsearch_keywords, "field 'keywordsV'");
    target.keywordsV = finder.castView(view, R.id.act_jobsearch_keywords, "field 'keywordsV'");
    // The post button shares openDialog with the selector rows. openDialog branches on this id to
    // start the result list instead of a picker.
    view = finder.findRequiredView(source, R.id.act_jobsearch_post, "field 'postBtn' and method 'openDialog'");
    target.postBtn = finder.castView(view, R.id.act_jobsearch_post, "field 'postBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDialog(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_jobsearch_gzdq, "field 'gzdqV'");
    target.gzdqV = finder.castView(view, R.id.act_jobsearch_gzdq, "field 'gzdqV'");
    view = finder.findRequiredView(source, R.id.act_jobsearch_zwfl_parent, "field 'zwflParentV' and method 'openDialog'");
    target.zwflParentV = finder.castView(view, R.id.act_jobsearch_zwfl_parent, "field 'zwflParentV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDialog(p0);
        }
      });
  }

  /**
   * Clears every bound field so the activity stops holding its views. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.gzdqParentV = null;
    target.xzdyV = null;
    target.xzdyParentV = null;
    target.zwflV = null;
    target.tipV = null;
    target.listView = null;
    target.keywordsV = null;
    target.postBtn = null;
    target.gzdqV = null;
    target.zwflParentV = null;
  }
}
