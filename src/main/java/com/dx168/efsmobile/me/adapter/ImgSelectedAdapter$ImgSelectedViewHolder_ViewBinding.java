/*
 * Wires the image cell's views to its view holder. It looks up the image view and the delete view
 * inside the inflated cell and stores the image view on the holder. Clicks on both views go
 * through debouncing listeners to the holder's onClick, wrapped in instrumentation enter and exit
 * calls. Both views are kept in fields so that unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.dx168.efsmobile.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ImgSelectedAdapter$ImgSelectedViewHolder_ViewBinding implements Unbinder {
  private ImgSelectedAdapter.ImgSelectedViewHolder target;

  private View view7f0907ce;

  private View view7f0904e7;

  @UiThread
  public ImgSelectedAdapter$ImgSelectedViewHolder_ViewBinding(
      ImgSelectedAdapter.ImgSelectedViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the cell, and the message names the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onClick'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view7f0907ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The delete view is not stored on the holder: only its listener is attached, so the reference
    // is kept here for unbind alone.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgSelectedAdapter.ImgSelectedViewHolder target = this.target;
    // A second unbind fails fast, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;

    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
  }
}
