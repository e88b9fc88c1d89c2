/*
 * Connects ConfigActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view under the source view, casts and assigns the field ones, and attaches
 * debouncing listeners that forward to onViewClicked or onClick between NBS click enter and exit
 * calls. Every view that gets a listener is kept in a field so that unbind can detach it. unbind
 * then clears the target's fields, and it throws if it is called twice.
 */
package com.dx168.efsmobile.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.widget.MeItemLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ConfigActivity_ViewBinding implements Unbinder {
  /**
   * When target is null the bindings have been cleared; unbind uses it as that flag.
   */
  private ConfigActivity target;

  /**
   * Each of these fields holds one view that received a listener in the constructor, so unbind can
   * remove it again.
   */
  private View view2131689913;

  private View view2131689917;

  private View view2131689918;

  private View view2131689912;

  private View view2131689827;

  private View view2131689837;

  private View view2131689914;

  private View view2131689915;

  private View view2131689916;

  @UiThread
  public ConfigActivity_ViewBinding(ConfigActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.rl_clearCache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.rl_clearCache, "field 'clearCache'", MeItemLayout.class);
    view2131689913 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap does not start
    // clearing or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changeHost, "field 'rlChangeHost' and method 'onViewClicked'");
    target.rlChangeHost = Utils.castView(view, R.id.rl_changeHost, "field 'rlChangeHost'", MeItemLayout.class);
    view2131689917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    view2131689918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bind, "field 'bindAccount' and method 'onViewClicked'");
    target.bindAccount = Utils.castView(view, R.id.account_bind, "field 'bindAccount'", MeItemLayout.class);
    view2131689912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // dPercent gets a field only and no listener, so no view is kept for it.
    target.dPercent = Utils.findRequiredViewAsType(source, R.id.debug_device_percent, "field 'dPercent'", TextView.class);
    // The back arrow gets a listener only, and no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_title_left_image, "method 'onClick'");
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The privacy, about, personal-info and third-party rows are bound only for clicks;
    // onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    view2131689914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_info_collect_list, "method 'onViewClicked'");
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third_party_info_collect, "method 'onViewClicked'");
    view2131689916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigActivity target = this.target;
    // A second unbind fails here instead of dereferencing the views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the views once it is unbound.
    target.clearCache = null;
    target.rlChangeHost = null;
    target.btnLogout = null;
    target.bindAccount = null;
    target.dPercent = null;

    // Removing each listener drops its reference to the target; each field is then cleared.
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689917.setOnClickListener(null);
    view2131689917 = null;
    view2131689918.setOnClickListener(null);
    view2131689918 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    view2131689914.setOnClickListener(null);
    view2131689914 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689916.setOnClickListener(null);
    view2131689916 = null;
  }
}
