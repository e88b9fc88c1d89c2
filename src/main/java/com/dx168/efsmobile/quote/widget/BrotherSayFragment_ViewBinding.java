/*
 * Binding for BrotherSayFragment: it looks up four views by id, stores them in the fragment's
 * fields, and sends clicks on the container to onViewClicked through a debouncing listener that
 * NBS click instrumentation wraps. unbind nulls those fields and removes the listener, and it can
 * run only once.
 */
package com.dx168.efsmobile.quote.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BrotherSayFragment_ViewBinding implements Unbinder {
  private BrotherSayFragment target;

  private View containerBrotherSayView;

  @UiThread
  public BrotherSayFragment_ViewBinding(final BrotherSayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all four views.
    target.etvContent = Utils.findRequiredViewAsType(source, R.id.brother_say_text, "field 'etvContent'", TextView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.container_brother_say, "field 'containerBrotherSay' and method 'onViewClicked'");
    target.containerBrotherSay = Utils.castView(view, R.id.container_brother_say, "field 'containerBrotherSay'", RelativeLayout.class);
    // Kept separately so unbind can still remove the listener after it nulls the fragment's field.
    containerBrotherSayView = view;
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
    BrotherSayFragment target = this.target;
    // The first call clears target, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvContent = null;
    target.imageTitle = null;
    target.backImage = null;
    target.containerBrotherSay = null;

    // Removing the listener stops a late click from calling onViewClicked on a fragment whose
    // views are gone.
    containerBrotherSayView.setOnClickListener(null);
    containerBrotherSayView = null;
  }
}
