/*
 * Connects FrgService to its layout: bind looks up the banner image and the model grid by id,
 * casts each to its field type and stores it on the target, and unbind clears both fields so the
 * fragment no longer holds the views.
 */
package com.veltetor.yljyfw.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.veltetor.view.ModelGridView;
import com.veltetor.yljyfw.R;

public class FrgService$$ViewBinder<T extends com.veltetor.yljyfw.ui.main.FrgService> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_one_ad, "field 'adV'");
        target.adV = finder.<ImageView>castView(view, R.id.frg_one_ad, "field 'adV'");
        view = finder.findRequiredView(source, R.id.frg_service_models, "field 'modelView'");
        target.modelView = finder.<ModelGridView>castView(view, R.id.frg_service_models, "field 'modelView'");
    }

    @Override public void unbind(T target) {
        target.adV = null;
        target.modelView = null;
    }
}
