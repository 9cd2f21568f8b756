/*
 * Wires the registration screen's views into a Regist target. bind looks up seven required views
 * by id and stores each in the target's field. It sends clicks on the two eye icons and the submit
 * button to onClickEvetn, and every edit in the phone, password and email fields to textChanged.
 * tipView is bound as a field only. unbind clears all seven fields.
 */
package com.veltetor.yljyfw.ui.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Regist$$ViewBinder<T extends com.veltetor.yljyfw.ui.member.Regist> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its quoted description if the id is missing from the layout, or if
   * castView finds the view does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_reg_iv_show, "field 'ivShow' and method 'onClickEvetn'");
    target.ivShow = finder.castView(view, R.id.act_reg_iv_show, "field 'ivShow'");
    // The debouncing listener drops a click that comes in quick succession after another, so one
    // tap reaches onClickEvetn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvetn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_reg_phone, "field 'etPhone' and method 'textChanged'");
    target.etPhone = finder.castView(view, R.id.act_reg_phone, "field 'etPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // No listener is attached here; this view is only stored for the target to set its text.
    view = finder.findRequiredView(source, R.id.act_reg_tip, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.act_reg_tip, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.act_reg_post, "field 'btPost' and method 'onClickEvetn'");
    target.btPost = finder.castView(view, R.id.act_reg_post, "field 'btPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvetn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_reg_password, "field 'etPassword' and method 'textChanged'");
    target.etPassword = finder.castView(view, R.id.act_reg_password, "field 'etPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.act_reg_iv_hide, "field 'ivHide' and method 'onClickEvetn'");
    target.ivHide = finder.castView(view, R.id.act_reg_iv_hide, "field 'ivHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvetn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_reg_email, "field 'etEmail' and method 'textChanged'");
    target.etEmail = finder.castView(view, R.id.act_reg_email, "field 'etEmail'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
  }

  /**
   * Nulls the seven fields bind filled; the listeners attached in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.ivShow = null;
    target.etPhone = null;
    target.tipView = null;
    target.btPost = null;
    target.etPassword = null;
    target.ivHide = null;
    target.etEmail = null;
  }
}
