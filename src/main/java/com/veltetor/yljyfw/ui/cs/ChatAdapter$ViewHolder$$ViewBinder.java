/*
 * Looks up the six views of one chat row by resource id and stores them in a
 * ChatAdapter.ViewHolder. The sent side gets a container, a time label and a content label, and
 * the received side gets the same three. unbind clears all six fields back to null.
 */
package com.veltetor.yljyfw.ui.cs;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks any of these ids, so every holder field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.act_chat_received_time, "field 'reTimeView'");
    target.reTimeView = finder.castView(view, R.id.act_chat_received_time, "field 'reTimeView'");
    view = finder.findRequiredView(source, R.id.act_chat_send_content, "field 'sendContentView'");
    target.sendContentView = finder.castView(view, R.id.act_chat_send_content, "field 'sendContentView'");
    view = finder.findRequiredView(source, R.id.act_chat_received_view, "field 'receivedView'");
    target.receivedView = finder.castView(view, R.id.act_chat_received_view, "field 'receivedView'");
    view = finder.findRequiredView(source, R.id.act_chat_send_view, "field 'sendView'");
    target.sendView = finder.castView(view, R.id.act_chat_send_view, "field 'sendView'");
    view = finder.findRequiredView(source, R.id.act_chat_send_time, "field 'sendTimeView'");
    target.sendTimeView = finder.castView(view, R.id.act_chat_send_time, "field 'sendTimeView'");
    view = finder.findRequiredView(source, R.id.act_chat_received_content, "field 'reContentView'");
    target.reContentView = finder.castView(view, R.id.act_chat_received_content, "field 'reContentView'");
  }

  @Override public void unbind(T target) {
    target.reTimeView = null;
    target.sendContentView = null;
    target.receivedView = null;
    target.sendView = null;
    target.sendTimeView = null;
    target.reContentView = null;
  }
}
