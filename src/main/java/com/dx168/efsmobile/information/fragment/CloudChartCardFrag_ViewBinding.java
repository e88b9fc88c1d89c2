/*
 * Connects CloudChartCardFrag to its inflated layout. It looks up the title TextView and gives
 * both the "more" label and the cover view debounced click listeners, which forward to
 * onViewClicked between instrumentation enter and exit calls. unbind undoes this exactly once.
 */
package com.dx168.efsmobile.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CloudChartCardFrag_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state is how a repeated unbind is detected.
   */
  private CloudChartCardFrag target;

  /**
   * Kept only so unbind can detach the listener from the tv_more view.
   */
  private View view2131690383;

  /**
   * Kept only so unbind can detach the listener from the v_cover view.
   */
  private View view2131690550;

  @UiThread
  public CloudChartCardFrag_ViewBinding(final CloudChartCardFrag target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks one of these ids, rather than
    // failing later with a null view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view2131690383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_cover, "method 'onViewClicked'");
    view2131690550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudChartCardFrag target = this.target;
    // The target is cleared before anything else, so a second unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // fragment.
    view2131690383.setOnClickListener(null);
    view2131690383 = null;
    view2131690550.setOnClickListener(null);
    view2131690550 = null;
  }
}
