/*
 * Fills a VipHolder's title, content, icon, button image and divider line from the holder's view,
 * and nulls all five again on unbind. The caller must pass the holder's own item view as source.
 */
package com.dx168.efsmobile.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;

public class VipAdapter$VipHolder_ViewBinding implements Unbinder {
  private VipAdapter.VipHolder target;

  @UiThread
  public VipAdapter$VipHolder_ViewBinding(VipAdapter.VipHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    target.btnIv = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'btnIv'", ImageView.class);
    // line is looked up as a plain View, so any view type is accepted for this id, while the other
    // four lookups also check their type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipAdapter.VipHolder target = this.target;
    // Unbinding twice throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.iconIv = null;
    target.btnIv = null;
    target.line = null;
  }
}
