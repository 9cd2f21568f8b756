/*
 * Finds the page-4 container by id in the given source, fails if it is absent, assigns it to the
 * fragment's view field, and nulls that field again on unbind.
 */
package com.veltetor.yljyfw.ui.ywsl;

import android.view.View;

import butterknife.ButterKnife;

import com.veltetor.yljyfw.R;

@SuppressWarnings("ALL")
public class YwslRegForm4$$ViewBinder<T extends YwslRegForm4> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.act_ywsl_regform4_view, "field 'view'");
		target.view = finder.castView(view, R.id.act_ywsl_regform4_view, "field 'view'");
	}

	@Override
	public void unbind(T target)
	{
		target.view = null;
	}

}
