/*
 * Butter Knife binder for the settings screen: bind looks up six views by id in the source, casts
 * them and stores them in the screen's fields, and gives five clickable views a listener that
 * forwards to clickEvent. Every lookup is required, so a layout missing any of these ids fails at
 * bind time. unbind clears the six fields but leaves the listeners on the views.
 */
package com.veltetor.yljyfw.ui.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.yljyfw.R;

public class Set$$ViewBinder<T extends Set> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The member button is both stored in a field and wired to clickEvent, so it also appears in
    // the unbind list.
    view = finder.findRequiredView(source, R.id.act_set_member, "field 'memberBtn' and method 'clickEvent'");
    target.memberBtn = finder.castView(view, R.id.act_set_member, "field 'memberBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the last one, so a fast double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_set_clearcache_tip, "field 'cacheSizeView'");
    target.cacheSizeView = finder.castView(view, R.id.act_set_clearcache_tip, "field 'cacheSizeView'");
    view = finder.findRequiredView(source, R.id.act_set_version_view, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.act_set_version_view, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.act_set_gengxin_tip, "field 'gengxinTipView'");
    target.gengxinTipView = finder.castView(view, R.id.act_set_gengxin_tip, "field 'gengxinTipView'");
    view = finder.findRequiredView(source, R.id.act_set_guanyu_tip, "field 'guanyuView'");
    target.guanyuView = finder.castView(view, R.id.act_set_guanyu_tip, "field 'guanyuView'");
    view = finder.findRequiredView(source, R.id.act_set_clearcache_pro, "field 'cacheProView'");
    target.cacheProView = finder.castView(view, R.id.act_set_clearcache_pro, "field 'cacheProView'");
    // The four row views below are only used for clicks and are never stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.act_set_fk_sel, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_set_gengxin_sel, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_set_guanyu_sel, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_set_clearcache_sel, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.memberBtn = null;
    target.cacheSizeView = null;
    target.versionView = null;
    target.gengxinTipView = null;
    target.guanyuView = null;
    target.cacheProView = null;
  }
}
