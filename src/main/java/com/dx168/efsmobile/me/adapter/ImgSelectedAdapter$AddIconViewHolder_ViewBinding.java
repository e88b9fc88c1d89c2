/*
 * Fills an AddIconViewHolder's root layout, add image and count text from the holder's view, and
 * nulls them again on unbind. The caller must pass the holder's own item view as source.
 */
package com.dx168.efsmobile.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;

public class ImgSelectedAdapter$AddIconViewHolder_ViewBinding implements Unbinder {
  private ImgSelectedAdapter.AddIconViewHolder target;

  @UiThread
  public ImgSelectedAdapter$AddIconViewHolder_ViewBinding(ImgSelectedAdapter.AddIconViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from source or the view has another type. The layout
    // id iv_img_add fills the field ivImdAdd.
    target.rlAddRoot = Utils.findRequiredViewAsType(source, R.id.rl_add_root, "field 'rlAddRoot'", RelativeLayout.class);
    target.ivImdAdd = Utils.findRequiredViewAsType(source, R.id.iv_img_add, "field 'ivImdAdd'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgSelectedAdapter.AddIconViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddRoot = null;
    target.ivImdAdd = null;
    target.tvCount = null;
  }
}
