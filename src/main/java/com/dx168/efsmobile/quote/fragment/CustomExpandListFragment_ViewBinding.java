/*
 * Wires a CustomExpandListFragment to the views of its inflated layout, and later takes that
 * wiring apart again. The constructor finds each required id under source, casts it to the field's
 * declared type and stores it in the fragment. For the three clickable views it also keeps its own
 * reference, so that unbind can still detach their listeners after the fragment's fields are
 * nulled. Every click passes between NBSActionInstrumentation enter and exit calls on its way to
 * the fragment's handler. unbind works once per instance, and a second call throws.
 */
package com.dx168.efsmobile.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.widget.AnimatedExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import me.grantland.widget.AutofitTextView;

public class CustomExpandListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private CustomExpandListFragment target;

  /**
   * Reference kept only so unbind can remove this view's click listener.
   */
  private View view2131691277;

  private View view2131691278;

  private View view2131690673;

  @UiThread
  public CustomExpandListFragment_ViewBinding(final CustomExpandListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from source; the
    // description string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_new_price, "field 'mTvNewPrice' and method 'onClick'");
    // castView throws if the view found is not an AutofitTextView, so the layout and the field
    // type must agree.
    target.mTvNewPrice = Utils.castView(view, R.id.tv_new_price, "field 'mTvNewPrice'", AutofitTextView.class);
    view2131691277 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted and run
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This view and tv_new_price share onClick, so that handler must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_profit_range, "field 'mTvProfitRange' and method 'onClick'");
    target.mTvProfitRange = Utils.castView(view, R.id.tv_profit_range, "field 'mTvProfitRange'", TextView.class);
    view2131691278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that need no listener and so no
    // saved reference.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_quote_list, "field 'listView'", AnimatedExpandableListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    // The add view calls onDepositClick rather than onClick.
    view = Utils.findRequiredView(source, R.id.rl_custome_shares_add, "field 'addLayout' and method 'onDepositClick'");
    target.addLayout = Utils.castView(view, R.id.rl_custome_shares_add, "field 'addLayout'", ImageView.class);
    view2131690673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onDepositClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    target.tvQuoteNameHeader = Utils.findRequiredViewAsType(source, R.id.tv_quote_name_header, "field 'tvQuoteNameHeader'", TextView.class);
    // flMain is stored as a plain View with no cast.
    target.flMain = Utils.findRequiredView(source, R.id.fl_main, "field 'flMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared first, so any later unbind hits the null check
    // and throws.
    CustomExpandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNewPrice = null;
    target.mTvProfitRange = null;
    target.listView = null;
    target.emptyLayout = null;
    target.addLayout = null;
    target.listLayout = null;
    target.tvQuoteNameHeader = null;
    target.flMain = null;

    // Listeners are removed through the saved references because the fragment's fields were
    // already nulled above.
    view2131691277.setOnClickListener(null);
    view2131691277 = null;
    view2131691278.setOnClickListener(null);
    view2131691278 = null;
    view2131690673.setOnClickListener(null);
    view2131690673 = null;
  }
}
