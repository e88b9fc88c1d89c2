/*
 * Binds the table layout, empty and title views, orientation toggles and add button of a
 * CustomListFragment, and releases them in unbind. Views found by id are cast and assigned to the
 * fragment. The three clickable views all send their clicks to the fragment's single
 * onViewClicked, wrapped in NBSActionInstrumentation enter and exit calls. Their references stay
 * in this object so that unbind can clear the listeners, and unbind throws if it is called a
 * second time.
 */
package com.dx168.efsmobile.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.excel.ExcelLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CustomListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there relies on it.
   */
  private CustomListFragment target;

  private View view2131690555;

  private View view2131690556;

  private View view2131690289;

  @UiThread
  public CustomListFragment_ViewBinding(final CustomListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type.
    target.exlCustomList = Utils.findRequiredViewAsType(source, R.id.exl_custom, "field 'exlCustomList'", ExcelLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.rlExlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlExlTitle'", ViewGroup.class);
    // Both toggles and the add button share onViewClicked, which must branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_land_toggle, "field 'ivLandToggle' and method 'onViewClicked'");
    target.ivLandToggle = Utils.castView(view, R.id.iv_land_toggle, "field 'ivLandToggle'", ImageView.class);
    // Saved so unbind can detach the listener.
    view2131690555 = view;
    // Debouncing drops a second click that comes before the listener re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_port_toggle, "field 'ivPortToggle' and method 'onViewClicked'");
    target.ivPortToggle = Utils.castView(view, R.id.iv_port_toggle, "field 'ivPortToggle'", ImageView.class);
    view2131690556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_add_custom is bound for its click only; the fragment has no field for it, so unbind nulls
    // nothing for it beyond the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_custom, "method 'onViewClicked'");
    view2131690289 = view;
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
    // Taking the target and clearing it before any other work makes a repeat unbind fail fast.
    CustomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exlCustomList = null;
    target.emptyLayout = null;
    target.rlExlTitle = null;
    target.ivLandToggle = null;
    target.ivPortToggle = null;
    target.tvTitle = null;

    // Listener removal goes through the saved views, since the fragment's fields are already null.
    view2131690555.setOnClickListener(null);
    view2131690555 = null;
    view2131690556.setOnClickListener(null);
    view2131690556 = null;
    view2131690289.setOnClickListener(null);
    view2131690289 = null;
  }
}
