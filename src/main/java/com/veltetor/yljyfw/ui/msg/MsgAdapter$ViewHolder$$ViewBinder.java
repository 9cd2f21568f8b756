/*
 * Binds a message row's time, content, title and unread-dot views by id. Each is required, and the
 * dot is kept as a plain View, so it is not cast.
 */
package com.veltetor.yljyfw.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

// Generated code from Butter Knife. Do not modify!
public class MsgAdapter$ViewHolder$$ViewBinder<T extends MsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_msg_item_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.act_msg_item_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.act_msg_item_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.act_msg_item_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.act_msg_item_point, "field 'pointView'");
    // The dot is only shown or hidden, so no TextView cast is needed.
    target.pointView = view;
    view = finder.findRequiredView(source, R.id.act_msg_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.act_msg_item_title, "field 'titleView'");
  }

  /**
   * Drops all four row view references so a holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.timeView = null;
    target.contentView = null;
    target.pointView = null;
    target.titleView = null;
  }
}
