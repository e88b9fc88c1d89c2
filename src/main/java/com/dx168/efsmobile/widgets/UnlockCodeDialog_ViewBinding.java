/*
 * Wires UnlockCodeDialog's views into its fields and routes clicks on the code field, unlock
 * button, close icon and apply text to its onClick. Each clickable view is kept in its own view
 * field so unbind can detach the listener; progressBar and container are only looked up and
 * assigned. unbind clears the dialog's four fields and all four listeners.
 */
package com.dx168.efsmobile.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UnlockCodeDialog_ViewBinding implements Unbinder {
  private UnlockCodeDialog target;

  private View view2131690071;

  private View view2131691282;

  private View view2131691284;

  private View view2131691281;

  @UiThread
  public UnlockCodeDialog_ViewBinding(UnlockCodeDialog target) {
    // Searches from the dialog window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockCodeDialog_ViewBinding(final UnlockCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the layout lacks
    // et_code, and castView throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'codeEt' and method 'onClick'");
    target.codeEt = Utils.castView(view, R.id.et_code, "field 'codeEt'", EditText.class);
    view2131691281 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has handled the re-enable it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the handler for the instrumentation library; onClick
        // makes its own enter and exit calls inside this pair.
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.btn_unlock, "field 'button'", Button.class);
    view2131691282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // progressBar and container get no listener, so unbind has no stored view to clean up for
    // them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131690071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    view2131691284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockCodeDialog target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.button = null;
    target.progressBar = null;
    target.container = null;

    // Removing the listeners drops the views' references to the listeners, which hold the dialog.
    view2131691281.setOnClickListener(null);
    view2131691281 = null;
    view2131691282.setOnClickListener(null);
    view2131691282 = null;
    view2131690071.setOnClickListener(null);
    view2131690071 = null;
    view2131691284.setOnClickListener(null);
    view2131691284 = null;
  }
}
