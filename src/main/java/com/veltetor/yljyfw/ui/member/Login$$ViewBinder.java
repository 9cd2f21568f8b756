/*
 * Wires the login screen's views into a Login target. bind looks up five required views by id and
 * stores each in the target's matching field. It sends clicks on the two eye icons and the submit
 * button to onClickEvent, and every edit in the two text fields to textChanged. unbind clears the
 * same five fields.
 */
package com.veltetor.yljyfw.ui.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Login$$ViewBinder<T extends com.veltetor.yljyfw.ui.member.Login> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from the layout, and
   * castView fails the same way if the view does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_login_iv_hide, "field 'ivHide' and method 'onClickEvent'");
    target.ivHide = finder.castView(view, R.id.act_login_iv_hide, "field 'ivHide'");
    // ButterKnife's debouncing listener drops a click that arrives in quick succession after
    // another, so onClickEvent is not entered twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_iv_show, "field 'ivShow' and method 'onClickEvent'");
    target.ivShow = finder.castView(view, R.id.act_login_iv_show, "field 'ivShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_post, "field 'btPost' and method 'onClickEvent'");
    target.btPost = finder.castView(view, R.id.act_login_post, "field 'btPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_password, "field 'etPassword' and method 'textChanged'");
    target.etPassword = finder.castView(view, R.id.act_login_password, "field 'etPassword'");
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
    view = finder.findRequiredView(source, R.id.act_login_email, "field 'etEmail' and method 'textChanged'");
    target.etEmail = finder.castView(view, R.id.act_login_email, "field 'etEmail'");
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
   * Nulls the fields that bind set; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivHide = null;
    target.ivShow = null;
    target.btPost = null;
    target.etPassword = null;
    target.etEmail = null;
  }
}
