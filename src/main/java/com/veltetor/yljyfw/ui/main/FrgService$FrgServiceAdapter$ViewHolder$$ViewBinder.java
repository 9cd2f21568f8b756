/*
 * Fills a grid cell holder's title, icon and container fields from the cell's inflated view, and
 * clears them again on unbind; the ViewHolder constructor in FrgServiceAdapter reaches this
 * through ButterKnife.bind.
 */
package com.veltetor.yljyfw.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

public class FrgService$FrgServiceAdapter$ViewHolder$$ViewBinder<T extends com.veltetor.yljyfw.ui.main.FrgService.FrgServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_service_item_title, "field 'titleView'");
        target.titleView = finder.<TextView>castView(view, R.id.frg_service_item_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.frg_service_item_ico, "field 'icoView'");
        target.icoView = finder.<ImageView>castView(view, R.id.frg_service_item_ico, "field 'icoView'");
        // The container is looked up too because getView hides it for padding cells, so a cell
        // layout without this id fails here at bind time instead of later.
        view = finder.findRequiredView(source, R.id.frg_service_item_parentview, "field 'parentView'");
        target.parentView = finder.<RelativeLayout>castView(view, R.id.frg_service_item_parentview, "field 'parentView'");
    }

    @Override public void unbind(T target) {
        target.titleView = null;
        target.icoView = null;
        target.parentView = null;
    }
}
