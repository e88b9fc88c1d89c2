/*
 * Binds views from an inflated layout onto the fields of a CustomQuoteWrapperFragment and routes
 * their clicks to its handler methods, using Butter Knife's Unbinder contract. The constructor
 * runs once per layout. It looks up each view by id, casts it where the fragment field has a
 * narrower type, keeps a private reference to every view that gets a listener, and attaches a
 * debouncing click listener. unbind() reverses this once: it clears the fragment's view fields and
 * detaches every listener, and any later call throws.
 */
package com.dx168.efsmobile.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.AdBannerView;
import com.dx168.efsmobile.widgets.MarqueeView;
import com.dx168.efsmobile.widgets.quote.SimpleQuoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CustomQuoteWrapperFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); null is the marker unbind() checks to reject
   * a second call.
   */
  private CustomQuoteWrapperFragment target;

  /**
   * Each private View field below keeps a view that received a click listener, so that unbind()
   * can remove that listener even where the fragment has no field for the view.
   */
  private View sqvIndexView;

  private View tvHotSwitchView;

  private View ivHotShrinkToggleView;

  private View ivHotExpandToggleView;

  private View rlHotStockShrinkView;

  private View sqvHot1View;

  private View sqvHot2View;

  private View sqvHot3View;

  private View tvWarningView;

  private View tvNewsView;

  private View tvAbnormalView;

  private View tvFundView;

  /**
   * Any missing id or wrong view type makes Utils throw IllegalStateException mid-constructor, so
   * the fragment may be left with only the earlier fields bound.
   */
  @UiThread
  public CustomQuoteWrapperFragment_ViewBinding(final CustomQuoteWrapperFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is only used in Utils' exception message, naming the field and method
    // that needed this id.
    view = Utils.findRequiredView(source, R.id.sqv_index, "field 'sqvIndex' and method 'onIndexQuoteViewClicked'");
    target.sqvIndex = Utils.castView(view, R.id.sqv_index, "field 'sqvIndex'", SimpleQuoteView.class);
    sqvIndexView = view;
    // The click reaches the fragment through doClick after the debouncing base class has filtered
    // rapid repeat clicks. The handler call sits between the NBSActionInstrumentation enter and
    // exit calls. The anonymous listener captures the final target, so it keeps a reference to the
    // fragment until unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onIndexQuoteViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The field is a plain View, so no cast is needed and findRequiredView alone suffices.
    target.dividerView = Utils.findRequiredView(source, R.id.v_divider_banner, "field 'dividerView'");
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", AdBannerView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
    // Four views share onHotStockAreaClicked(v): this switch, both toggle icons and the shrunk
    // row. Passing v lets the fragment tell them apart, for example by v.getId().
    view = Utils.findRequiredView(source, R.id.tv_hot_switch, "field 'tvHotSwitch' and method 'onHotStockAreaClicked'");
    target.tvHotSwitch = Utils.castView(view, R.id.tv_hot_switch, "field 'tvHotSwitch'", TextView.class);
    tvHotSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotStockAreaClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hot_shrink_toggle, "field 'ivHotShrinkToggle' and method 'onHotStockAreaClicked'");
    target.ivHotShrinkToggle = Utils.castView(view, R.id.iv_hot_shrink_toggle, "field 'ivHotShrinkToggle'", ImageView.class);
    ivHotShrinkToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotStockAreaClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // rlHotStockExpand gets a field but no click listener, so it has no private View reference and
    // unbind() only nulls the fragment field.
    target.rlHotStockExpand = Utils.findRequiredViewAsType(source, R.id.rl_hot_stock_expand, "field 'rlHotStockExpand'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hot_expand_toggle, "field 'ivHotExpandToggle' and method 'onHotStockAreaClicked'");
    target.ivHotExpandToggle = Utils.castView(view, R.id.iv_hot_expand_toggle, "field 'ivHotExpandToggle'", ImageView.class);
    ivHotExpandToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotStockAreaClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hot_stock_shrink, "field 'rlHotStockShrink' and method 'onHotStockAreaClicked'");
    target.rlHotStockShrink = Utils.castView(view, R.id.rl_hot_stock_shrink, "field 'rlHotStockShrink'", RelativeLayout.class);
    rlHotStockShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotStockAreaClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mvHotStock = Utils.findRequiredViewAsType(source, R.id.mv_hot_stock, "field 'mvHotStock'", MarqueeView.class);
    // The three hot quote views all call onHotSearchClicked(v), again passing the clicked view so
    // one handler can serve each slot.
    view = Utils.findRequiredView(source, R.id.sqv_hot_1, "field 'sqvHot1' and method 'onHotSearchClicked'");
    target.sqvHot1 = Utils.castView(view, R.id.sqv_hot_1, "field 'sqvHot1'", SimpleQuoteView.class);
    sqvHot1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotSearchClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sqv_hot_2, "field 'sqvHot2' and method 'onHotSearchClicked'");
    target.sqvHot2 = Utils.castView(view, R.id.sqv_hot_2, "field 'sqvHot2'", SimpleQuoteView.class);
    sqvHot2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotSearchClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sqv_hot_3, "field 'sqvHot3' and method 'onHotSearchClicked'");
    target.sqvHot3 = Utils.castView(view, R.id.sqv_hot_3, "field 'sqvHot3'", SimpleQuoteView.class);
    sqvHot3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onHotSearchClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The four shortcut views are bound for clicks only. The fragment has no field for them, so
    // the private reference here is the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onShortCutClicked'");
    tvWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShortCutClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onShortCutClicked'");
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShortCutClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_abnormal, "method 'onShortCutClicked'");
    tvAbnormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShortCutClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund, "method 'onShortCutClicked'");
    tvFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShortCutClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomQuoteWrapperFragment target = this.target;
    // A second call finds target null and fails here, before any view field is read, so the later
    // setOnClickListener(null) calls never run on already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first lets a second unbind() fail fast.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the inflated views. The fragment
    // must not read these fields after unbind().
    target.sqvIndex = null;
    target.dividerView = null;
    target.adBanner = null;
    target.flFragmentContainer = null;
    target.tvHotSwitch = null;
    target.ivHotShrinkToggle = null;
    target.rlHotStockExpand = null;
    target.ivHotExpandToggle = null;
    target.rlHotStockShrink = null;
    target.mvHotStock = null;
    target.sqvHot1 = null;
    target.sqvHot2 = null;
    target.sqvHot3 = null;

    // Removing each listener releases the anonymous listener, and with it the captured fragment,
    // from the view. Nulling the field then drops this binding's own reference to the view. All 12
    // listener views are handled the same way.
    sqvIndexView.setOnClickListener(null);
    sqvIndexView = null;
    tvHotSwitchView.setOnClickListener(null);
    tvHotSwitchView = null;
    ivHotShrinkToggleView.setOnClickListener(null);
    ivHotShrinkToggleView = null;
    ivHotExpandToggleView.setOnClickListener(null);
    ivHotExpandToggleView = null;
    rlHotStockShrinkView.setOnClickListener(null);
    rlHotStockShrinkView = null;
    sqvHot1View.setOnClickListener(null);
    sqvHot1View = null;
    sqvHot2View.setOnClickListener(null);
    sqvHot2View = null;
    sqvHot3View.setOnClickListener(null);
    sqvHot3View = null;
    tvWarningView.setOnClickListener(null);
    tvWarningView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    tvAbnormalView.setOnClickListener(null);
    tvAbnormalView = null;
    tvFundView.setOnClickListener(null);
    tvFundView = null;
  }
}
