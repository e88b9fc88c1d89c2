/*
 * Connects SearchActivity's views to its fields and handlers, and later undoes this. The
 * constructor looks up each view by id in the source view (by default the window's decor view) and
 * assigns the activity's fields. It forwards each finished edit of the search box to
 * afterSearchTextChanged and routes debounced clicks on the clear icon and the cancel text to
 * clear and onFinishSearch, each wrapped in tracing enter and exit calls. unbind nulls the
 * activity fields and removes the watcher and click listeners, and it may be called only once.
 */
package com.dx168.efsmobile.information.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.AdBannerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The views and the watcher are kept so that unbind can detach the exact listener objects that
   * were attached.
   */
  private View searchEditView;
  private TextWatcher searchEditTextWatcher;
  private View clearIvView;
  private View tvCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source hierarchy; the message names
    // the field and method that need it.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchEdit' and method 'afterSearchTextChanged'");
    target.searchEdit = Utils.castView(view, R.id.et_search, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    searchEditTextWatcher = new TextWatcher() {
      // Only the after-change callback is forwarded; the other two callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSearchTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearIv' and method 'clear'");
    target.clearIv = Utils.castView(view, R.id.iv_clear, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call clear
    // twice.
    clearIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.clear();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onFinishSearch'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onFinishSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The banner view has no handlers, so only its field is assigned.
    target.adBannerView = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerView'", AdBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.clearIv = null;
    target.tvCancel = null;
    target.adBannerView = null;

    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
    // Clearing the listeners drops their references to the activity.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
