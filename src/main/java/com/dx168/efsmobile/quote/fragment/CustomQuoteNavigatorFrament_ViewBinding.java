/*
 * Binds the tab headers, edit button, indicator, pager and search entry of a
 * CustomQuoteNavigatorFrament, and clears them in unbind. Each required id is looked up under
 * source and cast to its field type, so a missing or mistyped view throws at bind time. Every one
 * of the four clickable views sends its click to onViewClicked, wrapped in
 * NBSActionInstrumentation enter and exit calls. Those four views are also held here so that their
 * listeners can be removed on unbind, which succeeds only once.
 */
package com.dx168.efsmobile.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.LimitedViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CustomQuoteNavigatorFrament_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what makes a second unbind throw.
   */
  private CustomQuoteNavigatorFrament target;

  /**
   * Kept so that unbind can remove this view's listener after the fragment's field is cleared.
   */
  private View view2131690551;

  private View view2131690552;

  private View view2131690554;

  private View view2131690014;

  @UiThread
  public CustomQuoteNavigatorFrament_ViewBinding(final CustomQuoteNavigatorFrament target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, for the error thrown when
    // tab_scene is missing.
    view = Utils.findRequiredView(source, R.id.tab_scene, "field 'tabScene' and method 'onViewClicked'");
    target.tabScene = Utils.castView(view, R.id.tab_scene, "field 'tabScene'", ImageView.class);
    view2131690551 = view;
    // The debouncing listener ignores clicks that arrive before its main-thread re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_custom, "field 'tabCustom' and method 'onViewClicked'");
    // tabCustom is cast to TextView, while the scene tab is an ImageView; the layout must match
    // these types.
    target.tabCustom = Utils.castView(view, R.id.tab_custom, "field 'tabCustom'", TextView.class);
    view2131690552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view2131690554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    // The pager is bound with no listener here; the fragment attaches its own page listener.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LimitedViewPager.class);
    // tv_search is bound for its click only, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131690014 = view;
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
    // Clearing the target before anything else turns a repeated unbind into an
    // IllegalStateException.
    CustomQuoteNavigatorFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabScene = null;
    target.tabCustom = null;
    target.ivEdit = null;
    target.ivIndicator = null;
    target.viewPager = null;

    // The saved references are needed here because the fragment's fields were nulled just above.
    view2131690551.setOnClickListener(null);
    view2131690551 = null;
    view2131690552.setOnClickListener(null);
    view2131690552 = null;
    view2131690554.setOnClickListener(null);
    view2131690554 = null;
    view2131690014.setOnClickListener(null);
    view2131690014 = null;
  }
}
