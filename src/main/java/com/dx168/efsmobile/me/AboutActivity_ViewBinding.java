/*
 * Wires an AboutActivity to its views. The constructor finds the three bound fields and attaches
 * click and long-click listeners that forward to the activity's handler methods, each call wrapped
 * in NBS click enter and exit calls. Every view that gets a listener is kept in its own field so
 * that unbind can detach it after the activity's fields are nulled.
 */
package com.dx168.efsmobile.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.widget.MeItemLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131689836;

  private View view2131689833;

  private View view2131689834;

  private View view2131689827;

  private View view2131689835;

  private View view2131689838;

  private View view2131689837;

  private View view2131689830;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so a layout change surfaces here at bind time.
    target.mTvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mTvAboutVersion'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    // rl_complaint is found once and serves both as the complaintLayout field and as the click
    // source for onComplain; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_complaint, "field 'complaintLayout' and method 'onComplain'");
    target.complaintLayout = Utils.castView(view, R.id.rl_complaint, "field 'complaintLayout'", MeItemLayout.class);
    view2131689836 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onComplain();NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onUpdateClicked'");
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onUpdateClicked();NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The three views bound to onClick all pass the tapped view on, since AboutActivity.onClick
    // picks its action by view id.
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'onClick'");
    view2131689834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_left_image, "method 'onClick'");
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_special_function, "method 'onClick'");
    view2131689835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disclaimer, "method 'onDisclaimerClick'");
    view2131689838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onDisclaimerClick();NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onPrivacyClick'");
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onPrivacyClick();NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.egg, "method 'onEggClick'");
    view2131689830 = view;
    // The long click uses a plain listener rather than a debounced one and returns the handler's
    // result, so the activity decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
          NBSActionInstrumentation.onLongClickEventEnter(p0, this);
        // The result is held in a local so the exit tracing call can run before it is returned.
        final boolean d_returnValue = target.onEggClick();NBSActionInstrumentation.onLongClickEventExit(); return d_returnValue;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutVersion = null;
    target.mTvAppName = null;
    target.complaintLayout = null;

    // Listeners are removed so that the views no longer hold the activity through the anonymous
    // listeners.
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689834.setOnClickListener(null);
    view2131689834 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    // The long-press view is cleared with setOnLongClickListener, matching how it was attached.
    view2131689830.setOnLongClickListener(null);
    view2131689830 = null;
  }
}
