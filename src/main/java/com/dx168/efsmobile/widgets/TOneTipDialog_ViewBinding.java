/*
 * Connects TOneTipDialog's confirm button to its field and click handler, and undoes that wiring
 * on unbind. The constructor finds btn_confirm in the dialog's view tree and stores it in the
 * dialog and in view2131689966. It then attaches a debounced listener; unbind later needs that
 * stored view to detach the listener.
 */
package com.dx168.efsmobile.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TOneTipDialog_ViewBinding implements Unbinder {
  private TOneTipDialog target;

  private View view2131689966;

  @UiThread
  public TOneTipDialog_ViewBinding(TOneTipDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TOneTipDialog_ViewBinding(final TOneTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
    view2131689966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onConfirmClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TOneTipDialog target = this.target;
    // A second unbind fails here instead of touching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBtn = null;

    view2131689966.setOnClickListener(null);
    view2131689966 = null;
  }
}
