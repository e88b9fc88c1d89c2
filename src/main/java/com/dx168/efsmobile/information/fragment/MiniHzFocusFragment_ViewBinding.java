/*
 * Binds the list, refresh layout and progress widget of MiniHzFocusFragment to its fields by id,
 * and nulls them in unbind.
 */
package com.dx168.efsmobile.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidao.base.widget.ProgressWidget;
import com.dx168.efsmobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiniHzFocusFragment_ViewBinding implements Unbinder {
  private MiniHzFocusFragment target;

  @UiThread
  public MiniHzFocusFragment_ViewBinding(MiniHzFocusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.rcInstrest = Utils.findRequiredViewAsType(source, R.id.rc_instrest, "field 'rcInstrest'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.progressWidget = Utils.findRequiredViewAsType(source, R.id.progress_widget, "field 'progressWidget'", ProgressWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniHzFocusFragment target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the fragment holds no views after unbinding.
    target.rcInstrest = null;
    target.refreshLayout = null;
    target.progressWidget = null;
  }
}
