/*
 * Binds the YwslInfo screen's widgets to its fields and wires two of its input handlers. bind uses
 * the ButterKnife Finder to look up each required view by resource id in the source, casts it to
 * the field's declared type and stores it on the target. Two of the views also get listeners that
 * forward to the activity's clickEvent and longClickEvent. unbind later clears the same fields.
 * bind must run before the activity reads any bound field, because every field stays null until
 * then.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class YwslInfo$$ViewBinder<T extends com.veltetor.yljyfw.ui.ywsl.YwslInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when an id is absent from the source layout, and the
   * quoted description names the field in that error. So any rename or removal in the layout must
   * be matched here, or binding stops at the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_ywsl_info_comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.act_ywsl_info_comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.act_ywsl_info_selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_tip, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.act_ywsl_info_tip, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_comment_btn, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.act_ywsl_info_comment_btn, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_yy_list, "field 'yyList'");
    target.yyList = finder.castView(view, R.id.act_ywsl_info_yy_list, "field 'yyList'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_apply_qrcode_title, "field 'qrcodeTitleView'");
    target.qrcodeTitleView = finder.castView(view, R.id.act_ywsl_info_apply_qrcode_title, "field 'qrcodeTitleView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_yy, "field 'yyBtn'");
    target.yyBtn = finder.castView(view, R.id.act_ywsl_info_yy, "field 'yyBtn'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_noneArchive, "field 'noneArchiveView'");
    target.noneArchiveView = finder.castView(view, R.id.act_ywsl_info_noneArchive, "field 'noneArchiveView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_comment_parent, "field 'commentParentView'");
    target.commentParentView = finder.castView(view, R.id.act_ywsl_info_comment_parent, "field 'commentParentView'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_ywsl_info_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.act_ywsl_info_apply_qrcode_parent, "field 'qrcodeShowView'");
    target.qrcodeShowView = finder.castView(view, R.id.act_ywsl_info_apply_qrcode_parent, "field 'qrcodeShowView'");
    // The QR image is bound as a field and also gets a long-click listener. The listener returns
    // longClickEvent's result, so a true return consumes the press and no ordinary click follows
    // it.
    view = finder.findRequiredView(source, R.id.act_ywsl_info_apply_qrcode, "field 'qrcodeView' and method 'longClickEvent'");
    target.qrcodeView = finder.castView(view, R.id.act_ywsl_info_apply_qrcode, "field 'qrcodeView'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_ywsl_info_applyButton, "field 'applyButton'");
    target.applyButton = finder.castView(view, R.id.act_ywsl_info_applyButton, "field 'applyButton'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread frame. A fast double tap therefore calls clickEvent once and opens the
    // registration form a single time.
    view = finder.findRequiredView(source, R.id.act_ywsl_info_add, "field 'addBtn' and method 'clickEvent'");
    target.addBtn = finder.castView(view, R.id.act_ywsl_info_add, "field 'addBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_ywsl_info_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.act_ywsl_info_scroll, "field 'scrollView'");
  }

  /**
   * Nulls the fifteen fields assigned in bind. The listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.commentView = null;
    target.selectCheckBox = null;
    target.tipView = null;
    target.commentBtn = null;
    target.yyList = null;
    target.qrcodeTitleView = null;
    target.yyBtn = null;
    target.noneArchiveView = null;
    target.commentParentView = null;
    target.loadingLayout = null;
    target.qrcodeShowView = null;
    target.qrcodeView = null;
    target.applyButton = null;
    target.addBtn = null;
    target.scrollView = null;
  }
}
