/*
 * Wires the Archives screen's views to its fields and handlers. The name field, ID field and
 * submit button are looked up by id and assigned to the target; edits to the name field call
 * textChanged, and button taps call clickEvent. bind must run before the target uses those fields,
 * and unbind clears them so the target stops holding the views.
 */
package com.veltetor.yljyfw.ui.archives;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Archives$$ViewBinder<T extends Archives> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.act_archives_name, "field 'nameView' and method 'textChanged'");
    target.nameView = finder.castView(view, R.id.act_archives_name, "field 'nameView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.act_archives_id, "field 'idView'");
    target.idView = finder.castView(view, R.id.act_archives_id, "field 'idView'");
    view = finder.findRequiredView(source, R.id.act_archives_post, "field 'postBtn' and method 'clickEvent'");
    target.postBtn = finder.castView(view, R.id.act_archives_post, "field 'postBtn'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so clickEvent is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameView = null;
    target.idView = null;
    target.postBtn = null;
  }
}
