/*
 * Binds a list row holder to its views: bind looks up the name text view and the arrow image by id
 * in the source and stores them on the holder. unbind clears both fields again.
 */
package com.veltetor.yljyfw.ui.rsdl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class AreaDialogRsdl$AlertDialogAdapter$ViewHolder$$ViewBinder<T extends AreaDialogRsdl.AlertDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.act_dialog_listview_grade_item_name, "field 'name'");
            target.name = finder.castView(view, R.id.act_dialog_listview_grade_item_name, "field 'name'");

            view = finder.findRequiredView(source, R.id.act_dialog_listview_grade_item_iv, "field 'iv'");
            target.iv = finder.castView(view, R.id.act_dialog_listview_grade_item_iv, "field 'iv'");
        }

        @Override
        public void unbind(T target) {
            // Nulling both fields drops the holder's references to the row views, so it no longer
            // points at a discarded row.
            target.name = null;
            target.iv = null;
        }
    }
