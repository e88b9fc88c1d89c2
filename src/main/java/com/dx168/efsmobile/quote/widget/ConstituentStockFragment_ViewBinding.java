/*
 * Binding for ConstituentStockFragment: it sets the fragment's header, list, progress widget and
 * refresh-layout fields by id and sends clicks from up to three header views to onViewClicked.
 * tv_profit_huanshou is required and is also stored in a field. tv_new_price and tv_profit_range
 * are found with plain findViewById and get a listener only when the layout has them, so layouts
 * without them still bind. Each listener is a DebouncingOnClickListener whose doClick wraps the
 * call in NBS click instrumentation. unbind can run once; it nulls the fields and removes the
 * listeners, and it checks the two optional views for null because they may never have been found.
 */
package com.dx168.efsmobile.quote.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.holding.view.ProgressWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConstituentStockFragment_ViewBinding implements Unbinder {
  private ConstituentStockFragment target;

  /**
   * The clickable view, kept so unbind can remove its listener after the field is nulled.
   */
  private View tvProfitHuanshouView;

  /**
   * Null when the layout has no tv_new_price; unbind checks for that before it removes the
   * listener.
   */
  private View tvNewPriceView;

  /**
   * Null when the layout has no tv_profit_range, just like tvNewPriceView.
   */
  private View tvProfitRangeView;

  @UiThread
  public ConstituentStockFragment_ViewBinding(final ConstituentStockFragment target, View source) {
    this.target = target;

    View view;
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", ConstraintLayout.class);
    // tv_profit_huanshou is required, is bound to field tvProfitHuanshou, and is clickable.
    view = Utils.findRequiredView(source, R.id.tv_profit_huanshou, "field 'tvProfitHuanshou'");
    target.tvProfitHuanshou = Utils.castView(view, R.id.tv_profit_huanshou, "field 'tvProfitHuanshou'", TextView.class);
    tvProfitHuanshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These lookups are required and throw if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressWidget = Utils.findRequiredViewAsType(source, R.id.progress_widget, "field 'progressWidget'", ProgressWidget.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Optional lookup: a missing view skips the listener without error, and the fragment has no
    // field for this view.
    view = source.findViewById(R.id.tv_new_price);
    if (view != null) {
      tvNewPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onViewClicked(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
    // Same optional handling as tv_new_price, and it sends clicks to the same onViewClicked.
    view = source.findViewById(R.id.tv_profit_range);
    if (view != null) {
      tvProfitRangeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onViewClicked(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstituentStockFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.tvProfitHuanshou = null;
    target.recyclerView = null;
    target.progressWidget = null;
    target.smartRefreshLayout = null;

    // The constructor set this required view, so unlike the two below it needs no null check.
    tvProfitHuanshouView.setOnClickListener(null);
    tvProfitHuanshouView = null;
    // Only views that were found had a listener set, so null is skipped here.
    if (tvNewPriceView != null) {
      tvNewPriceView.setOnClickListener(null);
      tvNewPriceView = null;
    }
    if (tvProfitRangeView != null) {
      tvProfitRangeView.setOnClickListener(null);
      tvProfitRangeView = null;
    }
  }
}
