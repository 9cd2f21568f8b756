package com.veltetor.yljyfw.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;

public class FrgMy$$ViewBinder<T extends FrgMy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // frg_four_money_bag is only bound as a field. It has no click handler.
    view = finder.findRequiredView(source, R.id.frg_four_money_bag, "field 'moneyBagV'");
    target.moneyBagV = finder.castView(view, R.id.frg_four_money_bag, "field 'moneyBagV'");
    view = finder.findRequiredView(source, R.id.frg_four_wdsc, "field 'wdscV' and method 'clickEventOfLogined'");
    target.wdscV = finder.castView(view, R.id.frg_four_wdsc, "field 'wdscV'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // dispatched, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_resume, "field 'resumeV' and method 'clickEventOfLogined'");
    target.resumeV = finder.castView(view, R.id.frg_four_resume, "field 'resumeV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_msg, "field 'msgView' and method 'clickEventOfLogined'");
    target.msgView = finder.castView(view, R.id.frg_four_msg, "field 'msgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_my_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.frg_my_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.frg_four_desc, "field 'descV'");
    target.descV = finder.castView(view, R.id.frg_four_desc, "field 'descV'");
    view = finder.findRequiredView(source, R.id.frg_four_tjzw, "field 'tjzwV' and method 'clickEventOfLogined'");
    target.tjzwV = finder.castView(view, R.id.frg_four_tjzw, "field 'tjzwV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_personal, "field 'personalV'");
    target.personalV = finder.castView(view, R.id.frg_four_personal, "field 'personalV'");
    view = finder.findRequiredView(source, R.id.frg_four_qyrz, "field 'qyrzV' and method 'clickEventOfLogined'");
    target.qyrzV = finder.castView(view, R.id.frg_four_qyrz, "field 'qyrzV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    // These views route to clickEvent, the handler that needs no login. The views bound to
    // clickEventOfLogined go to the other handler.
    view = finder.findRequiredView(source, R.id.frg_four_set, "field 'setV' and method 'clickEvent'");
    target.setV = finder.castView(view, R.id.frg_four_set, "field 'setV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_name, "field 'nameV'");
    target.nameV = finder.castView(view, R.id.frg_four_name, "field 'nameV'");
    view = finder.findRequiredView(source, R.id.frg_four_userlist, "field 'userListView' and method 'clickEvent'");
    target.userListView = finder.castView(view, R.id.frg_four_userlist, "field 'userListView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_login, "field 'loginV' and method 'clickEvent'");
    target.loginV = finder.castView(view, R.id.frg_four_login, "field 'loginV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_tdjl, "field 'tdjlV' and method 'clickEventOfLogined'");
    target.tdjlV = finder.castView(view, R.id.frg_four_tdjl, "field 'tdjlV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_edition, "field 'editionV' and method 'clickEvent'");
    target.editionV = finder.castView(view, R.id.frg_four_edition, "field 'editionV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_enterprise, "field 'enterpriseV'");
    target.enterpriseV = finder.castView(view, R.id.frg_four_enterprise, "field 'enterpriseV'");
    view = finder.findRequiredView(source, R.id.frg_four_photo, "field 'photoV'");
    target.photoV = finder.castView(view, R.id.frg_four_photo, "field 'photoV'");
    // frg_four_qr_bysbd and frg_four_callphone have only click listeners and no fields. That is
    // why unbind does not clear them.
    view = finder.findRequiredView(source, R.id.frg_four_qr_bysbd, "method 'clickEventOfLogined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEventOfLogined(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_four_callphone, "method 'clickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  /**
   * Unbind nulls only the fields. The click listeners stay attached to the views and keep a
   * reference to the target. FrgMy's cached rootView path relies on these fields not being
   * cleared, because bind is not run again on reuse.
   */
  @Override
  public void unbind(T target) {
    target.moneyBagV = null;
    target.wdscV = null;
    target.resumeV = null;
    target.msgView = null;
    target.loadingLayout = null;
    target.descV = null;
    target.tjzwV = null;
    target.personalV = null;
    target.qyrzV = null;
    target.setV = null;
    target.nameV = null;
    target.userListView = null;
    target.loginV = null;
    target.tdjlV = null;
    target.editionV = null;
    target.enterpriseV = null;
    target.photoV = null;
  }
}
