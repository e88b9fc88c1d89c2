/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id, stores it in the fragment's fields, and attaches listeners to
 * seven clickable views that all call the fragment's onBusinessClicked. unbind reverses both
 * steps: it clears the fragment's view fields and detaches every listener. The constructor must
 * run on the UI thread once per inflated view tree. unbind may run only once after that, because a
 * second call finds target already null and throws.
 */
package com.dx168.efsmobile.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidao.tools.widget.SlidingTabLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HomeFragment target;

  /**
   * Every view that receives a click listener is also kept here, apart from the fragment's fields,
   * so unbind can still reach it after those fields are nulled. Two of them, messageCenterView and
   * tipMoreView, have no matching fragment field at all.
   */
  private View homeworkCloseIvView;
  private View homeworkBtnView;
  private View ivAvatarView;
  private View searchLayoutView;
  private View unlockBtnView;
  private View messageCenterView;
  private View tipMoreView;

  /**
   * Every lookup is required: if source lacks any of these ids, or a view has the wrong class,
   * construction throws, and the quoted description names the field or method in the error
   * message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a listener. The view is found once,
    // cast for the field, then kept for unbind.
    View view;
    target.activityBannerView = Utils.findRequiredViewAsType(source, R.id.activity_banner_view, "field 'activityBannerView'", ActivityBannerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.statusGapV = Utils.findRequiredView(source, R.id.v_status_gap, "field 'statusGapV'");
    target.mHomeTitleContent = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeTitleContent'", Toolbar.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'bannerViewPager'", ViewPager.class);
    target.newsTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_news, "field 'newsTabLayout'", SlidingTabLayout.class);
    target.homeworkLayout = Utils.findRequiredViewAsType(source, R.id.rl_homework, "field 'homeworkLayout'", RelativeLayout.class);
    // The description names both the field and the handler, so a missing view reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_homework_close, "field 'homeworkCloseIv' and method 'onBusinessClicked'");
    target.homeworkCloseIv = Utils.castView(view, R.id.iv_homework_close, "field 'homeworkCloseIv'", ImageView.class);
    homeworkCloseIvView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step, posted to the main
    // thread after the first click, has run. A rapid double tap therefore reaches
    // onBusinessClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the handler so the instrumentation can measure the
        // click. If onBusinessClicked throws, onClickEventExit is never reached.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // All seven listeners call this same handler and pass it the clicked view, so the handler
        // has to tell the sources apart through p0.
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_homework, "field 'homeworkBtn' and method 'onBusinessClicked'");
    target.homeworkBtn = Utils.castView(view, R.id.btn_homework, "field 'homeworkBtn'", Button.class);
    homeworkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onBusinessClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.homeworkTipIv = Utils.findRequiredViewAsType(source, R.id.iv_homework_tip, "field 'homeworkTipIv'", ImageView.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.iv_message_center, "field 'msgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'searchLayout' and method 'onBusinessClicked'");
    target.searchLayout = Utils.castView(view, R.id.ll_home_search, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_reddot, "field 'ivRedDot'", ImageView.class);
    target.stockChoiceLayout = Utils.findRequiredViewAsType(source, R.id.ll_stockChoice, "field 'stockChoiceLayout'", LinearLayout.class);
    target.newsContentVp = Utils.findRequiredViewAsType(source, R.id.vp_news_content, "field 'newsContentVp'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tOneNullIv = Utils.findRequiredViewAsType(source, R.id.iv_tone_null, "field 'tOneNullIv'", ImageView.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContainer, "field 'viewPagerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_unlockGoldStock, "field 'unlockBtn' and method 'onBusinessClicked'");
    target.unlockBtn = Utils.castView(view, R.id.btn_unlockGoldStock, "field 'unlockBtn'", Button.class);
    unlockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.unlockTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_unlockTipLayout, "field 'unlockTipLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.spaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_space, "field 'spaceLayout'", LinearLayout.class);
    target.space = Utils.findRequiredView(source, R.id.tone_space, "field 'space'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Only a listener is bound here. The fragment has no field for this view, so its sole
    // reference is messageCenterView.
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onBusinessClicked'");
    messageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Like the message-center view, this one is kept only in tipMoreView, for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_tipMore, "method 'onBusinessClicked'");
    tipMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBusinessClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Must be called at most once per binding. The fragment is expected to call it when its view is
   * destroyed, so that the old views are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder drops its own reference to the fragment.
    this.target = null;

    // Nulling the view fields lets the discarded view tree be garbage-collected while the fragment
    // instance itself stays alive.
    target.activityBannerView = null;
    target.swipeRefreshLayout = null;
    target.statusGapV = null;
    target.mHomeTitleContent = null;
    target.bannerViewPager = null;
    target.newsTabLayout = null;
    target.homeworkLayout = null;
    target.homeworkCloseIv = null;
    target.homeworkBtn = null;
    target.ivAvatar = null;
    target.homeworkTipIv = null;
    target.msgIv = null;
    target.searchLayout = null;
    target.hintTv = null;
    target.ivRedDot = null;
    target.stockChoiceLayout = null;
    target.newsContentVp = null;
    target.mAppBarLayout = null;
    target.tOneNullIv = null;
    target.viewPagerContainer = null;
    target.unlockBtn = null;
    target.unlockTipLayout = null;
    target.recyclerView = null;
    target.spaceLayout = null;
    target.space = null;
    target.ivSearch = null;

    // Each anonymous listener captured target, so a listener left attached would keep the fragment
    // reachable from the view. Removing the listeners through the stored views breaks that link.
    homeworkCloseIvView.setOnClickListener(null);
    homeworkCloseIvView = null;
    homeworkBtnView.setOnClickListener(null);
    homeworkBtnView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    unlockBtnView.setOnClickListener(null);
    unlockBtnView = null;
    messageCenterView.setOnClickListener(null);
    messageCenterView = null;
    tipMoreView.setOnClickListener(null);
    tipMoreView = null;
  }
}
