/*
 * Connects each annotated view field of a ResumeSearchInfo screen to its view in the inflated
 * layout, and clears those fields again. ButterKnife calls bind with a finder and a source, and
 * this class looks up twelve ids, casting each view to its field's declared type. unbind sets the
 * same twelve fields to null. bind must run before the target reads any of these fields, and after
 * unbind they read as null.
 */
package com.veltetor.yljyfw.ui.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class ResumeSearchInfo$$ViewBinder<T extends ResumeSearchInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id and then casts it to the field's type. A missing id
   * makes findRequiredView fail, with the quoted field description appearing in the error message.
   * The order differs from the field declarations in ResumeSearchInfo, which has no effect because
   * each lookup is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwdq, "field 'qwdqV'");
    target.qwdqV = finder.castView(view, R.id.act_resume_preview_qwdq, "field 'qwdqV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_gznx, "field 'gznxV'");
    target.gznxV = finder.castView(view, R.id.act_resume_preview_gznx, "field 'gznxV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_jybj, "field 'jybjList'");
    target.jybjList = finder.castView(view, R.id.act_resume_preview_jybj, "field 'jybjList'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_jiguan, "field 'jiguanV'");
    target.jiguanV = finder.castView(view, R.id.act_resume_preview_jiguan, "field 'jiguanV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_xueli, "field 'xueliV'");
    target.xueliV = finder.castView(view, R.id.act_resume_preview_xueli, "field 'xueliV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_time, "field 'timeV'");
    target.timeV = finder.castView(view, R.id.act_resume_preview_time, "field 'timeV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_title, "field 'titleV'");
    target.titleV = finder.castView(view, R.id.act_resume_preview_title, "field 'titleV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_zwms, "field 'zwmsV'");
    target.zwmsV = finder.castView(view, R.id.act_resume_preview_zwms, "field 'zwmsV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwzw, "field 'qwzwV'");
    target.qwzwV = finder.castView(view, R.id.act_resume_preview_qwzw, "field 'qwzwV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_call, "field 'callV'");
    target.callV = finder.castView(view, R.id.act_resume_preview_call, "field 'callV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_qwyx, "field 'qwyxV'");
    target.qwyxV = finder.castView(view, R.id.act_resume_preview_qwyx, "field 'qwyxV'");
    view = finder.findRequiredView(source, R.id.act_resume_preview_gzjy_listview, "field 'gzjyList'");
    target.gzjyList = finder.castView(view, R.id.act_resume_preview_gzjy_listview, "field 'gzjyList'");
  }

  /**
   * Nulls every field assigned in bind, so the target no longer holds references to its views
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.qwdqV = null;
    target.gznxV = null;
    target.jybjList = null;
    target.jiguanV = null;
    target.xueliV = null;
    target.timeV = null;
    target.titleV = null;
    target.zwmsV = null;
    target.qwzwV = null;
    target.callV = null;
    target.qwyxV = null;
    target.gzjyList = null;
  }
}
