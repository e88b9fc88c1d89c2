/*
 * Binds the fragment's views by id under the ButterKnife Unbinder contract. The constructor looks
 * up each required view, casts it to its field's type and assigns it. Four views also get
 * debounced click listeners that forward to onViewClicked, with tracing enter and exit calls
 * around each. Those four views are kept in fields so unbind can remove their listeners; unbind
 * clears everything and works once, and a second call throws.
 */
package com.dx168.efsmobile.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidao.base.widget.ProgressWidget;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private InfoMainFragment target;

  /**
   * Clickable views kept only so unbind can detach their listeners: the avatar, message centre,
   * search and refresh views, in that order.
   */
  private View view2131689940;

  private View view2131690589;

  private View view2131690628;

  private View view2131690634;

  @UiThread
  public InfoMainFragment_ViewBinding(final InfoMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.progressWidget = Utils.findRequiredViewAsType(source, R.id.progress_widget, "field 'progressWidget'", ProgressWidget.class);
    // The avatar is both a bound field and a click target, so it is found once, cast, stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131689940 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_reddot, "field 'ivRedDot'", ImageView.class);
    target.activityBannerView = Utils.findRequiredViewAsType(source, R.id.activity_banner_view, "field 'activityBannerView'", ActivityBannerView.class);
    target.rlInterestTitle = Utils.findRequiredViewAsType(source, R.id.rl_interest_title, "field 'rlInterestTitle'", RelativeLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rcInstrest = Utils.findRequiredViewAsType(source, R.id.rc_instrest, "field 'rcInstrest'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", AppCompatImageView.class);
    // These three views have no field in the fragment; they are looked up only to attach the click
    // forwarder.
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onViewClicked'");
    view2131690589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_search, "method 'onViewClicked'");
    view2131690628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view2131690634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * The target is cleared before anything else, so a repeated call fails at once with
   * IllegalStateException instead of touching views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.progressWidget = null;
    target.ivAvatar = null;
    target.ivRedDot = null;
    target.activityBannerView = null;
    target.rlInterestTitle = null;
    target.ivRefresh = null;
    target.rcInstrest = null;
    target.appBarLayout = null;
    target.ivGoTop = null;

    // Removing each listener drops the reference it holds to the fragment.
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131690589.setOnClickListener(null);
    view2131690589 = null;
    view2131690628.setOnClickListener(null);
    view2131690628 = null;
    view2131690634.setOnClickListener(null);
    view2131690634 = null;
  }
}
