/*
 * Binder that looks up tv_right in the source view, stores it in the activity's tvRight field and
 * routes its debounced clicks to onViewClicked, on top of the bindings made by the parent binder.
 * unbind clears the field and listener, then lets the parent clear its own.
 */
package com.dx168.efsmobile.quote.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.WebViewActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CloudPlateWebViewActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private CloudPlateWebViewActivity target;

  private View tvRightView;

  @UiThread
  public CloudPlateWebViewActivity_ViewBinding(CloudPlateWebViewActivity target) {
    // Uses the window's decor view as the root, so tv_right must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPlateWebViewActivity_ViewBinding(final CloudPlateWebViewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
  public void unbind() {
    CloudPlateWebViewActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    // The listener is detached through the kept view reference, because the activity's field was
    // set to null just above.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    super.unbind();
  }
}
