/*
 * Attaches the chat screen's progress bar, send button, message field and list to the matching
 * fields of a Chat by resource id. It routes the button's clicks to onClickEvent and each text
 * edit in the message field to textChanged. bind must run before Chat touches those fields, and
 * unbind sets them back to null.
 */
package com.veltetor.yljyfw.ui.cs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Chat$$ViewBinder<T extends Chat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the layout, so a
    // missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.act_chat_load_more, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.act_chat_load_more, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.act_chat_sendbtn, "field 'sendBtn' and method 'onClickEvent'");
    target.sendBtn = finder.castView(view, R.id.act_chat_sendbtn, "field 'sendBtn'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not call onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_chat_sendmessage, "field 'messageView' and method 'textChanged'");
    target.messageView = finder.castView(view, R.id.act_chat_sendmessage, "field 'messageView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChanged();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.act_chat_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.act_chat_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.loadingView = null;
    target.sendBtn = null;
    target.messageView = null;
    target.listView = null;
  }
}
