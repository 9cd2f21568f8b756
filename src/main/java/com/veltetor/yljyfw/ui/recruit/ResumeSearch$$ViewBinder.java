/*
 * Binds eight views of a ResumeSearch screen: three selector rows, their three label text views,
 * the keyword field and the post button. The three rows and the post button each get a click
 * listener that calls openDialog with the clicked view, and openDialog chooses its action by the
 * view id. unbind sets all eight fields to null.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class ResumeSearch$$ViewBinder<T extends ResumeSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing, and the description string names the
    // field and the method bound to it.
    view = finder.findRequiredView(source, R.id.act_resumesearch_gzdq_parent, "field 'gzdqParentV' and method 'openDialog'");
    target.gzdqParentV = finder.castView(view, R.id.act_resumesearch_gzdq_parent, "field 'gzdqParentV'");
    // A DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resumesearch_zwfl_parent, "field 'zwflParentV' and method 'openDialog'");
    target.zwflParentV = finder.castView(view, R.id.act_resumesearch_zwfl_parent, "field 'zwflParentV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openDialog(p0);
      }
    });
    // The keyword field and the three label views get no listener. The keyword text is read only
    // when post is pressed, and the labels are written by the selection handlers.
    view = finder.findRequiredView(source, R.id.act_resumesearch_keywords, "field 'keywordsV'");
    target.keywordsV = finder.castView(view, R.id.act_resumesearch_keywords, "field 'keywordsV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_gzdq, "field 'gzdqV'");
    target.gzdqV = finder.castView(view, R.id.act_resumesearch_gzdq, "field 'gzdqV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_xzdy, "field 'xzdyV'");
    target.xzdyV = finder.castView(view, R.id.act_resumesearch_xzdy, "field 'xzdyV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_post, "field 'postBtn' and method 'openDialog'");
    target.postBtn = finder.castView(view, R.id.act_resumesearch_post, "field 'postBtn'");
    // The post button also goes to openDialog, whose id check sends it to the search-result screen
    // instead of a picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_resumesearch_zwfl, "field 'zwflV'");
    target.zwflV = finder.castView(view, R.id.act_resumesearch_zwfl, "field 'zwflV'");
    view = finder.findRequiredView(source, R.id.act_resumesearch_xzdy_parent, "field 'xzdyParentV' and method 'openDialog'");
    target.xzdyParentV = finder.castView(view, R.id.act_resumesearch_xzdy_parent, "field 'xzdyParentV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openDialog(p0);
      }
    });
  }

  /**
   * Only the target's field references are cleared; the click listeners already set on the views
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.gzdqParentV = null;
    target.zwflParentV = null;
    target.keywordsV = null;
    target.gzdqV = null;
    target.xzdyV = null;
    target.postBtn = null;
    target.zwflV = null;
    target.xzdyParentV = null;
  }
}
