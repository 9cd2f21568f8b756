/*
 * Connects a Preview screen to its layout: bind finds each of the twelve views by id, casts it to
 * the type of the matching field and stores it on the target. No click handlers are attached.
 * unbind sets the same twelve fields back to null, leaving the target without view references.
 */
package com.veltetor.yljyfw.ui.resume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

public class Preview$$ViewBinder<T extends Preview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the layout lacks the
    // id, so every id used below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.act_resume_preview_time, "field 'timeV'");
    target.timeV = finder.castView(view, R.id.act_resume_preview_time, "field 'timeV'");
    // gzjyList and jybjList are LinearLayout containers that Preview fills with inflated rows.
    // Every other field is a TextView, except loadingLayout.
    view = finder.findRequiredView(source, R.id.act_resume_preview_gzjy_listview, "field 'gzjyList'");
    target.gzjyList = finder.castView(view, R.id.act_resume_preview_gzjy_listview, "field 'gzjyList'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_resume_preview_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_jiguan, "field 'jiguanV'");
    target.jiguanV = finder.castView(view, R.id.act_resume_preview_jiguan, "field 'jiguanV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_zwms, "field 'zwmsV'");
    target.zwmsV = finder.castView(view, R.id.act_resume_preview_zwms, "field 'zwmsV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_gznx, "field 'gznxV'");
    target.gznxV = finder.castView(view, R.id.act_resume_preview_gznx, "field 'gznxV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwzw, "field 'qwzwV'");
    target.qwzwV = finder.castView(view, R.id.act_resume_preview_qwzw, "field 'qwzwV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_jybj, "field 'jybjList'");
    target.jybjList = finder.castView(view, R.id.act_resume_preview_jybj, "field 'jybjList'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwdq, "field 'qwdqV'");
    target.qwdqV = finder.castView(view, R.id.act_resume_preview_qwdq, "field 'qwdqV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_title, "field 'titleV'");
    target.titleV = finder.castView(view, R.id.act_resume_preview_title, "field 'titleV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwyx, "field 'qwyxV'");
    target.qwyxV = finder.castView(view, R.id.act_resume_preview_qwyx, "field 'qwyxV'");
    // The loading layout uses a generic id rather than the act_resume_preview prefix, so the
    // preview layout must include a view with that exact id.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
  }

  /**
   * Clears every field bound above, in the same set as bind, so no stale view is kept after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.timeV = null;
    target.gzjyList = null;
    target.xueliV = null;
    target.jiguanV = null;
    target.zwmsV = null;
    target.gznxV = null;
    target.qwzwV = null;
    target.jybjList = null;
    target.qwdqV = null;
    target.titleV = null;
    target.qwyxV = null;
    target.loadingLayout = null;
  }
}
