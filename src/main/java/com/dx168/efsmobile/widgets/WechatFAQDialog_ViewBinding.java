/*
 * Attaches WechatFAQDialog's two click handlers: tv_to_wechat calls toWechat and iv_close calls
 * close, each through a debounced listener. The dialog has no bound fields, so the views are kept
 * only in this class, for unbind to detach their listeners. toWechat and close are
 * package-private, which works because this class shares the dialog's package.
 */
package com.dx168.efsmobile.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WechatFAQDialog_ViewBinding implements Unbinder {
  private WechatFAQDialog target;

  private View view2131690275;

  private View view2131690071;

  @UiThread
  public WechatFAQDialog_ViewBinding(WechatFAQDialog target) {
    // Searches from the window's decor view, which is why ButterKnife.bind(this) in onCreate runs
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatFAQDialog_ViewBinding(final WechatFAQDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_wechat, "method 'toWechat'");
    view2131690275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.toWechat();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131690071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.close();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatFAQDialog target = this.target;
    // A second unbind throws instead of detaching listeners from views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131690275.setOnClickListener(null);
    view2131690275 = null;
    view2131690071.setOnClickListener(null);
    view2131690071 = null;
  }
}
