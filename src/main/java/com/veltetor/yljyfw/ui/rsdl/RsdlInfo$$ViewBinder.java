/*
 * Connects the RsdlInfo screen to its layout. bind looks up fifteen views by resource id, casts
 * each one to the type of its target field and stores it there. It also sends qrcodeView's
 * long-press to longClickEvent and addBtn's click to clickEvent. unbind clears the same fifteen
 * fields. Every lookup is required, so bind must be called on a source whose hierarchy already
 * holds all fifteen ids.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class RsdlInfo$$ViewBinder<T extends com.veltetor.yljyfw.ui.rsdl.RsdlInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with an error naming the quoted field
   * when the id is absent from source. castView then checks the view against the field's type
   * before it is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_rsdl_info_comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.act_rsdl_info_comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_comment_parent, "field 'commentParentView'");
    target.commentParentView = finder.castView(view, R.id.act_rsdl_info_comment_parent, "field 'commentParentView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_applyButton, "field 'applyButton'");
    target.applyButton = finder.castView(view, R.id.act_rsdl_info_applyButton, "field 'applyButton'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_apply_qrcode_title, "field 'qrcodeTitleView'");
    target.qrcodeTitleView = finder.castView(view, R.id.act_rsdl_info_apply_qrcode_title, "field 'qrcodeTitleView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.act_rsdl_info_selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_yy, "field 'yyBtn'");
    target.yyBtn = finder.castView(view, R.id.act_rsdl_info_yy, "field 'yyBtn'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_noneArchive, "field 'noneArchiveView'");
    target.noneArchiveView = finder.castView(view, R.id.act_rsdl_info_noneArchive, "field 'noneArchiveView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_apply_qrcode_parent, "field 'qrcodeShowView'");
    target.qrcodeShowView = finder.castView(view, R.id.act_rsdl_info_apply_qrcode_parent, "field 'qrcodeShowView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_comment_btn, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.act_rsdl_info_comment_btn, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.act_rsdl_info_scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_yy_list, "field 'yyList'");
    target.yyList = finder.castView(view, R.id.act_rsdl_info_yy_list, "field 'yyList'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_apply_qrcode, "field 'qrcodeView' and method 'longClickEvent'");
    target.qrcodeView = finder.castView(view, R.id.act_rsdl_info_apply_qrcode, "field 'qrcodeView'");
    // The long-press result comes straight from longClickEvent. When it returns true the
    // long-press is consumed, so no ordinary click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.longClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_rsdl_info_add, "field 'addBtn' and method 'clickEvent'");
    target.addBtn = finder.castView(view, R.id.act_rsdl_info_add, "field 'addBtn'");
    // DebouncingOnClickListener forwards a click to doClick only if no other click was just
    // handled, so a fast double tap on addBtn reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_rsdl_info_tip, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.act_rsdl_info_tip, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.act_rsdl_info_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.act_rsdl_info_loading_layout, "field 'loadingLayout'");
  }

  /**
   * Nulls every field that bind assigned, in the same order. The listeners set in bind are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.commentView = null;
    target.commentParentView = null;
    target.applyButton = null;
    target.qrcodeTitleView = null;
    target.selectCheckBox = null;
    target.yyBtn = null;
    target.noneArchiveView = null;
    target.qrcodeShowView = null;
    target.commentBtn = null;
    target.scrollView = null;
    target.yyList = null;
    target.qrcodeView = null;
    target.addBtn = null;
    target.tipView = null;
    target.loadingLayout = null;
  }
}
