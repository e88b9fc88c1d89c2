/*
 * Binds five views of HZFocusFragment's layout to its fields by id when constructed on the UI
 * thread, and clears those fields again in unbind.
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
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.dx168.efsmobile.widgets.InScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HZFocusFragment_ViewBinding implements Unbinder {
  private HZFocusFragment target;

  @UiThread
  public HZFocusFragment_ViewBinding(HZFocusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that message.
    target.gvColumns = Utils.findRequiredViewAsType(source, R.id.gv_columns, "field 'gvColumns'", InScrollGridView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'bannerView'", ActivityBannerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.progressWidget = Utils.findRequiredViewAsType(source, R.id.progress_widget, "field 'progressWidget'", ProgressWidget.class);
    target.rcInstrest = Utils.findRequiredViewAsType(source, R.id.rc_instrest, "field 'rcInstrest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HZFocusFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on.
    target.gvColumns = null;
    target.bannerView = null;
    target.refreshLayout = null;
    target.progressWidget = null;
    target.rcInstrest = null;
  }
}
