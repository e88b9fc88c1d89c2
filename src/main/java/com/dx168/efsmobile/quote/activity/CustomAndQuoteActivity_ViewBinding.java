/*
 * Binds CustomAndQuoteActivity's six view fields from a root view and attaches debounced click
 * listeners to the back icon, the two text tabs and the search icon. Each listener forwards to the
 * matching activity method between NBS click-enter and click-exit calls. The views that have
 * listeners are kept in their own fields, so unbind can detach the listeners after clearing the
 * activity's fields. The binder can be used only once: after unbind has run, a further call
 * throws.
 */
package com.dx168.efsmobile.quote.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CustomAndQuoteActivity_ViewBinding implements Unbinder {
  private CustomAndQuoteActivity target;

  private View iconBackView;

  private View tvCustomView;

  private View tvQuoteView;

  private View ivSearchView;

  @UiThread
  public CustomAndQuoteActivity_ViewBinding(CustomAndQuoteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // CustomAndQuoteActivity calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomAndQuoteActivity_ViewBinding(final CustomAndQuoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout; the text
    // names both the field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onBackClick'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBackClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // center_view and rl_fragment_content are only stored and get no listener, so unbind needs no
    // kept reference for them.
    target.centerView = Utils.findRequiredView(source, R.id.center_view, "field 'centerView'");
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onCustomClick'");
    target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    tvCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onCustomClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quote, "field 'tvQuote' and method 'onQuoteClick'");
    target.tvQuote = Utils.castView(view, R.id.tv_quote, "field 'tvQuote'", TextView.class);
    tvQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onQuoteClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onSearchClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The activity's FragmentSwitcher adds its fragments into this same container id.
    target.rlFragmentContent = Utils.findRequiredViewAsType(source, R.id.rl_fragment_content, "field 'rlFragmentContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomAndQuoteActivity target = this.target;
    // target also serves as the bound flag: it is set to null just below, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.centerView = null;
    target.tvCustom = null;
    target.tvQuote = null;
    target.ivSearch = null;
    target.rlFragmentContent = null;

    // Listeners are detached through the kept view references, because the activity's fields were
    // already set to null above.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    tvCustomView.setOnClickListener(null);
    tvCustomView = null;
    tvQuoteView.setOnClickListener(null);
    tvQuoteView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
